// Stand-in for the QQ open SDK (com.tencent.tauth), not served by the registry: a login error.
package com.tencent.tauth;

public class UiError {
}

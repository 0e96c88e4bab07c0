// Stand-in for RxHttpUtils (com.allen.library), not served by the registry: supplies the headers of each request.
package com.allen.library.interfaces;

import java.util.Map;

public interface BuildHeadersListener {

    Map<String, String> buildHeaders();
}

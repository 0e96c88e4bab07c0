// Stand-in for Pangle (com.bytedance.sdk.openadsdk), not served by the registry: the listener the
// callers attach to app-download ads. Placeholder ads open no download, so it is never called.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}

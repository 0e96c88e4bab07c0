// Stand-in for Pangle (com.bytedance.sdk.openadsdk), not served by the registry: the interaction
// types and image modes an ad reports.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    /** A click opens a landing page: what every placeholder ad reports. */
    public static final int INTERACTION_TYPE_BROWSER = 2;
    /** A click downloads an app; the callers then attach a download listener. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    /** One large image: the placeholder creative. The callers read 5 as a video creative. */
    public static final int IMAGE_MODE_LARGE_IMG = 3;

    private TTAdConstant() {
    }
}

// Stand-in for Pangle (com.bytedance.sdk.openadsdk), not served by the registry: the callback of
// an ad's close ("dislike") choice.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}

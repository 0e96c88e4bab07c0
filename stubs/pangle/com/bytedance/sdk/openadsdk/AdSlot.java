// Stand-in for Pangle (com.bytedance.sdk.openadsdk), not served by the registry: what one ad
// request asks for.
package com.bytedance.sdk.openadsdk;

/**
 * Holds what one ad request asks for and is filled only through Builder. build returns the same
 * instance each time, so a setter called on that builder after build also changes the slot already
 * built.
 */
public class AdSlot {
    String codeId;
    int adCount = 1;
    boolean supportDeepLink;
    /** Express view size in dp; a height of 0 means "fit the content". */
    float expressWidth;
    float expressHeight;
    /** Image size in px. */
    int imageWidth;
    int imageHeight;
    String rewardName;
    int rewardAmount;
    String userId;
    int orientation;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}

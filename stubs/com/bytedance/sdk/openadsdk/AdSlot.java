package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Chuanshanjia (Pangle) ad SDK (not the real one): only the members this project calls.
 * Keeps what the ads use: the express width (dp) and the reward.
 */
public final class AdSlot {
    float expressWidth;
    String rewardName;
    int rewardAmount;

    public static final class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setRewardName(String name) {
            slot.rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            slot.rewardAmount = amount;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}

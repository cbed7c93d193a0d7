package com.bytedance.msdk.api;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 * Keeps what the ads use: the image width (px).
 */
public final class AdSlot {
    int imageWidth;

    public static final class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setTTVideoOption(TTVideoOption option) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.imageWidth = width;
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setRewardName(String name) {
            return this;
        }

        public Builder setRewardAmount(int amount) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }

    public int getImageWidth() {
        return imageWidth;
    }
}

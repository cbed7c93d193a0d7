package com.bytedance.msdk.api;

/**
 * Stand-in for the mediation (GroMore) ad SDK (not the real one): only the members this project calls.
 */
public final class TTVideoOption {
    public static final class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setAdmobAppVolume(float volume) {
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}

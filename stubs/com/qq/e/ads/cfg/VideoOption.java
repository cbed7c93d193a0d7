package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT (Tencent) ad SDK (not the real one): only the members this project calls.
 */
public final class VideoOption {
    public static final class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}

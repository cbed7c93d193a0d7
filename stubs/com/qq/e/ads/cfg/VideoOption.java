package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT (Tencent) ad SDK (not the real one): only the members this project calls.
 * A load gives one ad on the main thread; a shown ad plays for five seconds, then closes.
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

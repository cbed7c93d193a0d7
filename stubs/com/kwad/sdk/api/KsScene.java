package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou (Ks) ad SDK (not the real one): only the members this project calls.
 * A load gives a list of one ad on the main thread; a shown ad plays for five seconds, then closes.
 */
public final class KsScene {
    public static final class Builder {
        public Builder(long posId) {
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}

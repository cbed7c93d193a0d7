package com.lansania.splashads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Stand-in for the mediation SDK (not the real one): only the members this project calls.
 * A splash adapter: the host loads it and hands it the container to show in.
 */
public abstract class CustomEventSplash {

    public interface CustomEventSplashListener {
        void onSplashLoaded(View view);

        void onSplashFailed(int code, String message);

        void onSplashShow();

        void onSplashClicked();

        void onSplashDismissed();
    }

    protected abstract void loadSplash(Context context, Map<String, String> extras, CustomEventSplashListener listener);

    protected abstract void show(FrameLayout container);
}

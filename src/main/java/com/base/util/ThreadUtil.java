package com.base.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    private static Handler mainHandler;

    /**
     * Runs the task at once when called on the main thread, otherwise posts it there.
     */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        synchronized (ThreadUtil.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(task);
    }
}

package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shared by the ad-network SDK stand-ins in stubs/ (not part of any real SDK): their callbacks on
 * the main thread, and the plain placeholder view that stands for a rendered ad. In each of them a
 * load gives one ad (Ks: a list of one) on the main thread; a shown ad plays for five seconds, then
 * closes.
 */
public final class Ads {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        main.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        main.postDelayed(task, delayMs);
    }

    /**
     * An ad that is shown plays for five seconds, then ends with these events.
     */
    public static void closeLater(Runnable ending) {
        main.postDelayed(ending, 5000);
    }

    /**
     * A solid block with the word "Ad", widthPx wide (or as wide as its parent for 0 or less),
     * that reports its show once it is attached to a window and its click when it is clicked.
     */
    public static TextView view(Context context, int widthPx, final Runnable onShow, final Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFFFD54F);
        view.setMinimumHeight(120);
        view.setLayoutParams(new ViewGroup.LayoutParams(widthPx > 0 ? widthPx : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                main.post(onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        return view;
    }
}

package com.belrorel.dwarflab.ui.fragment.postprocess;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import unnamed.StringResourceIds;
import java.time.Duration;

/**
 * A finger's tap as the window lays the screen out: the view must be shown and at least 40 dp either way, and the
 * touch goes to its window at the view's middle, so a view drawn over it takes it instead.
 */
public final class Finger {
    private Finger() {}

    /** Taps "Got it" on the voice assistant's tip, which dims the screen, once it shows (within 3 s), as a user does first. */
    public static void gotIt(Activity activity) {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View button = find(activity.getWindow().getDecorView(), activity.getString(StringResourceIds.action_29));
            if (button != null && button.isShown()) {
                touch(button);
                return;
            }
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(view + " is not shown", view.isShown());
        float dp = view.getResources().getDisplayMetrics().density;
        assertTrue(view + " is " + view.getWidth() / dp + " x " + view.getHeight() / dp + " dp",
                view.getWidth() >= 40 * dp && view.getHeight() >= 40 * dp);
        touch(view);
    }

    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, down + 50L * action, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}

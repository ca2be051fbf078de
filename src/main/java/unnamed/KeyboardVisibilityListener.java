/*
 * Infers the soft keyboard height on each global layout pass by subtracting the bottom of the
 * window's visible frame from the screen height. A height above a 60 dp threshold that differs
 * from the last one reports the keyboard as shown with that height. A drop to or below the
 * threshold after a shown state reports it as hidden with height 0. lastKeyboardHeight carries the
 * state between passes, and visibleFrame is reused on every pass.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lib.listener.OnKeyboardChangedListener;
import kotlin.jvm.internal.Intrinsics;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OnKeyboardChangedListener callback;
    public int lastKeyboardHeight;
    public final View rootView;
    public final int thresholdPx;
    public final Rect visibleFrame;

    public KeyboardVisibilityListener(View view, OnKeyboardChangedListener callback, Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.rootView = view;
        // ScreenInfo is initialised here, before any layout pass reads its display metrics in
        // checkKeyboardHeight.
        ScreenInfo.INSTANCE.init(activity);
        this.visibleFrame = new Rect();
        // Minimum hidden height that counts as a visible keyboard
        this.thresholdPx = (int) DensityUtil.INSTANCE.dpToPx(60.0f);
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        if (this.rootView == null) {
            return;
        }
        checkKeyboardHeight();
    }

    public final void checkKeyboardHeight() {
        View view = this.rootView;
        Intrinsics.checkNotNull(view);
        view.getRootView().getWindowVisibleDisplayFrame(this.visibleFrame);
        DisplayMetrics metrics = ScreenInfo.INSTANCE.getDisplayMetrics();
        Intrinsics.checkNotNull(metrics);
        int heightPixels = metrics.heightPixels;
        Rect visibleFrame = this.visibleFrame;
        // Example: a 2400 px screen with a visible bottom at 1500 gives a keyboardHeight of 900,
        // and a visible bottom at 2400 gives 0.
        int keyboardHeight = heightPixels - visibleFrame.bottom;
        int previousHeight = this.lastKeyboardHeight;
        // Passes that repeat the last height report nothing, and heights at or below thresholdPx
        // never count as shown; the state still updates when callback is null.
        if (previousHeight != keyboardHeight && keyboardHeight > this.thresholdPx) {
            this.lastKeyboardHeight = keyboardHeight;
            OnKeyboardChangedListener onKeyboardChangedListener = this.callback;
            if (onKeyboardChangedListener != null) {
                onKeyboardChangedListener.onKeyboardChanged(true, keyboardHeight, visibleFrame.width(), this.visibleFrame.bottom);
                return;
            }
            return;
        }
        // The hidden event fires once per shown period, because lastKeyboardHeight is reset to 0
        // and this check then fails on later passes.
        if (previousHeight != 0 && keyboardHeight <= this.thresholdPx) {
            this.lastKeyboardHeight = 0;
            OnKeyboardChangedListener listener = this.callback;
            if (listener != null) {
                listener.onKeyboardChanged(false, 0, visibleFrame.width(), this.visibleFrame.bottom);
            }
        }
    }

}

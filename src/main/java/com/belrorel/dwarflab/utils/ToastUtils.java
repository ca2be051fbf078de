package com.belrorel.dwarflab.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.belrorel.lib_base.BaseApp;

/**
 * Shows toasts. A call from a background thread is posted to the main thread; a null or empty
 * message shows nothing.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void shortShow(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void longShow(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void show(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * The view only tells which window asked; the toast is shown like any other.
     */
    public static void show(Context context, View anchor, CharSequence message) {
        show(context != null ? context : anchor.getContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the value's text with the application context.
     */
    public static void show(Object value) {
        show(BaseApp.Companion.getAppContext(), String.valueOf(value), Toast.LENGTH_SHORT);
    }

    private static void show(Context context, CharSequence message, int duration) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(appContext, message, duration).show());
        }
    }
}

package com.belrorel.dwarflab.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows a message in a Snackbar at the bottom of the given view's window.
 */
public class SnackbarUtils {
    public static void longShow(View view, CharSequence message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}

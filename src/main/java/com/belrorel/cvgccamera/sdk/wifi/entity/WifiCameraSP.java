package com.belrorel.cvgccamera.sdk.wifi.entity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The live view's own settings, kept in the app's preferences: whether the picture is mirrored
 * left to right and upside down. WifiCameraView applies them to each frame.
 */
public final class WifiCameraSP {
    private static final String NAME = "wifi_camera";
    private static final String FLIP_HORIZONTAL = "flip_horizontal";
    private static final String FLIP_VERTICAL = "flip_vertical";

    private WifiCameraSP() {
    }

    public static Editor getEditor(Context context) {
        return new Editor(context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public static final class Editor {
        private final SharedPreferences preferences;

        Editor(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean isFlipHorizontal() {
            return preferences.getBoolean(FLIP_HORIZONTAL, false);
        }

        public boolean isFlipVertical() {
            return preferences.getBoolean(FLIP_VERTICAL, false);
        }

        public void setIsFlipHorizontal(boolean flip) {
            preferences.edit().putBoolean(FLIP_HORIZONTAL, flip).apply();
        }

        public void setIsFlipVertical(boolean flip) {
            preferences.edit().putBoolean(FLIP_VERTICAL, flip).apply();
        }
    }
}

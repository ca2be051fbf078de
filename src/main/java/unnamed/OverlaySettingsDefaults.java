/*
 * Returns media3 overlay defaults whatever settings are passed in: the library's default
 * background and overlay frame anchors and default scale pair, a scale of 1.0 on both axes and a
 * rotation of 0.
 */
package unnamed;

import android.util.Pair;

import androidx.media3.common.OverlaySettings;

public abstract class OverlaySettingsDefaults {
    public static Pair defaultBackgroundFrameAnchor(OverlaySettings settings) {
        return OverlaySettings.DEFAULT_BACKGROUND_FRAME_ANCHOR;
    }

    public static Pair defaultOverlayFrameAnchor(OverlaySettings settings) {
        return OverlaySettings.DEFAULT_OVERLAY_FRAME_ANCHOR;
    }

    public static Pair defaultScaleFactors(OverlaySettings settings) {
        return OverlaySettings.DEFAULT_SCALE;
    }

    public static float defaultScaleX(OverlaySettings settings) {
        return 1.0f;
    }

    public static float defaultScaleY(OverlaySettings settings) {
        return 1.0f;
    }

    public static float defaultRotation(OverlaySettings settings) {
        return 0.0f;
    }
}

package com.belrorel.dwarflab.ui.fragment.dialog;

import android.graphics.Rect;

import com.belrorel.dwarflab.ui.fragment.dialog.composition.SpaceComposition;

import unnamed.CommonDialogTextHelper;
import unnamed.DialogImageHelper;
import unnamed.DimenRes;
import unnamed.DrawableIds2;
import unnamed.RawResourceIds;
import unnamed.ResourceIds2;
import com.belrorel.lib_base.BaseApp;

public abstract class LoadingDialogs {
    /**
     * The dark flag switches both the background drawable and the icon tint.
     */
    public static CommonDialog createLoadingDialog(boolean onlyDark, String message) {
        CommonDialog.Companion companion = CommonDialog.Companion;
        // Both sizes are 100 dp converted to px with rounding. For example, density 3.0 gives 300
        // px.
        CommonDialog.Config config = new CommonDialog.Config(0, onlyDark, onlyDark ? DrawableIds2.bg_snack_bar_dark : DrawableIds2.bg_snack_bar, 0, 0, 0.0f, (int) ((BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density * (float) 100) + 0.5f), 0.0f, 0, 0, 0.0f, (int) ((BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density * (float) 100) + 0.5f), 0.0f, null, new Rect(0, 0, 0, 0), 0, 0, false, false, 0, false, 0.0f, false, false, 16627641, null);
        CommonDialog dialog = CommonDialog.Companion.newInstance(config, null);
        DialogImageHelper.createImageComposition(dialog, DrawableIds2.connect_icon_loading_normal, null, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, null, 0, onlyDark ? ResourceIds2.dl_color_on_surface_dark : ResourceIds2.dl_color_on_surface, RawResourceIds.loading_loop_1000);
        // With a null message the dialog shows only the icon, with no spacer.
        if (message != null) {
            SpaceComposition.createSpaceByDimen(dialog, DimenRes.dl_gap_level_16);
            CommonDialogTextHelper.createTextCompositionDefaults(dialog, message, false, 2, null);
        }
        return dialog;
    }

    /**
     * Mask bit 1 gives onlyDark = false, and bit 2 gives no message.
     */
    public static CommonDialog createDefaultedLoadingDialog$default(boolean onlyDark, String message, int mask, Object marker) {
        boolean dark;
        if ((mask & 1) != 0) {
            dark = false;
        } else {
            dark = onlyDark;
        }
        if ((mask & 2) != 0) {
            message = null;
        }
        return createLoadingDialog(dark, message);
    }
}

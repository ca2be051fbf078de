package com.belrorel.dwarflab.ui.fragment.dialog;

import android.graphics.Rect;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.SpaceComposition;

import kotlin.jvm.functions.Function1;

import unnamed.AppContextHolder;
import unnamed.BooleanRef;
import unnamed.CheckboxHelper;
import unnamed.CommonDialogTextHelper;
import unnamed.DialogButtonHelper;
import unnamed.DialogImageHelper;
import unnamed.DimenIds;
import unnamed.DrawableIds2;
import unnamed.Intrinsics;
import unnamed.StringResourceIds;
import unnamed.Unit;

public abstract class StarTrailTipDialogs {
    /**
     * Builds the star trail tip dialog and shows it under the given tag. onNotTipAction gets the
     * checkbox state when the single button is pressed.
     */
    public static final void showStarTrailTip(FragmentActivity activity, String tag, Function1 onNotTipAction) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(onNotTipAction, "onNotTipAction");
        CommonDialog.Companion companion = CommonDialog.Companion;
        // Padding is given in dp: 8 left/right and 16 top/bottom. At density 2.0 the Rect is (16,
        // 32, 16, 32) px and the 315 dp width is 630 px.
        float horizontalPadding = 8;
        float verticalPadding = 16;
        AppContextHolder contextHolder;
        // dp values are converted to px as density * dp, rounded
        CommonDialog newInstance = CommonDialog.Companion.newInstance$default(companion, new CommonDialog.Config(0, true, 0, 0, (int) (315 * (contextHolder = AppContextHolder.INSTANCE).getContext().getResources().getDisplayMetrics().density + 0.5F), 0.0f, 0, 0.0f, 0, 0, 0.0f, 0, 0.0f, null, new Rect((int) (contextHolder.getContext().getResources().getDisplayMetrics().density * horizontalPadding + 0.5F), (int) (contextHolder.getContext().getResources().getDisplayMetrics().density * verticalPadding + 0.5F), (int) (horizontalPadding * contextHolder.getContext().getResources().getDisplayMetrics().density + 0.5F), (int) (verticalPadding * contextHolder.getContext().getResources().getDisplayMetrics().density + 0.5F)), 0, 0, false, false, 0, false, 0.0f, false, false, 16760813, null), null, 2, null);
        DialogImageHelper.createImage$default(newInstance, DrawableIds2.image_star_trail_hint, null, 0, null, 0, 0, 0, 126, null);
        SpaceComposition.createCenterSpace$default(newInstance, DimenIds.dl_gap_level_16, null, 2, null);
        String string = activity.getString(StringResourceIds.camera_astro_365);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        CommonDialogTextHelper.addText$default(newInstance, string, false, 2, null);
        SpaceComposition.createSpaceAt(newInstance, DimenIds.dl_gap_level_12, CompositionKey.Position.Bottom);
        // One shared holder, so the checkbox callback writes the same value the button callback
        // later reads. Its starting element is also the checkbox's initial checked state.
        BooleanRef booleanRef = new BooleanRef();
        String string2 = activity.getString(StringResourceIds.album_39);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        CheckboxHelper.addCheckbox(newInstance, string2, booleanRef.element, checked -> showStarTrailTip$lambda$1(booleanRef, (boolean) checked));
        SpaceComposition.createSpaceAt(newInstance, DimenIds.dl_gap_level_16, CompositionKey.Position.Bottom);
        String string3 = activity.getString(StringResourceIds.action_29);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        DialogButtonHelper.createOneButtonComposition(newInstance, string3, ButtonStyle.SurfaceHighWithOnSurface, clickedDialog -> showStarTrailTip$lambda$2(onNotTipAction, booleanRef, clickedDialog));
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        // The dialog is fully built before this check. If a CommonDialog already exists under this
        // tag, the new instance is dropped without being shown, so two copies are never stacked.
        Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag(tag);
        if ((findFragmentByTag instanceof CommonDialog ? (CommonDialog) findFragmentByTag : null) != null) {
            return;
        }
        newInstance.show(supportFragmentManager, tag);
    }

    /**
     * Mirrors every checkbox toggle into the shared holder. The button sees only the latest value.
     */
    public static final Unit showStarTrailTip$lambda$1(BooleanRef booleanRef, boolean checked) {
        booleanRef.element = checked;
        return Unit.INSTANCE;
    }

    /**
     * Reports the checkbox state as it is at click time. The callback runs before the dialog is
     * dismissed.
     */
    public static final Unit showStarTrailTip$lambda$2(Function1 onNotTipAction, BooleanRef booleanRef, CommonDialog commonDialog) {
        Intrinsics.checkNotNullParameter(commonDialog, "it");
        onNotTipAction.invoke(Boolean.valueOf(booleanRef.element));
        commonDialog.dismiss();
        return Unit.INSTANCE;
    }
}

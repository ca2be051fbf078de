/*
 * Assembles and shows a star-trail hint dialog made of an image, explanatory text, a checkbox and
 * one button, stacked in the order the compositions are added. A Ref.BooleanRef is shared by the
 * checkbox and button handlers: ticking the box writes it, and pressing the button passes its
 * current value to onNotTipAction before dismissing. The dialog is built on every call, but it is
 * shown only when the fragment manager holds no CommonDialog under the same tag, which keeps
 * repeated calls from stacking copies.
 */
package com.belrorel.dwarflab.ui.fragment.dialog;

import android.graphics.Rect;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.SpaceComposition;

import kotlin.jvm.functions.Function1;

import unnamed.CheckBoxHelper;
import unnamed.CommonDialogTextHelper;
import unnamed.DialogButtonHelper;
import unnamed.DialogImageHelper;
import unnamed.DimenIds;
import unnamed.DrawableIds2;
import unnamed.StringResourceIds;
import kotlin.jvm.internal.Intrinsics;
import com.belrorel.lib_base.BaseApp;
import android.content.Context;

public abstract class StarTrailTipDialogs {
    public static final void showStarTrailTip(FragmentActivity activity, String tag, Function1 onNotTipAction) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(onNotTipAction, "onNotTipAction");
        CommonDialog.Companion companion = CommonDialog.Companion;
        // These dp amounts become the padding Rect below, with horizontal values on left and right
        // and vertical values on top and bottom.
        float horizontalPadding = 8;
        float verticalPadding = 16;
        // appContext is assigned inside the Config expression on first use and then reused for
        // every later density read in that expression.
        Context appContext;
        // dp values are converted to px as density * dp, rounded
        CommonDialog newInstance = CommonDialog.Companion.newInstance(new CommonDialog.Config(0, true, 0, 0, (int) (315 * (appContext = BaseApp.Companion.getAppContext()).getResources().getDisplayMetrics().density + 0.5F), 0.0f, 0, 0.0f, 0, 0, 0.0f, 0, 0.0f, null, new Rect((int) (appContext.getResources().getDisplayMetrics().density * horizontalPadding + 0.5F), (int) (appContext.getResources().getDisplayMetrics().density * verticalPadding + 0.5F), (int) (horizontalPadding * appContext.getResources().getDisplayMetrics().density + 0.5F), (int) (verticalPadding * appContext.getResources().getDisplayMetrics().density + 0.5F)), 0, 0, false, false, 0, false, 0.0f, false, false, 16760813, null), null);
        DialogImageHelper.createImageComposition(newInstance, DrawableIds2.image_star_trail_hint);
        SpaceComposition.createSpaceByDimen(newInstance, DimenIds.dl_gap_level_16);
        String string = activity.getString(StringResourceIds.camera_astro_365);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The trailing 2 and null are Kotlin default-argument plumbing, so every parameter after
        // the text keeps its default.
        CommonDialogTextHelper.createTextCompositionDefaults(newInstance, string, false, 2, null);
        // The Bottom-positioned spaces set the gaps below the text and below the checkbox.
        SpaceComposition.createSpaceByDimen(newInstance, DimenIds.dl_gap_level_12, CompositionKey.Position.Bottom);
        // Starts false, so the checkbox is drawn unticked and the callback gets false unless the
        // user ticks it.
        kotlin.jvm.internal.Ref.BooleanRef booleanRef = new kotlin.jvm.internal.Ref.BooleanRef();
        String string2 = activity.getString(StringResourceIds.album_39);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        // The initial state is read once here; after that, only the lambda keeps booleanRef in
        // step with the checkbox.
        CheckBoxHelper.createCheckBoxComposition(newInstance, string2, booleanRef.element, checked -> showStarTrailTip$lambda$1(booleanRef, (boolean) checked));
        SpaceComposition.createSpaceByDimen(newInstance, DimenIds.dl_gap_level_16, CompositionKey.Position.Bottom);
        String string3 = activity.getString(StringResourceIds.action_29);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        DialogButtonHelper.createOneButtonComposition(newInstance, string3, ButtonStyle.SurfaceHighWithOnSurface, clickedDialog -> showStarTrailTip$lambda$2(onNotTipAction, booleanRef, (CommonDialog) clickedDialog));
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag(tag);
        // Any fragment under this tag that is not a CommonDialog does not block showing.
        if ((findFragmentByTag instanceof CommonDialog ? (CommonDialog) findFragmentByTag : null) != null) {
            return;
        }
        newInstance.show(supportFragmentManager, tag);
    }

    public static final kotlin.Unit showStarTrailTip$lambda$1(kotlin.jvm.internal.Ref.BooleanRef booleanRef, boolean checked) {
        booleanRef.element = checked;
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Reports the checkbox state before dismissing, so the callback sees the final tick state
     * while the dialog is still attached.
     */
    public static final kotlin.Unit showStarTrailTip$lambda$2(Function1 onNotTipAction, kotlin.jvm.internal.Ref.BooleanRef booleanRef, CommonDialog commonDialog) {
        Intrinsics.checkNotNullParameter(commonDialog, "it");
        onNotTipAction.invoke(Boolean.valueOf(booleanRef.element));
        commonDialog.dismiss();
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Shows a reminder before entering picture-in-picture, with a "do not show again" choice saved in
 * ConfigStore under "skip_pip_battery_reminder". Callers are expected to check
 * isPipBatteryReminderSkipped before calling showPipBatteryReminder, since the show method does
 * not check the flag. Cancel only dismisses. Continue saves the flag if the box is ticked,
 * dismisses, then runs onContinue. The dialog is shown through DialogLauncher under the tag
 * "PipBatteryReminderDialog".
 */
package com.belrorel.dwarflab.ui.fragment.dialog;

import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;

import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.SpaceComposition;

import kotlin.jvm.functions.Function0;

import unnamed.CheckBoxHelper;
import unnamed.CommonDialogTextHelper;
import unnamed.CommonDialogTitles;
import unnamed.ConfigStore;
import unnamed.DialogButtonHelper;
import unnamed.DialogLauncher;
import unnamed.DimensionIds;
import unnamed.StringResourceIds;
import com.belrorel.lib_base.BaseApp;

/**
 * PiP 电池提醒弹窗（通用 CommonDialog 版本）。
 */
public abstract class PipBatteryReminderDialogs {

    /**
     * Returns false until the continue button has stored true. No code here ever resets it.
     */
    public static boolean isPipBatteryReminderSkipped() {
        return ConfigStore.getBoolean("skip_pip_battery_reminder", false);
    }

    public static void showPipBatteryReminder(FragmentActivity activity, Function0<kotlin.Unit> onContinue) {
        // Holds the checkbox state for the continue lambda; starts false to match the unchecked
        // box passed below.
        kotlin.jvm.internal.Ref.BooleanRef skipConfirmChecked = new kotlin.jvm.internal.Ref.BooleanRef(); // 是否不再显示

        // The dialog is 400 dp wide, with 16 dp left and right margins in the second Rect. At
        // density 2 that is 800 px wide with 32 px margins. 16760813 is 0xFFBFED, which clears
        // bits 2, 16 and 16384, so only isDark, the width and the second Rect are taken from this
        // list.
        CommonDialog dialog = CommonDialog.Companion.newInstance(new CommonDialog.Config(
                        0, //gravity
                        true, //isDark
                        0,
                        0,
                        (int) (400 * BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density + 0.5f), //dialogWidth
                        0f,
                        0,
                        0f,
                        0,
                        0,
                        0f,
                        0,
                        0f,
                        null,
                        new Rect(
                                (int) (16 * BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density + 0.5f), //left
                                0,  //top
                                (int) (16 * BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density + 0.5f), //right
                                0  //bottom
                        ),
                        0,
                        0,
                        false,
                        false,
                        0,
                        false,
                        0f,
                        false,
                        false,
                        16760813, //defaults mask
                        null
                ), null);
        CommonDialogTitles.titleCompositionWithDefaults(dialog, activity.getString(StringResourceIds.camera_astro_539), null, null, 6, null);
        SpaceComposition.createSpaceByDimen(dialog, DimensionIds.dl_gap_level_16);

        // 提醒内容
        CommonDialogTextHelper.createTextComposition(dialog, activity.getString(StringResourceIds.camera_astro_540), true);
        SpaceComposition.createSpaceByDimen(dialog, DimensionIds.dl_gap_level_12, CompositionKey.Position.Bottom);

        // 不再显示复选框
        CheckBoxHelper.createCheckBoxComposition(dialog, activity.getString(StringResourceIds.camera_astro_542), false, (isChecked) -> {
            skipConfirmChecked.element = isChecked;
            return kotlin.Unit.INSTANCE;
        });

        SpaceComposition.createSpaceByDimen(dialog, DimensionIds.dl_gap_level_16, CompositionKey.Position.Bottom);

        // 底部操作区：取消 / 继续
        DialogButtonHelper.createTwoButtonComposition(
                dialog,
                activity.getString(StringResourceIds.action_7),
                ButtonStyle.SurfaceHighWithOnSurfaceVariant,
                (dialog1) -> {
                    ((CommonDialog) dialog1).dismiss();
                    return kotlin.Unit.INSTANCE;
                },
                activity.getString(StringResourceIds.camera_astro_541),
                ButtonStyle.SurfaceHighWithPrimary,
                (dialog2) -> {
                    // The flag is written only when the box is ticked, so an unticked continue
                    // leaves any earlier stored value in place.
                    if (skipConfirmChecked.element) {
                        ConfigStore.putBoolean("skip_pip_battery_reminder", true);
                    }
                    ((CommonDialog) dialog2).dismiss();
                    // onContinue runs after dismiss and only from this button; cancel never calls
                    // it.
                    onContinue.invoke();
                    return kotlin.Unit.INSTANCE;
                }
        );

        // The tag string must match any lookup done elsewhere through DialogLauncher for this
        // dialog.
        DialogLauncher.showDialog(activity,
                "PipBatteryReminderDialog",
                () -> dialog);
    }
}

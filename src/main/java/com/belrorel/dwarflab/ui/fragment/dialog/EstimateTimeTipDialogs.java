/*
 * Chooses the dark-frame hint image and text for the connected device, decides through
 * DeviceCameraMapper whether a camera tip applies, and shows an "estimated time" dialog with a "do
 * not remind" checkbox. The device type is read from DeviceManager on every call, not passed in.
 * The dialog stores nothing itself: it hands the checkbox state to the caller's callback when its
 * single button is pressed, and saving that choice is left to the caller.
 */
package com.belrorel.dwarflab.ui.fragment.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.SpaceComposition;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import unnamed.CheckBoxHelper;
import unnamed.CommonDialogTextHelper;
import unnamed.CommonDialogTitles;
import unnamed.DeviceCameraMapper;
import unnamed.DeviceManager;
import unnamed.DialogButtonHelper;
import unnamed.DimensionIds;
import unnamed.DrawableResIds;
import kotlin.Pair;
import unnamed.StringResourceIds;

/**
 * 暗场提示与“预计耗时提示”弹窗（通用 CommonDialog 版本）。
 */
public abstract class EstimateTimeTipDialogs {

    /**
     * Returns a Pair whose first value is a drawable resource and whose second is a string
     * resource. A device type not listed falls to the default branch, which pairs the sun-glass
     * hint image with camera_astro_317. A null device type makes the switch throw
     * NullPointerException.
     */
    public static Pair<Integer, Integer> getDarkFrameTip(
            CameraType cameraType
    ) {
        DeviceType deviceType = DeviceManager.INSTANCE.getDeviceType();
        // 按设备类型返回提示图片与文案。
        switch (deviceType) {
            case DRACO:
            case DRACO_SHO: {
                int deviceTipResId;
                // cameraType is read only for the two DRACO types. There a null value throws
                // NullPointerException and an unlisted value throws NoWhenBranchMatchedException;
                // for other devices it is ignored.
                switch (cameraType) {
                    case Wide:
                        deviceTipResId = StringResourceIds.camera_astro_471;
                        break;
                    case Guide:
                    case Tele:
                    case General:
                        deviceTipResId = StringResourceIds.camera_astro_471;
                        break;
                    default:
                        // Kotlin "when(enum)" 在不完整时会产生合成的 throw 分支，这里用 throw 保持语义一致。
                        throw new NoWhenBranchMatchedException();
                }

                return new Pair<>(
                        DrawableResIds.take_dark_frame_draco,
                        deviceTipResId
                );
            }
            case DWARF_3: {
                int dslrTipResId = StringResourceIds.camera_astro_317;
                return new Pair<>(
                        DrawableResIds.take_dark_frame_d3,
                        dslrTipResId
                );
            }
            case DWARF_2: {
                int dslrTipResId = StringResourceIds.camera_astro_318;
                return new Pair<>(
                        DrawableResIds.take_dark_frame_d2,
                        dslrTipResId
                );
            }
            case DWARF_MINI: {
                int dslrTipResId = StringResourceIds.camera_astro_317;
                return new Pair<>(
                        DrawableResIds.take_dark_frame_mini,
                        dslrTipResId
                );
            }
            default: {
                int dslrTipResId = StringResourceIds.camera_astro_317;
                return new Pair<>(
                        DrawableResIds.install_sun_glass_hint_d3,
                        dslrTipResId
                );
            }
        }
    }

    /**
     * True means the mapper reports the camera as restricted for the current device type and
     * expert flag, which callers treat as the signal to show the tip.
     */
    public static boolean shouldShowTip(CameraType cameraType, boolean expert) {
        return DeviceCameraMapper.INSTANCE.isCameraRestricted(
                DeviceManager.INSTANCE.getDeviceType(), cameraType, expert
        );
    }

    /**
     * Bit 2 forces expert to false; cameraType has no default.
     */
    public static boolean shouldShowTipDefaults(CameraType cameraType, boolean expert, int defaultMask, Object obj) {
        if ((defaultMask & 2) != 0) {
            expert = false;
        }
        return shouldShowTip(cameraType, expert);
    }

    public static void showEstimateTimeTip(FragmentActivity activity, String estimateTimeText, String fragmentTag, Function1<? super Boolean, kotlin.Unit> onNotTipAction) {
        // A mutable holder that the checkbox and button lambdas can both write and read; it starts
        // false.
        kotlin.jvm.internal.Ref.BooleanRef notTipSelected = new kotlin.jvm.internal.Ref.BooleanRef(); // 是否勾选了"不再提示"

        // 16777213 is 0xFFFFFD, so every bit except 2 is set. Under the same mask rule used by the
        // Defaults methods here, only the second argument, isDark = true, is taken from this list,
        // and the rest come from Config's defaults.
        CommonDialog dialog = CommonDialog.Companion.newInstance(new CommonDialog.Config(
                        0, //gravity
                        true, //isDark
                        0,
                        0,
                        0, //dialogWidth
                        0f,
                        0,
                        0f,
                        0,
                        0,
                        0f,
                        0,
                        0f,
                        null,
                        null,
                        0,
                        0,
                        false,
                        false,
                        0,
                        false,
                        0f,
                        false,
                        false,
                        16777213, //defaults mask
                        null
                ), null);
        // The mask 6 lets the two null arguments take the title helper's defaults.
        CommonDialogTitles.titleCompositionWithDefaults(dialog, activity.getString(StringResourceIds.camera_astro_307), null, null, 6, null);

        // 片段间距
        SpaceComposition.createSpaceByDimen(dialog, DimensionIds.dl_gap_level_16);

        // 预计耗时提示
        CommonDialogTextHelper.createTextCompositionDefaults(dialog, activity.getString(StringResourceIds.camera_astro_308, estimateTimeText), false, 2, null);
        // The bottom spacing separates the message from the checkbox; the same helper is used
        // again before the button.
        SpaceComposition.bottomSpace(dialog, DimensionIds.dl_gap_level_16);

        // "不再提示"复选框
        CheckBoxHelper.createCheckBoxComposition(dialog, activity.getString(StringResourceIds.album_39),
                notTipSelected.element, (isChecked) -> {
                    // Each toggle overwrites the holder, so only the last state counts when the
                    // button is pressed.
                    notTipSelected.element = isChecked;
                    return kotlin.Unit.INSTANCE;
                });
        SpaceComposition.bottomSpace(dialog, DimensionIds.dl_gap_level_16);

        // 底部按钮
        DialogButtonHelper.createOneButtonComposition(
                dialog,
                activity.getString(StringResourceIds.action_5),
                ButtonStyle.SurfaceHighWithOnSurface,
                (closeDialog) -> {
                    // The callback runs before dismiss with the final checkbox state. It runs only
                    // from this button, so closing the dialog any other way never reports the
                    // choice.
                    onNotTipAction.invoke(notTipSelected.element);
                    ((CommonDialog) closeDialog).dismiss();
                    return kotlin.Unit.INSTANCE;
                }
        );

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment existing = fragmentManager.findFragmentByTag(fragmentTag);
        // If a CommonDialog already sits under fragmentTag, the newly built dialog is dropped and
        // nothing is shown, so repeated calls do not stack. A fragment of another type under the
        // same tag does not block it.
        if (existing instanceof CommonDialog) {
            return;
        }
        dialog.show(fragmentManager, fragmentTag);
    }
}

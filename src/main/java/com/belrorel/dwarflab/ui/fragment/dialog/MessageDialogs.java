/*
 * Shows or refreshes a tagged message dialog with one confirm button, hosted by a fragment's child
 * FragmentManager or an activity's support FragmentManager. Both paths return null without showing
 * when the host cannot take a fragment transaction. If a CommonDialog already exists under the
 * tag, its content is cleared and refilled instead of adding a second one. Otherwise a new dialog
 * is built through CommonDialogFactory.createCommonDialogDefaults. The confirm button always
 * dismisses first and then runs the optional onConfirm.
 */
package com.belrorel.dwarflab.ui.fragment.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

import unnamed.SnackBarDialogKt;
import unnamed.StringResourceIds;

/**
 * 通用消息提示弹窗。
 *
 * - Fragment：使用 childFragmentManager 展示（生命周期随 Fragment）。
 * - Activity：使用 supportFragmentManager 展示（生命周期随 Activity）。
 *
 * 说明：
 * - 只负责“展示”，确认后的处理由调用方通过 onConfirm 完成。
 */
public abstract class MessageDialogs {
    /** 返回弹窗实例（便于调用方 dismiss） */
    public static CommonDialog showMessageDialogInFragment(Fragment fragment, String message, String tag, String buttonText, boolean isDark, Function0<kotlin.Unit> onConfirm) {
        String buttonText2;

        // Showing after state is saved would make the FragmentManager throw IllegalStateException,
        // so the call returns null instead.
        if (!fragment.isAdded() || fragment.getChildFragmentManager().isStateSaved()) {
            return null;
        }

        // A null buttonText falls back to the action_5 string, both for new dialogs and for
        // refreshed ones.
        if (buttonText == null) {
            buttonText2 = fragment.getString(StringResourceIds.action_5);
        } else {
            buttonText2 = buttonText;
        }

        Fragment fragment1 = fragment.getChildFragmentManager().findFragmentByTag(tag);
        // A fragment under the tag that is not a CommonDialog counts as absent, and a new dialog
        // is added under the same tag.
        CommonDialog dialog = fragment1 instanceof CommonDialog ? (CommonDialog) fragment1 : null;
        if (dialog != null) {
            // A reused dialog keeps the Config, and so the dark flag, it was first created with;
            // only message, button text and callback are replaced.
            updateMessageDialog(dialog, message, buttonText2, onConfirm);
            return dialog;
        }

        // Mask 131040 is 0x1FFE0, bits 32 through 0x10000. Content, button, isDark and the two
        // true flags come from here. Icon size, background, Config, colors, sub-action and the
        // other two callbacks take the factory defaults. actionClick has no bit, so this lambda is
        // always used.
        CommonDialog messageDialog = CommonDialogFactory.createCommonDialogDefaults(
                message,
                buttonText2,
                isDark,
                true,
                true,
                0,
                0,
                0,
                false,
                null,
                0,
                null,
                0,
                0,
                0,
                null,
                null,
                (commonDialog) -> {
                    // Dismissing before onConfirm means the callback runs with the dialog already
                    // closing; a null onConfirm just closes it.
                    commonDialog.dismiss();
                    if (onConfirm != null) {
                        onConfirm.invoke();
                    }
                    return kotlin.Unit.INSTANCE;
                },
                131040, //defaultMask
                null
        );

        // Showing under tag is what lets a later call with the same tag find and refresh this
        // dialog.
        messageDialog.show(fragment.getChildFragmentManager(), tag);

        return messageDialog;
    }

    public static void updateMessageDialog(CommonDialog dialog, String message, String buttonText, Function0<kotlin.Unit> onConfirm) {
        // Without clearing first, the refill would add a second message block to the ones already
        // in the dialog.
        dialog.removeAllCompositions();
        // Mask 1018 leaves only bits 1, 4 and 1024 clear, so only message, buttonText and this
        // callback are taken from here, and every other slot uses showSnackBarDefaults' defaults.
        SnackBarDialogKt.showSnackBarDefaults(dialog, message, 0, buttonText, 0, null, 0, 0, 0, null, null, (commonDialog) -> {
            commonDialog.dismiss();
            if (onConfirm != null) {
                onConfirm.invoke();
            }
            return kotlin.Unit.INSTANCE;
        }, 1018, null);
    }

    /** 返回弹窗实例（便于调用方 dismiss） */
    public static CommonDialog showMessageDialogInActivity(FragmentActivity activity, String message, String tag, String buttonText, boolean isDark, Function0<kotlin.Unit> onConfirm) {
        String buttonText2;

        // The activity path checks finishing and destroyed states as well as saved state before
        // touching the FragmentManager.
        if (!activity.isFinishing() && !activity.isDestroyed() && !activity.getSupportFragmentManager().isStateSaved()) {
            if (buttonText == null) {
                buttonText2 = activity.getString(StringResourceIds.action_5);
            } else {
                buttonText2 = buttonText;
            }
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            CommonDialog dialog = fragment instanceof CommonDialog ? (CommonDialog) fragment : null;
            if (dialog != null) {
                updateMessageDialog(dialog, message, buttonText2, onConfirm);
                return dialog;
            }

            CommonDialog messageDialog = CommonDialogFactory.createCommonDialogDefaults(
                    message,
                    buttonText2,
                    isDark,
                    true,
                    true,
                    0,
                    0,
                    0,
                    false,
                    null,
                    0,
                    null,
                    0,
                    0,
                    0,
                    null,
                    null,
                    (commonDialog) -> {
                        commonDialog.dismiss();
                        if (onConfirm != null) {
                            onConfirm.invoke();
                        }
                        return kotlin.Unit.INSTANCE;
                    },
                    131040,
                    null
            );

            messageDialog.show(activity.getSupportFragmentManager(), tag);

            return messageDialog;
        }
        // Returned when the activity is finishing, destroyed or has saved its state.
        return null;
    }

    /**
     * 同 {@link #showMessageDialogInFragment}（默认参数版本）。
     */
    public static CommonDialog showMessageDialogInFragmentDefaults(Fragment fragment, String message, String tag, String buttonText, boolean isDark, Function0 onConfirm, int defaultMask, Object obj) {
        // Bit 2 sets the tag to "CommonSnackBarDialog", bit 4 nulls buttonText (which later
        // becomes action_5), bit 8 sets isDark false and bit 16 nulls onConfirm. fragment and
        // message cannot be defaulted.
        return showMessageDialogInFragment(fragment, message, (defaultMask & 2) != 0 ? "CommonSnackBarDialog" : tag, (defaultMask & 4) != 0 ? null : buttonText, (defaultMask & 8) != 0 ? false : isDark, (defaultMask & 16) != 0 ? null : onConfirm);
    }

    /**
     * 同 {@link #showMessageDialogInActivity}（默认参数版本）。
     */
    public static CommonDialog showMessageDialogInActivityDefaults(FragmentActivity fragmentActivity, String message, String tag, String buttonText, boolean isDark, Function0 onConfirm, int defaultMask, Object obj) {
        return showMessageDialogInActivity(fragmentActivity, message, (defaultMask & 2) != 0 ? "CommonSnackBarDialog" : tag, (defaultMask & 4) != 0 ? null : buttonText, (defaultMask & 8) != 0 ? false : isDark, (defaultMask & 16) != 0 ? null : onConfirm);
    }
}

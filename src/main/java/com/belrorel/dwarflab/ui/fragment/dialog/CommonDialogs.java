package com.belrorel.dwarflab.ui.fragment.dialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.SpaceComposition;

import kotlin.jvm.functions.Function0;

import unnamed.CommonDialogTextHelper;
import unnamed.DialogButtonHelper;
import unnamed.DimenRes;
import unnamed.StringResourceIds;

public abstract class CommonDialogs {
    public static final CommonDialog showDialogInFragment(Fragment fragment, String message, String dialogTag, String buttonText, ButtonStyle buttonStyle, CommonDialog.Config config, Function0 onConfirm) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(dialogTag, "tag");
        Intrinsics.checkNotNullParameter(buttonStyle, "buttonStyle");
        Intrinsics.checkNotNullParameter(config, "config");
        // DialogFragment.show commits a transaction, which throws once state is saved. In that
        // case, or when the fragment is detached, null is returned and nothing is shown.
        if (!fragment.isAdded() || fragment.getChildFragmentManager().isStateSaved()) {
            return null;
        }
        String buttonLabel = buttonText != null ? buttonText : fragment.getString(StringResourceIds.action_5);
        // A dialog already under this tag is reused and its contents are rebuilt. The config
        // argument is then ignored.
        Fragment existingFragment = fragment.getChildFragmentManager().findFragmentByTag(dialogTag);
        CommonDialog existingDialog = existingFragment instanceof CommonDialog ? (CommonDialog) existingFragment : null;
        if (existingDialog != null) {
            updateDialog(existingDialog, message, buttonLabel, buttonStyle, onConfirm);
            return existingDialog;
        }
        Intrinsics.checkNotNullExpressionValue(fragment.getChildFragmentManager(), "getChildFragmentManager(...)");
        // The dialog dismisses itself before onConfirm runs. A null onConfirm just closes it.
        CommonDialog dialog = CommonDialogExtKt.createMessageButtonDialog(message, buttonLabel, buttonStyle, config, clicked -> {
            ((CommonDialog) clicked).dismiss();
            if (onConfirm != null) {
                onConfirm.invoke();
            }
            return Unit.INSTANCE;
        });
        dialog.show(fragment.getChildFragmentManager(), dialogTag);
        return dialog;
    }

    /**
     * Same contract as showDialogInFragment, but bound to the activity's fragment manager and its
     * lifecycle.
     */
    public static final CommonDialog showDialogInActivity(FragmentActivity activity, String message, String dialogTag, String buttonText, ButtonStyle buttonStyle, CommonDialog.Config config, Function0 onConfirm) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(dialogTag, "tag");
        Intrinsics.checkNotNullParameter(buttonStyle, "buttonStyle");
        Intrinsics.checkNotNullParameter(config, "config");
        if (activity.isFinishing() || activity.isDestroyed() || activity.getSupportFragmentManager().isStateSaved()) {
            return null;
        }
        String buttonLabel = buttonText != null ? buttonText : activity.getString(StringResourceIds.action_5);
        Fragment existingFragment = activity.getSupportFragmentManager().findFragmentByTag(dialogTag);
        CommonDialog existingDialog = existingFragment instanceof CommonDialog ? (CommonDialog) existingFragment : null;
        if (existingDialog != null) {
            updateDialog(existingDialog, message, buttonLabel, buttonStyle, onConfirm);
            return existingDialog;
        }
        Intrinsics.checkNotNullExpressionValue(activity.getSupportFragmentManager(), "getSupportFragmentManager(...)");
        CommonDialog dialog = CommonDialogExtKt.createMessageButtonDialog(message, buttonLabel, buttonStyle, config, clicked -> {
            ((CommonDialog) clicked).dismiss();
            if (onConfirm != null) {
                onConfirm.invoke();
            }
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), dialogTag);
        return dialog;
    }

    /**
     * Mask bits 2, 4, 8, 16 and 32 select defaults for tag, button text, style, config and
     * onConfirm. Bit 1 is never read, so message is always used. The default tag is shared, so
     * default-tagged dialogs replace each other's content.
     */
    public static CommonDialog showDefaultedFragmentDialog$default(Fragment fragment, String message, String dialogTag, String buttonText, ButtonStyle buttonStyle, CommonDialog.Config config, Function0 onConfirm, int mask, Object marker) {
        String tag = (mask & 2) != 0 ? "CommonConfirmDialog" : dialogTag;
        String label = (mask & 4) != 0 ? null : buttonText;
        ButtonStyle style = (mask & 8) != 0 ? ButtonStyle.SurfaceHighWithOnSurface : buttonStyle;
        CommonDialog.Config dialogConfig = (mask & 16) != 0
                ? new CommonDialog.Config(0, false, 0, 0, 0, 0.0f, 0, 0.0f, 0, 0, 0.0f, 0, 0.0f, null, null, 0, 0, false, false, 0, false, 0.0f, false, false, 16777215, null)
                : config;
        Function0 confirmAction = (mask & 32) != 0 ? null : onConfirm;
        return showDialogInFragment(fragment, message, tag, label, style, dialogConfig, confirmAction);
    }

    public static CommonDialog showDefaultedActivityDialog$default(FragmentActivity activity, String message, String dialogTag, String buttonText, ButtonStyle buttonStyle, CommonDialog.Config config, Function0 onConfirm, int mask, Object marker) {
        String tag = (mask & 2) != 0 ? "CommonConfirmDialog" : dialogTag;
        String label = (mask & 4) != 0 ? null : buttonText;
        ButtonStyle style = (mask & 8) != 0 ? ButtonStyle.SurfaceHighWithOnSurface : buttonStyle;
        CommonDialog.Config dialogConfig = (mask & 16) != 0
                ? new CommonDialog.Config(0, false, 0, 0, 0, 0.0f, 0, 0.0f, 0, 0, 0.0f, 0, 0.0f, null, null, 0, 0, false, false, 0, false, 0.0f, false, false, 16777215, null)
                : config;
        Function0 confirmAction = (mask & 32) != 0 ? null : onConfirm;
        return showDialogInActivity(activity, message, tag, label, style, dialogConfig, confirmAction);
    }

    /**
     * Clears all existing compositions, then adds text, a gap and a single button in that order.
     */
    public static final void updateDialog(CommonDialog dialog, String message, String buttonText, ButtonStyle buttonStyle, Function0 onConfirm) {
        dialog.removeAllCompositions();
        CommonDialogTextHelper.createTextComposition(dialog, message, false);
        SpaceComposition.bottomSpace(dialog, DimenRes.dl_gap_level_16);
        DialogButtonHelper.createOneButtonComposition(dialog, buttonText, buttonStyle, clicked -> {
            ((CommonDialog) clicked).dismiss();
            if (onConfirm != null) {
                onConfirm.invoke();
            }
            return Unit.INSTANCE;
        });
    }
}

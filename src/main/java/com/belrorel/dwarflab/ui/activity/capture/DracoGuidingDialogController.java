/*
 * Keeps at most one dialog for the current Draco guiding status. updateStatus with null dismisses
 * that dialog. With a guiding status, it rebuilds the dialog only if the status changed or the
 * previous dialog is no longer added. The dialog and status fields are cleared together by
 * dismissDialog, by either button and by the dismiss listener. After that, the next update with
 * any guiding status shows a fresh dialog.
 */
package com.belrorel.dwarflab.ui.activity.capture;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrorel.dwarflab.ui.fragment.dialog.ActionDialogs;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.DracoGuidingTexts;
import kotlin.collections.CollectionsKt;
import unnamed.ActionRole;
import unnamed.VerticalAction;
import kotlin.jvm.internal.Intrinsics;

public final class DracoGuidingDialogController {

    public final FragmentActivity activity;
    public final Function1<? super CaptureViewModel.CaptureEvent, kotlin.Unit> onAdjust;
    public final Function0<kotlin.Unit> onContinue;
    /**
     * The status whose dialog is shown, or null when none is tracked.
     */
    public CaptureViewModel.CaptureEvent status;
    public DialogFragment dialog;

    public DracoGuidingDialogController(
            @NotNull FragmentActivity activity,
            @NotNull Function1<? super CaptureViewModel.CaptureEvent, kotlin.Unit> onAdjust,
            @NotNull Function0<kotlin.Unit> onContinue
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onAdjust, "onAdjust");
        Intrinsics.checkNotNullParameter(onContinue, "onContinue");
        this.activity = activity;
        this.onAdjust = onAdjust;
        this.onContinue = onContinue;
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        // Clearing the status as well means a later update with the same status builds a new
        // dialog instead of being skipped.
        status = null;
    }

    public final void updateStatus(@Nullable CaptureViewModel.CaptureEvent status) {
        if (status == null) {
            dismissDialog();
            return;
        }
        showStatusDialog(status);
    }

    public final void showStatusDialog(CaptureViewModel.CaptureEvent status) {
        DracoGuidingStatusMapper mapper = DracoGuidingStatusMapper.INSTANCE;
        // Non-guiding statuses are ignored and leave any dialog already shown in place; only null
        // dismisses it.
        if (!mapper.isDracoGuiding(status)) {
            return;
        }
        CaptureViewModel.CaptureEvent knownStatus = this.status;
        // Same status with a dialog still added is a no-op, so repeated updates do not stack
        // dialogs.
        if (knownStatus == status && dialog != null && dialog.isAdded()) {
            return;
        }
        // A different status replaces the old dialog, which is dismissed before the new status is
        // recorded.
        dismissDialog();
        this.status = status;

        FragmentActivity targetActivity = activity;
        // One tag per status, for example
        // "showDracoGuidingStatusDialog_DracoGuidingTargetBlocked".
        String dialogTag = "showDracoGuidingStatusDialog_" + status.name();
        FragmentManager fragmentManager = targetActivity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
        Fragment existing = fragmentManager.findFragmentByTag(dialogTag);
        // A CommonDialog already held by the FragmentManager under this tag is adopted instead of
        // showing a second copy.
        if (existing instanceof CommonDialog) {
            dialog = (DialogFragment) existing;
            return;
        }

        // getStatusTexts throws for non-guiding statuses, which the isDracoGuiding check above
        // rules out.
        DracoGuidingTexts texts = mapper.getStatusTexts(status);
        String title = activity.getString(texts.getTitleRes());
        String message = activity.getString(texts.getMessageRes());
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        String adjustText = activity.getString(texts.getAdjustTextRes());
        Intrinsics.checkNotNullExpressionValue(adjustText, "getString(...)");
        // Each button clears both fields and dismisses first, then calls back. onAdjust receives the status captured when
        // the dialog was built.
        VerticalAction adjustAction = new VerticalAction(
                adjustText,
                ActionRole.Positive,
                ButtonStyle.SurfaceHighWithPrimary,
                it -> {
                    this.dialog = null;
                    this.status = null;
                    it.dismiss();
                    onAdjust.invoke(status);
                    return kotlin.Unit.INSTANCE;
                }
        );
        String continueText = activity.getString(texts.getContinueTextRes());
        Intrinsics.checkNotNullExpressionValue(continueText, "getString(...)");
        VerticalAction continueAction = new VerticalAction(
                continueText,
                ActionRole.Positive,
                ButtonStyle.SurfaceHighWithOnSurfaceVariant,
                it -> {
                    this.dialog = null;
                    this.status = null;
                    it.dismiss();
                    onContinue.invoke();
                    return kotlin.Unit.INSTANCE;
                }
        );

        DialogFragment created = ActionDialogs.createDefaultedActionDialog$default(
                message,
                CollectionsKt.listOf(adjustAction, continueAction),
                title,
                false,
                false,
                false,
                false,
                56,
                null
        );
        Dialog dialogInstance = created.getDialog();
        if (dialogInstance != null) {
            dialogInstance.setOnDismissListener(dialogInterface -> {
                this.dialog = null;
                this.status = null;
            });
        }
        // Shown under the per-status tag, so the lookup above finds it on a later call.
        created.show(fragmentManager, dialogTag);
        dialog = created;
    }
}

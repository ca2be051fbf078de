package com.belrorel.dwarflab.ui.fragment.dialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

import unnamed.ActionRole;
import unnamed.VerticalAction;

public abstract class ActionDialogs {
    /**
     * An action's own button style wins. Its role is used only when no style is set.
     */
    public static final CommonDialog createActionDialog(String message, List<VerticalAction> actions, String title, boolean onlyDark, boolean cancelable, boolean hideBackground, boolean onlyCancelable) {
        Intrinsics.checkNotNullParameter(message, "content");
        Intrinsics.checkNotNullParameter(actions, "actions");
        Collection buttonActionList = new ArrayList(CollectionsKt.collectionSizeOrDefault(actions, 10));
        Iterator<VerticalAction> iterator = actions.iterator();
        while (iterator.hasNext()) {
            VerticalAction action = iterator.next();
            ButtonStyle buttonStyle = action.getButtonStyle();
            if (buttonStyle == null) {
                buttonStyle = toButtonStyle(action.getRole());
            }
            // onlyCancelable is forwarded as the flag that dismisses the dialog after the action
            // runs.
            buttonActionList.add(new kotlin.Triple(action.getText(), buttonStyle, (Function1) dialog -> runActionAndDismiss(action, onlyCancelable, (CommonDialog) dialog)));
        }
        List buttonActions = (List) buttonActionList;
        String dialogTitle = title == null ? null : title;
        CommonDialog.Config config = new CommonDialog.Config(0, onlyDark, 0, 0, 0, 0.0f, 0, 0.0f, 0, 0, 0.0f, 0, 0.0f, null, null, 0, 0, cancelable, hideBackground, 0, false, 0.0f, false, false, 16383997, null);
        return CommonDialogExtKt.createButtonListDialog(message, buttonActions, dialogTitle, config);
    }

    /**
     * These defaults differ from the other dialog helpers: dark true, not cancelable, background
     * shown, dismiss after click.
     */
    public static CommonDialog createDefaultedActionDialog$default(String message, List list, String title, boolean onlyDark, boolean cancelable, boolean hideBackground, boolean onlyCancelable, int mask, Object marker) {
        String dialogTitle = (mask & 4) != 0 ? null : title;
        boolean dark = (mask & 8) != 0 ? true : onlyDark;
        boolean canCancel = (mask & 16) != 0 ? false : cancelable;
        boolean hideBg = (mask & 32) != 0 ? false : hideBackground;
        boolean dismissAfterClick = (mask & 64) != 0 ? true : onlyCancelable;
        return createActionDialog(message, list, dialogTitle, dark, canCancel, hideBg, dismissAfterClick);
    }

    /**
     * Passing a null role throws NullPointerException from the switch. An unhandled value throws
     * NoWhenBranchMatchedException.
     */
    public static final ButtonStyle toButtonStyle(ActionRole role) {
        switch (role) {
            case Positive:
                return ButtonStyle.SurfaceHighWithPrimary;
            case Neutral:
                return ButtonStyle.SurfaceHighWithOnSurfaceVariant;
            case Negative:
                return ButtonStyle.SurfaceHighWithOnSurfaceVariant;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The action runs before any dismissal. isAdded guards against dismissing a dialog that the
     * action already closed.
     */
    public static final Unit runActionAndDismiss(VerticalAction action, boolean dismisBeforeRun, CommonDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        action.getOnClick().invoke(dialog);
        if (dismisBeforeRun && dialog.isAdded()) {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}

package com.belrorel.dwarflab.ui.fragment.dialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.SpaceComposition;

import kotlin.jvm.functions.Function1;

import unnamed.CommonDialogTextHelper;
import unnamed.CommonDialogTitles;
import unnamed.DialogButtonHelper;
import unnamed.DialogQueueUtils;
import unnamed.DialogType;
import unnamed.DimenRes;
import unnamed.ServiceLocator2;
import unnamed.StringResourceIds;

public abstract class HostRefusedDialogs {
    public static final String HOST_REFUSED_TAG = "HostRefused";

    /**
     * Mask bit 1 selects onlyDark = false.
     */
    public static void showDefaultedHostRefused$default(FragmentActivity activity, boolean onlyDark, int mask, Object marker) {
        boolean dark;
        if ((mask & 1) != 0) {
            dark = false;
        } else {
            dark = onlyDark;
        }
        showHostRefused(activity, dark);
    }

    /**
     * In MainActivity the dialog goes through the dialog queue, and no tag check is done here.
     * Other activities show it directly, unless a DialogFragment already holds HOST_REFUSED_TAG.
     */
    public static void showHostRefused(FragmentActivity activity, boolean onlyDark) {
        CommonDialog configDialog = CommonDialog.Companion.newInstance(new CommonDialog.Config(0, onlyDark, 0, 0, 0, 0.0f, 0, 0.0f, 0, 0, 0.0f, 0, 0.0f, null, null, 0, 0, false, false, 0, false, 0.0f, false, false, 16777213, null), null);
        String string = activity.getString(StringResourceIds.connect_ap_48);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        CommonDialogTitles.titleCompositionWithDefaults(configDialog, string, null, null, 6, null);
        SpaceComposition.createSpaceByDimen(configDialog, DimenRes.dl_gap_level_16);
        String string2 = activity.getString(StringResourceIds.errorcode_112);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        CommonDialogTextHelper.createTextCompositionDefaults(configDialog, string2, false, 2, null);
        SpaceComposition.bottomSpace(configDialog, DimenRes.dl_gap_level_16);
        String string3 = activity.getString(StringResourceIds.action_7);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        // Dismisses first, then runs the primary action.
        Function1 onPrimaryClick = clicked -> {
            dismissHostRefused(activity);
            ServiceLocator2.INSTANCE.onHostRefusedPrimaryAction();
            return Unit.INSTANCE;
        };
        String string4 = activity.getString(StringResourceIds.connect_ap_50);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
        // The secondary action and the socket handling run before dismissal. The handling is
        // skipped when no MyWsManager instance exists.
        DialogButtonHelper.createTwoButtonComposition$default(configDialog, string3, null, onPrimaryClick, string4, null, clicked -> {
            ServiceLocator2.INSTANCE.onHostRefusedSecondaryAction();
            MyWsManager manager = MyWsManager.Companion.getInstance();
            if (manager != null) {
                manager.handleHostRefused();
            }
            dismissHostRefused(activity);
            return Unit.INSTANCE;
        }, 18, null);
        if (activity instanceof MainActivity) {
            DialogQueueUtils.showDialogIfEnabled(((MainActivity) activity).getDialogManager(), DialogType.HostRefused, configDialog, null);
            return;
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        if (!(supportFragmentManager.findFragmentByTag(HOST_REFUSED_TAG) instanceof DialogFragment)) {
            configDialog.show(supportFragmentManager, HOST_REFUSED_TAG);
        }
    }

    /**
     * True for any DialogFragment under the tag, not only CommonDialog.
     */
    public static final boolean isHostRefusedShowing(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        return activity.getSupportFragmentManager().findFragmentByTag(HOST_REFUSED_TAG) instanceof DialogFragment;
    }

    /**
     * Queued HostRefused entries are removed before the showing one is dismissed, so showNext
     * cannot bring it back.
     */
    public static final void dismissHostRefused(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        if (activity instanceof MainActivity) {
            DialogQueueUtils.removeTypes(((MainActivity) activity).getDialogManager(), DialogType.HostRefused);
        }
        Fragment existingFragment = activity.getSupportFragmentManager().findFragmentByTag(HOST_REFUSED_TAG);
        DialogFragment dialogFragment = existingFragment instanceof DialogFragment ? (DialogFragment) existingFragment : null;
        try {
            if (dialogFragment != null) {
                // dismissAllowingStateLoss lets this run after state is saved.
                dialogFragment.dismissAllowingStateLoss();
            }
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).getDialogManager().showNext();
            }
        } catch (Exception e) {
            // Failures while dismissing or processing the queue are printed and swallowed, so
            // callers are never interrupted.
            e.printStackTrace();
        }
    }
}

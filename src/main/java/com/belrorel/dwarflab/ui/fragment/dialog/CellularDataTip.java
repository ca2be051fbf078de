package com.belrorel.dwarflab.ui.fragment.dialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey;
import com.belrorel.dwarflab.ui.fragment.dialog.composition.SpaceComposition;
import com.belrorel.lib_base.network.NetworkManager;
import com.belrorel.lib_base.network.NetworkMonitor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.CheckBoxHelper;
import unnamed.CommonDialogTextHelper;
import unnamed.CommonDialogTitles;
import unnamed.ConfigStore;
import unnamed.DialogButtonHelper;
import unnamed.DimenRes;
import unnamed.DrawableIds2;
import unnamed.NetworkManagerHolder;
import unnamed.StringResourceIds;
import com.belrorel.lib_base.BaseApp;

public abstract class CellularDataTip {
    /**
     * onConfirm runs right away when the user has opted out or no cellular connection is detected.
     * Otherwise it runs only from the dialog's confirm button, and cancel never runs it.
     */
    public static final void showCellularDataTip(FragmentActivity activity, String message, String confirmText, Function0 onConfirm) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(confirmText, "confirmLabel");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        if (ConfigStore.getBoolean("skip_cellular_data_tip", false) || !isCellularDataAvailable(activity)) {
            onConfirm.invoke();
        } else {
            showCellularDataDialog(activity, message, confirmText, onConfirm);
        }
    }

    /**
     * Returns false whenever the connectivity service, the network or its capabilities cannot be
     * obtained. Callers then proceed without warning.
     */
    public static final boolean isCellularDataAvailable(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object object = context.getSystemService("connectivity");
        ConnectivityManager connectivityManager = object instanceof ConnectivityManager ? (ConnectivityManager) object : null;
        if (connectivityManager == null) {
            return false;
        }
        // The network tracked by NetworkManager takes priority. The system's active network is
        // used only when no tracked entry or network exists.
        NetworkManager.NetworkEntry actual = NetworkManagerHolder.networkManager.getActiveEntry(false);
        NetworkMonitor.NetworkEntry monitorEntry = actual != null ? actual.getMonitorEntry() : null;
        Network actualNetwork = monitorEntry != null ? monitorEntry.getNetwork() : null;
        Network network = actualNetwork != null ? actualNetwork : connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return false;
        }
        // Transport 0 is TRANSPORT_CELLULAR and capability 12 is NET_CAPABILITY_INTERNET. A
        // cellular link without internet capability does not trigger the tip.
        boolean hasCellular = capabilities.hasTransport(0);
        return hasCellular && capabilities.hasCapability(12);
    }

    public static final void showCellularDataDialog(FragmentActivity activity, String message, String confirmText, Function0 onConfirm) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(confirmText, "confirmLabel");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        // Sizes are dp converted to px with rounding. For example, at density 2.0 the 315 becomes
        // 630 px and the 8/16 insets become 16/32 px.
        CommonDialog dialog = CommonDialog.Companion.newInstance(new CommonDialog.Config(0, false, 0, 0, (int) ((BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density * (float) 315) + 0.5f), 0.0f, 0, 0.0f, 0, 0, 0.0f, 0, 0.0f, null, new Rect((int) ((BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density * (float) 8) + 0.5f), (int) ((BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density * (float) 16) + 0.5f), (int) ((BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density * (float) 8) + 0.5f), (int) ((BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().density * (float) 16) + 0.5f)), 0, 0, false, false, 0, false, 0.0f, false, false, 16760815, null), null);
        String cancel = activity.getString(StringResourceIds.photon_link_52);
        Intrinsics.checkNotNullExpressionValue(cancel, "getString(...)");
        CommonDialogTitles.titleComposition(dialog, cancel, DrawableIds2.icon_action_cancel);
        CommonDialogTextHelper.createTextComposition(dialog, message, true);
        SpaceComposition.createSpaceByDimen(dialog, DimenRes.dl_gap_level_8);
        kotlin.jvm.internal.Ref.BooleanRef skipChecked = new kotlin.jvm.internal.Ref.BooleanRef();
        String string = activity.getString(StringResourceIds.album_39);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The checkbox only updates skipChecked. Nothing is persisted until confirm is pressed.
        CheckBoxHelper.createCheckBoxComposition(dialog, string, skipChecked.element, checked -> {
            skipChecked.element = checked;
            return Unit.INSTANCE;
        });
        SpaceComposition.createSpaceByDimen(dialog, DimenRes.dl_gap_level_16, CompositionKey.Position.Bottom);
        String string2 = activity.getString(StringResourceIds.album_13);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        ButtonStyle buttonStyle = ButtonStyle.SurfaceHighWithOnSurface;
        Function1 onCancelClick = cancelDialog -> {
            ((CommonDialog) cancelDialog).dismiss();
            return Unit.INSTANCE;
        };
        Function1 onConfirmClick = dialogSelf -> {
            // The opt-out is saved only on confirm. Ticking the box and then cancelling leaves the
            // tip enabled.
            if (skipChecked.element) {
                ConfigStore.putBoolean("skip_cellular_data_tip", true);
            }
            ((CommonDialog) dialogSelf).dismiss();
            onConfirm.invoke();
            return Unit.INSTANCE;
        };
        DialogButtonHelper.createTwoButtonComposition(dialog, string2, buttonStyle, onCancelClick, confirmText, ButtonStyle.SurfaceHighWithOnSurface, onConfirmClick);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        String tag = "CellularDataTipDialog";
        // The dialog is built before this check. If one is already showing, the new dialog and its
        // onConfirm are dropped and the existing dialog keeps its own callback.
        if (supportFragmentManager.findFragmentByTag(tag) instanceof CommonDialog) {
            return;
        }
        // Must match tag above, or the duplicate check stops working.
        dialog.show(supportFragmentManager, "CellularDataTipDialog");
    }
}

/*
 * Shows a two-button dialog after the app view model reports a Wi-Fi change, unless a priority
 * dialog is already on screen. Shown, shown-check and dismiss all use the tag "SsidChangeDialog".
 * Both buttons log, clear the view model's change state and dismiss allowing state loss. Connect
 * also starts MainActivity with fixed flags and an extra from BundleKeys. Clearing the state means
 * a later show call returns null until the view model reports a new change.
 */
package com.belrorel.dwarflab.ui.fragment.dialog;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;

import unnamed.BundleKeys;
import unnamed.DialogFragmentUtilsKt;
import unnamed.DialogLauncher;
import unnamed.StringResourceIds;
import unnamed.AppLog;

/**
 * WiFi SSID 变化弹窗（通用 CommonDialog）。
 */
public abstract class SsidChangeDialogs {

    /**
     * Checks the same "SsidChangeDialog" tag that showSsidChangeDialog shows under, so the tag
     * strings here, there and in dismissSsidChangeDialog must stay identical.
     */
    public static boolean isSsidChangeDialogShown(FragmentActivity activity) {
        return DialogLauncher.isDialogShown(activity, "SsidChangeDialog");
    }

    /**
     * Closes the dialog that showSsidChangeDialog showed, if it is there.
     */
    public static void dismissSsidChangeDialog(FragmentActivity activity) {
        DialogFragmentUtilsKt.dismissDialogByTag(activity.getSupportFragmentManager(), "SsidChangeDialog");
    }

    /**
     * 显示 SSID 变化弹窗；无 WiFi 变化或已有其他弹窗时返回 null。
     */
    public static CommonDialog showSsidChangeDialog(FragmentActivity activity, boolean isWiFiConnected) {
        // The Wi-Fi change check runs before the priority-dialog check, and either one failing
        // returns null without building anything.
        if (!App.Companion.getAppViewModel().hasWifiChanged()) {
            return null;
        }
        if (PriorityDialogs.isDialogShown(activity)) {
            return null;
        }
        // The builder lambda delays creating the dialog until DialogLauncher asks for it. Whatever
        // DialogLauncher returns is passed back to the caller.
        return DialogLauncher.showDialog(activity,
                "SsidChangeDialog",
                () -> buildSsidChangeDialog(activity, isWiFiConnected));
    }

    public static CommonDialog showSsidChangeDialogDefaults(FragmentActivity activity, boolean isWiFiConnected, int defaultMask, Object obj) {
        // Bit 1 sets isWiFiConnected to false; activity cannot be defaulted.
        return showSsidChangeDialog(activity, (defaultMask & 1) != 0 ? false : isWiFiConnected);
    }

    public static CommonDialog buildSsidChangeDialog(FragmentActivity activity, boolean isWiFiConnected) {
        return createSsidChangeDialog(activity, isWiFiConnected);
    }

    /**
     * Takes a plain Activity, so the dialog can be built without a FragmentActivity.
     * isWiFiConnected goes into Config's second argument, the slot the other dialogs label isDark.
     * Mask 16777213 leaves only that bit clear.
     */
    public static CommonDialog createSsidChangeDialog(Activity activity, boolean isWiFiConnected) {
        String connectText = activity.getString(StringResourceIds.connect_host_node_5);
        String cancelText = activity.getString(StringResourceIds.action_7);
        String confirmText = activity.getString(StringResourceIds.connect_ap_30);
        // connect_host_node_5 is the message, action_7 the cancel label and connect_ap_30 the
        // confirm label.
        return CommonDialogExtKt.createMessageTwoButtonDialog(connectText,
                cancelText, com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle.SurfaceHighWithOnSurfaceVariant,
                dialog -> onSsidCancelClick(dialog),
                confirmText, com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle.SurfaceHighWithPrimary,
                dialog -> onSsidConnectClick(activity, dialog),
                new CommonDialog.Config(
                        0,
                        isWiFiConnected,
                        0,
                        0,
                        0,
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
                        16777213,
                        null
                ));
    }

    public static CommonDialog createSsidChangeDialogDefaults(Activity activity, boolean isWiFiConnected, int defaultMask, Object obj) {
        if ((defaultMask & 1) != 0) {
            isWiFiConnected = false;
        }
        return createSsidChangeDialog(activity, isWiFiConnected);
    }

    public static kotlin.Unit onSsidCancelClick(CommonDialog dialog) {
        AppLog.log("ssidChangedDialog", "\u70b9\u51fbWiFi\u5207\u6362\u5f39\u7a97\u53d6\u6d88");
        // Resetting before dismissing makes hasWifiChanged report false, so showSsidChangeDialog
        // will not reopen the dialog for the same change.
        App.Companion.getAppViewModel().resetWifiChangeState();
        // dismissAllowingStateLoss lets the click close the dialog even after the host has saved
        // its state, where a plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
        return kotlin.Unit.INSTANCE;
    }

    public static kotlin.Unit onSsidConnectClick(Activity activity, CommonDialog dialog) {
        AppLog.log("ssidChangedDialog", "\u70b9\u51fbWiFi\u5207\u6362\u5f39\u7a97\u8fde\u63a5");
        App.Companion.getAppViewModel().resetWifiChangeState();
        dialog.dismissAllowingStateLoss();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(603979776);
        BundleKeys bundleKeys = BundleKeys.INSTANCE;
        // Both the extra key and its value come from BundleKeys, so MainActivity must read the
        // same key to react to this launch.
        intent.putExtra(bundleKeys.getExtraKey(), bundleKeys.getExtraValue());
        activity.startActivity(intent);
        return kotlin.Unit.INSTANCE;
    }
}

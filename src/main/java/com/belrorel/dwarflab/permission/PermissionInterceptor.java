/*
 * Turns XXPermissions request results into feedback for the user. Granted results go straight to
 * the caller's callback. Denied results are also forwarded first, and then either a short toast is
 * shown or, when the denial is permanent, a dialog names the denied permissions by localized group
 * and offers to open the system settings page. When the user returns from settings, the callback
 * is told that every permission is granted, or the dialog reopens with a freshly queried denied
 * list. This repeats until everything is granted or the user leaves the dialog. Permissions of one
 * group collapse to a single label, and the labels are joined with "、".
 */
package com.belrorel.dwarflab.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.utils.ToastUtils;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;
import unnamed.ResourceHelper;

/**
 * Holds no fields. All state travels through method parameters and through the anonymous listeners
 * that capture them.
 */
public final class PermissionInterceptor implements IPermissionInterceptor {
    /**
     * Passes the granted subset and the all-granted flag through unchanged, with no UI. A null
     * callback makes this a no-op.
     */
    @Override
    public void grantedPermissions(Activity activity, List<String> allPermissions, List<String> grantedPermissions, boolean all, OnPermissionCallback callback) {
        if (callback != null) {
            callback.onGranted(grantedPermissions, all);
        }
    }

    /**
     * The caller's onDenied runs before any toast or dialog, so it fires even when the settings
     * dialog follows. When never is true, a normal request can no longer bring the permission
     * back.
     */
    @Override
    public void deniedPermissions(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean never, OnPermissionCallback callback) {
        if (callback != null) {
            callback.onDenied(deniedPermissions, never);
        }

        // After a permanent denial the only way left is the settings page, so the dialog replaces
        // the toast and the toast branches below are skipped.
        if (never) {
            showPermissionSettingDialog(activity, allPermissions, deniedPermissions, callback);
            return;
        }

        // Background location alone gets its own hint. For example, a denied list of
        // [ACCESS_BACKGROUND_LOCATION] takes this branch, while [ACCESS_FINE_LOCATION,
        // ACCESS_BACKGROUND_LOCATION] falls through to the generic hint.
        if (deniedPermissions.size() == 1 &&
                "android.permission.ACCESS_BACKGROUND_LOCATION".equals(deniedPermissions.get(0))) {

            // 如果只是拒绝了后台定位权限申请，那么就提示这个权限的特殊性
            ToastUtils.shortShow(activity, activity.getString(R.string.common_permission_background_location_fail_hint));
            return;
        }

        ToastUtils.shortShow(activity, activity.getString(R.string.common_permission_fail_hint));
    }

    /**
     * Returns early when the activity is null, finishing or destroyed, because such a window
     * cannot host a dialog. isDestroyed exists only from API 17 (JELLY_BEAN_MR1), hence the
     * version guard.
     */
    private void showPermissionSettingDialog(final Activity activity, final List<String> allPermissions, final List<String> deniedPermissions, final OnPermissionCallback callback) {
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle(R.string.common_permission_alert)
                .setMessage(getPermissionHint(activity, deniedPermissions))
                .setPositiveButton(ResourceHelper.getString(activity, R.string.common_permission_goto_setting_path), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens the settings page for only the still-denied permissions. The page
                        // callback fires when the user comes back, whatever they changed.
                        XXPermissions.startPermissionActivity(activity, deniedPermissions, new OnPermissionPageCallback() {
                            @Override
                            public void onGranted() {
                                if (callback == null) {
                                    return;
                                }
                                // Reports the whole requested list as granted with all set to
                                // true, not just the subset that was fixed in settings.
                                callback.onGranted(allPermissions, true);
                            }

                            // The denied list is queried again against allPermissions instead of
                            // reused, so permissions granted on the settings page drop out of the
                            // next dialog's message.
                            @Override
                            public void onDenied() {
                                // 仍有权限未授予，再次显示设置引导对话框
                                showPermissionSettingDialog(activity, allPermissions, XXPermissions.getDenied(activity, allPermissions), callback);
                            }
                        });
                    }
                })
                .show();

    }

    /**
     * Falls back to the generic manual hint when the list is null or empty, or when none of its
     * entries maps to a known label. Otherwise it puts the joined labels into the assign hint; for
     * example, [CAMERA, RECORD_AUDIO] yields the camera and microphone labels separated by "、".
     */
    private String getPermissionHint(Context context, List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return context.getString(R.string.common_permission_manual_fail_hint);
        }
        List<String> permissionNameList = getPermissionNameList(context, permissions);
        if (!permissionNameList.isEmpty()) {
            return context.getString(R.string.common_permission_manual_assign_fail_hint, listToString(permissionNameList));
        }
        return context.getString(R.string.common_permission_manual_fail_hint);
    }

    /**
     * Maps each permission to a localized group label, keeping first-seen order and adding a label
     * only if it is not already present. Permissions not listed below hit the default branch and
     * add nothing.
     */
    private List<String> getPermissionNameList(Context context, List<String> permissions) {
        List<String> list = new ArrayList<>();

        for (String permission : permissions) {

            // 有些权限属于同一个组，这里返回的是一组不重复的权限文案

            switch (permission) {
                // Each case block repeats the same step: look up the label, then add it only if
                // absent.
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR": {
                    String name = context.getString(R.string.common_permission_calendar);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.CAMERA": {
                    String name = context.getString(R.string.common_permission_camera);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS":
                case "android.permission.GET_ACCOUNTS": {
                    String name = context.getString(R.string.common_permission_contacts);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                case "android.permission.ACCESS_BACKGROUND_LOCATION": {
                    String name;
                    // The location label is chosen by looking at the whole input list, not just
                    // the current entry. If fine or coarse location is present, the plain location
                    // label wins, so [FINE, BACKGROUND] gives one location label; background alone
                    // gives the background label.
                    if (permissions.contains("android.permission.ACCESS_FINE_LOCATION") ||
                            permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                        name = context.getString(R.string.common_permission_location);
                    } else {
                        name = context.getString(R.string.common_permission_location_background);
                    }
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.RECORD_AUDIO": {
                    String name = context.getString(R.string.common_permission_microphone);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.CALL_PHONE":
                case "android.permission.ANSWER_PHONE_CALLS":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.USE_SIP": {
                    String name = context.getString(R.string.common_permission_phone);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.ACTIVITY_RECOGNITION": {
                    String name = context.getString(R.string.common_permission_activity_recognition);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.BODY_SENSORS": {
                    String name = context.getString(R.string.common_permission_sensors);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.RECEIVE_MMS": {
                    String name = context.getString(R.string.common_permission_sms);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE": {
                    String name = context.getString(R.string.common_permission_storage);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.PROCESS_OUTGOING_CALLS": {
                    // From Android 10 (Q) the call-log permissions get their own label. Below that
                    // they reuse the phone label, and the contains check then merges them with the
                    // phone permissions.
                    String name = context.getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? R.string.common_permission_call_log : R.string.common_permission_phone);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.SYSTEM_ALERT_WINDOW": {
                    String name = context.getString(R.string.common_permission_window);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.PACKAGE_USAGE_STATS": {
                    String name = context.getString(R.string.common_permission_task);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.WRITE_SETTINGS": {
                    String name = context.getString(R.string.common_permission_setting);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.REQUEST_INSTALL_PACKAGES": {
                    String name = context.getString(R.string.common_permission_install);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.NOTIFICATION_SERVICE":
                case "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE": {
                    String name = context.getString(R.string.common_permission_notification);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS": {
                    String name = context.getString(R.string.common_permission_ignore_battery);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.MANAGE_EXTERNAL_STORAGE": {
                    // Below Android 11 (R) this permission adds no label, so a list holding only
                    // it falls back to the generic hint.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        String name = context.getString(R.string.common_permission_manage_storage);
                        if (!list.contains(name)) {
                            list.add(name);
                        }
                    }
                    break;
                }
                case "android.permission.ACCESS_NOTIFICATION_POLICY": {
                    String name = context.getString(R.string.common_permission_not_disturb);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                case "android.permission.SCHEDULE_EXACT_ALARM": {
                    String name = context.getString(R.string.common_permission_alarm);
                    if (!list.contains(name)) {
                        list.add(name);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return list;
    }

    /**
     * Puts "、" between items, with no separator before the first. Null or empty input yields an
     * empty string.
     */
    private String listToString(List<String> hints) {
        if (hints == null || hints.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String text : hints) {
            if (builder.length() == 0) {
                builder.append(text);
            } else {
                builder.append("、").append(text);
            }
        }
        return builder.toString();
    }
}

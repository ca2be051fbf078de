/*
 * Turns a list of Android permission strings into one user-facing text of permission group names.
 * permissionsToStrings maps each permission to a localized label from string resources, adding
 * each label once in first-seen order. listToString joins the labels with the ideographic comma 、,
 * and getPermissionString chains the two steps. Permissions that match no case are dropped, and
 * several cases depend on the running Android version.
 */
package com.belrorel.dwarflab.utils;

import android.content.Context;
import android.os.Build;

import com.belrorel.dwarflab.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionNameConvert {

    /**
     * For example, [CAMERA, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION] becomes the camera
     * label, then 、, then the location label, which appears only once.
     */
    public static String getPermissionString(Context context, List<String> permissionList) {
        List<String> newPermissionList = permissionsToStrings(context, permissionList);
        return listToString(newPermissionList);
    }

    /**
     * 将集合拼接转换成字符串
     */
    public static String listToString(List<String> list) {
        // Null or empty input yields "". Otherwise the separator goes only between items, so [a,
        // b, c] becomes a、b、c. An empty first item leaves the builder empty, so the next item is
        // appended without a separator.
        if (list != null && !list.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String s : list) {
                if (0 == builder.length()) {
                    builder.append(s);
                } else {
                    builder.append("、").append(s);
                }
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * The permissions list must be non-null, because it is iterated and also searched by the
     * background-location case. The result never holds the same label twice, because every branch
     * checks contains before adding. Labels are compared as text, so two resources with identical
     * wording also merge into one entry.
     */
    public static List<String> permissionsToStrings(Context context, List<String> permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            // A null element throws NullPointerException at the String switch; a string that
            // matches no case adds nothing.
            switch (permission) {
                // All SMS, MMS and WAP-push receive permissions share one SMS label.
                case "android.permission.SEND_SMS":
                case "android.permission.RECEIVE_SMS":
                case "android.permission.READ_SMS":
                case "android.permission.RECEIVE_WAP_PUSH":
                case "android.permission.RECEIVE_MMS": {
                    String str = context.getString(R.string.common_permission_sms);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION": {
                    String str = context.getString(R.string.common_permission_location);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                // Background location is shown as plain location when fine or coarse location is
                // also requested, so the user sees a single location entry. For example,
                // [ACCESS_BACKGROUND_LOCATION] alone gives the background-location label, while
                // [ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION] gives the location label
                // once.
                case "android.permission.ACCESS_BACKGROUND_LOCATION": {
                    String str;
                    if (!permissions.contains("android.permission.ACCESS_FINE_LOCATION") &&
                            !permissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                        str = context.getString(R.string.common_permission_location_background);
                    } else {
                        str = context.getString(R.string.common_permission_location);
                    }
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.READ_CALL_LOG":
                case "android.permission.WRITE_CALL_LOG":
                case "android.permission.PROCESS_OUTGOING_CALLS": {
                    int resId = R.string.common_permission_phone;
                    // From Android Q the call-log permissions get their own label. Before Q they
                    // use the phone label, and deduplication then merges them with the phone group
                    // below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        resId = R.string.common_permission_call_log;
                    }
                    String str = context.getString(resId);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                // Call, voicemail, SIP and phone-state permissions all map to the same phone
                // label.
                case "android.permission.CALL_PHONE":
                case "com.android.voicemail.permission.ADD_VOICEMAIL":
                case "android.permission.USE_SIP":
                case "android.permission.READ_PHONE_NUMBERS":
                case "android.permission.READ_PHONE_STATE":
                case "android.permission.ANSWER_PHONE_CALLS": {
                    String str = context.getString(R.string.common_permission_phone);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.MANAGE_EXTERNAL_STORAGE":
                    // Below Android R this permission adds no label at all.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        String str = context.getString(R.string.common_permission_manage_storage);
                        if (!result.contains(str)) {
                            result.add(str);
                        }
                    }
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                // Read and write storage share one storage label, which is separate from the
                // manage-storage label above.
                case "android.permission.WRITE_EXTERNAL_STORAGE": {
                    String str = context.getString(R.string.common_permission_storage);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.NOTIFICATION_SERVICE": {
                    String str = context.getString(R.string.common_permission_notification);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.READ_CALENDAR":
                case "android.permission.WRITE_CALENDAR": {
                    String str = context.getString(R.string.common_permission_calendar);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.CAMERA": {
                    String str = context.getString(R.string.common_permission_camera);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.GET_ACCOUNTS":
                case "android.permission.READ_CONTACTS":
                case "android.permission.WRITE_CONTACTS": {
                    String str = context.getString(R.string.common_permission_contacts);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.RECORD_AUDIO": {
                    String str = context.getString(R.string.common_permission_microphone);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.ACTIVITY_RECOGNITION": {
                    String str = context.getString(R.string.common_permission_activity_recognition);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.BODY_SENSORS": {
                    String str = context.getString(R.string.common_permission_sensors);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                // Each of these special-access permissions, from overlay windows through exact
                // alarms, maps to its own label with no version check.
                case "android.permission.SYSTEM_ALERT_WINDOW": {
                    String str = context.getString(R.string.common_permission_window);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.REQUEST_INSTALL_PACKAGES": {
                    String str = context.getString(R.string.common_permission_install);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.PACKAGE_USAGE_STATS": {
                    String str = context.getString(R.string.common_permission_task);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.WRITE_SETTINGS": {
                    String str = context.getString(R.string.common_permission_setting);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS": {
                    String str = context.getString(R.string.common_permission_ignore_battery);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE": {
                    String str = context.getString(R.string.common_permission_notification_listener);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.ACCESS_NOTIFICATION_POLICY": {
                    String str = context.getString(R.string.common_permission_not_disturb);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.BIND_VPN_SERVICE": {
                    String str = context.getString(R.string.common_permission_vpn);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.SCHEDULE_EXACT_ALARM": {
                    String str = context.getString(R.string.common_permission_alarm);
                    if (!result.contains(str)) {
                        result.add(str);
                    }
                    break;
                }
                case "android.permission.BLUETOOTH_SCAN":
                case "android.permission.BLUETOOTH_ADVERTISE":
                case "android.permission.BLUETOOTH_CONNECT":
                    // Bluetooth permissions are labelled only on Android S and later; on older
                    // versions they add nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        String str = context.getString(R.string.common_permission_bluetooth);
                        if (!result.contains(str)) {
                            result.add(str);
                        }
                    }
                    break;
                case "android.permission.ACCESS_MEDIA_LOCATION":
                    // Media-location access is labelled only from Android Q onward.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String str = context.getString(R.string.common_permission_media_location);
                        if (!result.contains(str)) {
                            result.add(str);
                        }
                    }
                    break;
            }
        }
        return result;
    }

}

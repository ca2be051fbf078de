/*
 * Stand-in for XXPermissions' PermissionLists (com.hjq.permissions), not the library: the
 * permissions the app asks for, each checked against the API level the device runs. A permission
 * newer than the device is judged by the older permission that stood for it (or counts as granted
 * when none did); one that no longer has an effect counts as granted.
 */
package com.hjq.permissions.permission;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.permission.common.SpecialPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PermissionLists {

    private PermissionLists() {
    }

    public static IPermission getAccessFineLocationPermission() {
        return new RuntimePermission(Manifest.permission.ACCESS_FINE_LOCATION, 1, 0, null);
    }

    public static IPermission getAccessCoarseLocationPermission() {
        return new RuntimePermission(Manifest.permission.ACCESS_COARSE_LOCATION, 1, 0, null);
    }

    /** Before API 31 a BLE scan needs fine location. */
    public static IPermission getBluetoothScanPermission() {
        return new RuntimePermission(Manifest.permission.BLUETOOTH_SCAN, 31, 0,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static IPermission getBluetoothConnectPermission() {
        return new RuntimePermission(Manifest.permission.BLUETOOTH_CONNECT, 31, 0, null);
    }

    /** Before API 33 a Wi-Fi scan needs fine location. */
    public static IPermission getNearbyWifiDevicesPermission() {
        return new RuntimePermission(Manifest.permission.NEARBY_WIFI_DEVICES, 33, 0,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static IPermission getReadMediaImagesPermission() {
        return new RuntimePermission(Manifest.permission.READ_MEDIA_IMAGES, 33, 0,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static IPermission getReadMediaVideoPermission() {
        return new RuntimePermission(Manifest.permission.READ_MEDIA_VIDEO, 33, 0,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static IPermission getReadMediaVisualUserSelectedPermission() {
        return new RuntimePermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, 34, 0, null);
    }

    /** Scoped storage (API 30 on) needs no write permission. */
    public static IPermission getWriteExternalStoragePermission() {
        return new RuntimePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, 29, null);
    }

    public static IPermission getRecordAudioPermission() {
        return new RuntimePermission(Manifest.permission.RECORD_AUDIO, 1, 0, null);
    }

    /** A runtime permission from API 33; before that only the settings switch grants it. */
    public static IPermission getPostNotificationsPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new RuntimePermission(Manifest.permission.POST_NOTIFICATIONS, 33, 0, null);
        }
        return new NotificationSwitch();
    }

    /** The permission of that platform name, for the string-based calls. */
    public static IPermission getPermission(String name) {
        switch (name) {
            case Manifest.permission.BLUETOOTH_SCAN:
                return getBluetoothScanPermission();
            case Manifest.permission.BLUETOOTH_CONNECT:
                return getBluetoothConnectPermission();
            case Manifest.permission.NEARBY_WIFI_DEVICES:
                return getNearbyWifiDevicesPermission();
            case Manifest.permission.READ_MEDIA_IMAGES:
                return getReadMediaImagesPermission();
            case Manifest.permission.READ_MEDIA_VIDEO:
                return getReadMediaVideoPermission();
            case Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED:
                return getReadMediaVisualUserSelectedPermission();
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return getWriteExternalStoragePermission();
            case Manifest.permission.POST_NOTIFICATIONS:
                return getPostNotificationsPermission();
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                // From API 33 reading shared images takes READ_MEDIA_IMAGES.
                return Build.VERSION.SDK_INT >= 33 ? getReadMediaImagesPermission()
                        : new RuntimePermission(name, 1, 0, null);
            default:
                return new RuntimePermission(name, 1, 0, null);
        }
    }

    /** The names to ask the system for so that permission gets granted; empty if none will do. */
    public static List<String> getRequestNames(IPermission permission) {
        if (permission instanceof RuntimePermission) {
            String name = ((RuntimePermission) permission).effectiveName();
            if (name != null) {
                return Collections.singletonList(name);
            }
        }
        return Collections.emptyList();
    }

    static List<Intent> appDetails(Context context) {
        List<Intent> intents = new ArrayList<>();
        intents.add(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
        return intents;
    }

    private static final class RuntimePermission implements IPermission {
        private final String name;
        private final int fromVersion;
        private final int untilVersion;
        private final String olderName;

        RuntimePermission(String name, int fromVersion, int untilVersion, String olderName) {
            this.name = name;
            this.fromVersion = fromVersion;
            this.untilVersion = untilVersion;
            this.olderName = olderName;
        }

        /** The name that stands for this permission on this device; null when none is needed. */
        String effectiveName() {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk < fromVersion) {
                return olderName;
            }
            if (untilVersion > 0 && sdk > untilVersion) {
                return null;
            }
            return name;
        }

        @Override
        public String getPermissionName() {
            return name;
        }

        @Override
        public int getFromAndroidVersion(Context context) {
            return fromVersion;
        }

        @Override
        public boolean isGrantedPermission(Context context, boolean skipRequest) {
            String effective = effectiveName();
            return effective == null
                    || context.checkSelfPermission(effective) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public List<Intent> getPermissionSettingIntents(Context context, boolean skipRequest) {
            return appDetails(context);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static final class NotificationSwitch extends SpecialPermission {
        @Override
        public String getPermissionName() {
            return Manifest.permission.POST_NOTIFICATIONS;
        }

        @Override
        public int getFromAndroidVersion(Context context) {
            return 1;
        }

        @Override
        public boolean isGrantedPermission(Context context, boolean skipRequest) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return manager == null || manager.areNotificationsEnabled();
        }

        @Override
        public List<Intent> getPermissionSettingIntents(Context context, boolean skipRequest) {
            List<Intent> intents = new ArrayList<>();
            intents.add(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
            intents.addAll(appDetails(context));
            return intents;
        }

        @Override
        public String toString() {
            return getPermissionName();
        }
    }
}

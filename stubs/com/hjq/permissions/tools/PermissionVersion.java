/*
 * Stand-in for XXPermissions' PermissionVersion (com.hjq.permissions), not the library.
 */
package com.hjq.permissions.tools;

import android.os.Build;

public final class PermissionVersion {

    private PermissionVersion() {
    }

    /** The API level the device runs. */
    public static int getCurrentVersion() {
        return Build.VERSION.SDK_INT;
    }
}

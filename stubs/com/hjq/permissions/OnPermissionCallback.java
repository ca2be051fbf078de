/*
 * Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), not the library. It
 * answers in both forms the app implements: by permission name (onGranted / onDenied) and by
 * permission object (onResult). Each is called; implement the one you use.
 */
package com.hjq.permissions;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {

    /** Called when at least one permission is granted; all tells whether every one is. */
    default void onGranted(List<String> permissions, boolean all) {
    }

    /** Called when at least one permission is denied; never tells whether one is denied for good. */
    default void onDenied(List<String> permissions, boolean never) {
    }

    /** Called once with every requested permission, split into granted and denied. */
    default void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
    }
}

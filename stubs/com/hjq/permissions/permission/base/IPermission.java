/*
 * Stand-in for XXPermissions' IPermission (com.hjq.permissions), not the library: one permission
 * that can be checked and requested. Implementations come from PermissionLists.
 */
package com.hjq.permissions.permission.base;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface IPermission {

    /** The platform name, e.g. android.permission.RECORD_AUDIO. */
    String getPermissionName();

    /** The first API level that has this permission. */
    int getFromAndroidVersion(Context context);

    boolean isGrantedPermission(Context context, boolean skipRequest);

    default boolean isGrantedPermission(Context context) {
        return isGrantedPermission(context, true);
    }

    /** Permissions that must be granted before this one; none here. */
    default List<IPermission> getForegroundPermissions(Context context) {
        return null;
    }

    /** The screens where the user can grant it by hand. */
    List<Intent> getPermissionSettingIntents(Context context, boolean skipRequest);
}

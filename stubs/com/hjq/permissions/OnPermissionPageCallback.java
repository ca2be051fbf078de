/*
 * Stand-in for XXPermissions' OnPermissionPageCallback (com.hjq.permissions), not the library:
 * told, on return from the settings screen, whether the permissions are now granted.
 */
package com.hjq.permissions;

public interface OnPermissionPageCallback {

    void onGranted();

    void onDenied();
}

/*
 * Stand-in for XXPermissions' OnPermissionDescription (com.hjq.permissions), not the library: the
 * explanation shown around a request. askWhetherRequestPermission decides whether the system
 * prompt runs (continueRequestRunnable) or the request ends denied (breakRequestRunnable).
 */
package com.hjq.permissions;

import android.app.Activity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionDescription {

    void askWhetherRequestPermission(Activity activity, List<IPermission> requestList,
                                     Runnable continueRequestRunnable, Runnable breakRequestRunnable);

    void onRequestPermissionStart(Activity activity, List<IPermission> requestList);

    void onRequestPermissionEnd(Activity activity, List<IPermission> requestList);
}

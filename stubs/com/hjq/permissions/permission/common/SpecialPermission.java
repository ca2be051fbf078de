/*
 * Stand-in for XXPermissions' SpecialPermission (com.hjq.permissions), not the library: a
 * permission that no runtime dialog grants, only a settings screen (here: notifications before
 * API 33, when they are switched off).
 */
package com.hjq.permissions.permission.common;

import com.hjq.permissions.permission.base.IPermission;

public abstract class SpecialPermission implements IPermission {
}

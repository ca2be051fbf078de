/*
 * Stand-in for XXPermissions' OnPermissionInterceptor (com.hjq.permissions), not the library. The
 * app passes one (or null) to interceptor() and calls nothing on it, so it declares nothing; the
 * stand-in hands results straight to the callback.
 */
package com.hjq.permissions;

public interface OnPermissionInterceptor {
}

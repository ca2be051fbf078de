/*
 * Wraps a Context to answer package and permission questions for callers. It checks permissions,
 * looks up application and package info through PackageManager, tells whether the calling process
 * is an instant app, and tells whether a package name belongs to a uid.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

/**
 * 在权限检查中具有package 访问权限的那些类的辅助方法。
 */
public class PackageHelper {
  public final Context context;

  public PackageHelper(Context context) {
    this.context = context;
  }

  /**
   * 确定调用方或自身是否被授予给定的权限。
   */
  public int checkPermission(String permission) {
    // Checks the calling process during an IPC call, and this process otherwise. Returns
    // PERMISSION_GRANTED or PERMISSION_DENIED.
    return context.checkCallingOrSelfPermission(permission);
  }

  /**
   * 获取有关应用程序的信息
   */
  public ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getApplicationInfo(packageName, flags);
  }

  /**
   * 检索给定应用程序的用户可见名称。
   */
  public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
    // Throws NameNotFoundException when the package is not installed. Flags 0 requests only basic
    // info.
    ApplicationInfo info = this.context.getPackageManager().getApplicationInfo(packageName, 0);
    PackageManager pm = this.context.getPackageManager();
    return pm.getApplicationLabel(info);
  }

  /**
   * 检索有关包的整体信息。
   */
  public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }

  /**
   * Outside a binder call, getCallingUid returns this process's uid, so the first branch checks
   * this app itself. For another caller, a uid with no name, or a platform without instant app
   * support, the method returns false.
   */
  public boolean isCallerInstantApp() {
    if (Binder.getCallingUid() == android.os.Process.myUid()) {
      return InstantAppChecker.isInstantApp(context);
    } else if (PlatformVersions.supportsInstantApps()) {
      String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
      if (packageName != null) {
        return context.getPackageManager().isInstantApp(packageName);
      }
    }
    return false;
  }

  /**
   * When supported, AppOpsManager.checkPackage throws SecurityException on a mismatch, and that is
   * mapped to false.
   */
  public final boolean isPackageOfUid(int uid, String packageName) {
    if (PlatformVersions.supportsAppOpsCheckPackage()) {
      try {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
        if (appOpsManager == null) {
          // This NullPointerException is not caught here and reaches the caller.
          throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
        }
        appOpsManager.checkPackage(uid, packageName);
        return true;
      } catch (SecurityException ignored) {
        return false;
      }
    }

    // Fallback: an exact match against every package that shares the uid. A null name or an
    // unknown uid gives false.
    String[] packages = context.getPackageManager().getPackagesForUid(uid);
    if (packageName != null && packages != null) {
      for (int i = 0; i < packages.length; i++) {
        if (packageName.equals(packages[i])) {
          return true;
        }
      }
    }
    return false;
  }
}

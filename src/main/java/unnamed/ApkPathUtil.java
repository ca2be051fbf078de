/*
 * Finds the running app's APK file through its ApplicationInfo and hashes it.
 * FileHashUtil.computeFileHash is tried first and computeFallbackHash second, and the first
 * non-null result is kept in a static field for later calls.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

/**
 * APK 路径与哈希工具
 */
public abstract class ApkPathUtil {
    public static String cachedApkPath = null;

    /** 运行中 APK 的路径 */
    public static String getApkPath(Context context) {
        // Any failure while reading the application info is printed and turned into null, so
        // callers get null rather than an exception.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    public static String getCachedApkPath(Context context) {
        if (cachedApkPath == null) {
            // 优先使用 getApkFileHash，取不到时退回 getFallbackApkHash，结果缓存
            String apkPath = getApkFileHash(context);
            String hash;
            if (apkPath == null) {
                String fallback = getFallbackApkHash(context);
                hash = fallback != null ? fallback : null;
            } else {
                hash = apkPath;
            }

            // A null result is stored as well, so the field stays null and the next call tries
            // both hashes again.
            cachedApkPath = hash;
            return hash;
        }
        return cachedApkPath;
    }

    public static String getFallbackApkHash(Context context) {
        return FileHashUtil.computeFallbackHash(new File(getApkPath(context)));
    }

    public static String getApkFileHash(Context context) {
        return FileHashUtil.computeFileHash(new File(getApkPath(context)));
    }
}

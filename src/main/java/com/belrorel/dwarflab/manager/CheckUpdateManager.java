/*
 * Supports app and firmware updates. It downloads a firmware file into the app's external
 * Downloads directory under a temporary name and renames it once the download completes. It also
 * launches the system installer for an APK and reads and compares dotted version strings. Download
 * progress goes to a RetrofitManager listener as a whole percentage, and completion or error goes
 * to DownloadCallback. The version helpers are static and need no instance.
 */
package com.belrorel.dwarflab.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.net.http.RetrofitManager;
import com.belrorel.dwarflab.net.http.dowload.DownloadInfo;
import com.belrorel.dwarflab.net.http.dowload.DownloadProgressHandler;
import com.belrorel.dwarflab.net.http.dowload.FileDownloader;
import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;
import com.belrorel.dwarflab.utils.FileUtil;

import java.io.File;
import java.text.NumberFormat;
import unnamed.ResourceHelper;

public class CheckUpdateManager {


    private static final String TAG = "CheckUpdateManager";

    /**
     * Resolved once, when the class loads, from the application context. The same directory holds
     * the temporary file and the final file.
     */
    public static String FILE_PATH = IApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

    private Activity activity;

    public CheckUpdateManager(Activity activity) {
        this.activity = activity;
    }

    public void startDownloadFirmware(String downloadLink, final RetrofitManager.ProgressListener listener, final DownloadCallback callback) {
        // The file name is the last path segment of the link, and its extension is then swapped
        // for "temp". For example, .../update_package_v1.3.0.1693.zip downloads as
        // update_package_v1.3.0.1693.temp.
        String[] fileName = downloadLink.split("/");
        final String fileNameStr = fileName[fileName.length - 1];

        String endNameStr = fileNameStr.substring(fileNameStr.lastIndexOf(".") + 1);
        final String tempFileName = fileNameStr.replace(endNameStr, "temp");

        Log.e(TAG, "startDownloadFirmware: " + fileNameStr);

        final NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);


        FileDownloader.downloadFile3(8,downloadLink, FILE_PATH, tempFileName
                , new DownloadProgressHandler() {
                    @Override
                    public void onProgress(DownloadInfo downloadInfo) {
                        long totalLength = downloadInfo.getFileSize();
                        String speed = downloadInfo.getSpeed();
                        String elapsedTime = downloadInfo.getUsedTime();
                        long finishSize = downloadInfo.getCurrentSize();
                        String progressStr = nf.format(((float) finishSize / totalLength) * 100);
                        // The percentage is computed in float and then truncated. For example, 512
                        // of 2048 bytes gives 25.
                        listener.progressChanged((int) (((float) finishSize / totalLength) * 100));
                    }

                    @Override
                    public void onCompleted(File file) {

                        // The temp file gets its final name only after the download completes, so
                        // an unfinished download never carries that name. onSuccess runs after the
                        // rename.
                        FileUtil.renameFile(file, new File(FILE_PATH, fileNameStr));
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail();

                    }
                });

    }

    public static void installApk(Context context, File file) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            BuglyManager.LogD("apk path", file.getAbsolutePath());
            Uri apkUri = FileProvider.getUriForFile(context, "com.belrorel.dwarflab.fileprovider", file);//在AndroidManifest中的android:authorities值
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }


        context.startActivity(i);
    }

    /**
     * Compares only the first three dot-separated parts as integers, major first, and a later part
     * decides only when the earlier ones are equal. For example, old 1.2.9 against new 1.3.0 has
     * equal majors and 3 > 2, so the result is true. Equal versions give false, and 1.3.0.1693
     * against 1.3.0.1700 also gives false because the fourth part is ignored. Too few parts throw
     * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
     */
    public static boolean isNeedUpdate(String oldVersion, String newVersion) {
        String[] oldVer = oldVersion.split("\\.");
        String[] newVer = newVersion.split("\\.");

        boolean isNeed = false;
        if (Integer.parseInt(newVer[0]) > Integer.parseInt(oldVer[0]))
            isNeed = true;
        else if (Integer.parseInt(newVer[0]) < Integer.parseInt(oldVer[0])) {
            isNeed = false;
        } else {
            if (Integer.parseInt(newVer[1]) > Integer.parseInt(oldVer[1]))
                isNeed = true;
            else if (Integer.parseInt(newVer[1]) < Integer.parseInt(oldVer[1])) {
                isNeed = false;
            } else {
                if (Integer.parseInt(newVer[2]) > Integer.parseInt(oldVer[2]))
                    isNeed = true;
                else
                    isNeed = false;
            }
        }
        return isNeed;
    }

    /**
     * Returns the text between the prefix and the first ".zip". For example,
     * update_package_v1.3.0.1693.zip gives 1.3.0.1693. A null, empty or differently shaped name
     * gives null. Because of the startsWith check, start is always 0.
     */
    public static String getDwarfVersion(String fileName) {
        String version = null;
        if (!TextUtils.isEmpty(fileName) && fileName.startsWith("update_package_v") && fileName.endsWith(".zip")) {
            int start = fileName.indexOf("update_package_v");
            int end = fileName.indexOf(".zip");
            Log.d(TAG,"getDwarfVersion startIndex: "+ start);
            Log.d(TAG,"getDwarfVersion endIndex: "+ end);
            //update_package_v1.3.0.1693.zip
            version = fileName.substring(start+"update_package_v".length(), end);
            Log.d(TAG,"getDwarfVersion version: "+ version);
        }
        return version;
    }

    public void pauseDownload() {
        // Pauses through the shared RetrofitManager instance rather than through a handle for this
        // download.
        RetrofitManager.getInstance().pauseDownload();
    }

    public interface DownloadCallback {
        void onSuccess();

        void onFail();
    }

    public static String getAppVersion(Context context) {
        // Starts from the localized unknown text, so a failed lookup still returns a string.
        // Appending "" turns a null versionName into "null".
        String version = ResourceHelper.getString(context, R.string.text_unknown);
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version + "";
    }

    public interface OnCheckUpdateListener {
        void onCheckUpdateSuccess(RFirmwareVersionBean firmwareVersionBean);

        void onCheckUpdateFail(String text);
    }

}

/*
 * Asks the system media scanner to index one file or a list of files and reports the outcome
 * through a ScannerCallback. scanFile or scanFiles records the target and mode, then connects.
 * onMediaScannerConnected then issues the scans or reports an error. onScanCompleted disconnects
 * once the single file, or every file in the list, has been reported. One instance holds one
 * request at a time, because each call overwrites the shared file, list, counter and callback
 * fields.
 */
package com.belrorel.dwarflab.utils.scanner;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.belrorel.dwarflab.manager.BuglyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**媒体文件通知扫描工具
 *
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    private static final String TAG = "MediaScanner";

    private MediaScannerConnection connection;
    private ScannerCallback callback;

    /**需要扫描的文件列表*/
    private List<File> fileList;
    /**已扫描的次数*/
    private int scanTimes;
    /**扫描类型*/
    private Type scanType;
    /**需要扫描的单个文件*/
    private File singleFile;

    private enum Type {
        Single, Multiple
    }

    public MediaScanner(Context context) {
        this.connection = new MediaScannerConnection(context, this);
    }

    /***
     * 扫描单个文件
     *
     * @param filePath String 需扫描的文件完整路径名称
     */
    public void scanFile(String filePath, ScannerCallback callback) {
        scanFile(new File(filePath), callback);
    }

    /***
     * 扫描单个文件
     *
     * @param file       需扫描的文件
     * @param callback
     */
    public void scanFile(File file, ScannerCallback callback) {
        // These fields must be set before connect, because onMediaScannerConnected reads them when
        // the connection comes up.
        this.singleFile = file;
        this.callback = callback;
        scanType = Type.Single;
        this.connection.connect();
    }

    public void scanFiles(List<String> filePathList, ScannerCallback callback) {
        if (fileList != null) {
            fileList.clear();
        } else {
            fileList = new ArrayList<>();
        }
        // Null entries are skipped, so fileList.size() can be smaller than the input, and
        // onScanCompleted counts against that size. An empty or null input still connects and then
        // ends in onScanError.
        if (filePathList != null && filePathList.size() > 0) {
            for (int i = 0; i < filePathList.size(); i++) {
                Log.e(TAG, "scanFiles: " + filePathList.get(i));
                if (filePathList.get(i) != null) {
                    fileList.add(new File(filePathList.get(i)));
                }
            }
        }
        scanTimes = 0;
        this.callback = callback;
        scanType = Type.Multiple;
        this.connection.connect();
    }


    @Override
    public void onMediaScannerConnected() {
        if (scanType != null) {
            switch (scanType) {
                case Single:
                    // A missing or nonexistent file is never scanned. The connection is closed and
                    // the error goes to the callback.
                    if (singleFile != null && singleFile.exists()) {
                        Log.e(TAG, "onMediaScannerConnected: file exists");
                        connection.scanFile(singleFile.getAbsolutePath(), null);
                    } else {
                        Log.e(TAG, "onMediaScannerConnected: file not exists");
                        connection.disconnect();
                        if (callback != null) {
                            BuglyManager.LogD(TAG,"Scanning Error");
                            callback.onScanError();
                        }
                    }
                    break;
                case Multiple:
                    if (fileList != null && fileList.size() > 0) {
                        for (int i = 0; i < fileList.size(); i++) {
                            // All paths are submitted at once, and their completions arrive one by
                            // one in onScanCompleted.
                            connection.scanFile(fileList.get(i).getAbsolutePath(), null);
                        }
                    } else {
                        connection.disconnect();
                        if (callback != null) {
                            BuglyManager.LogD(TAG,"Scanning Error");
                            callback.onScanError();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        switch (scanType) {
            case Single:
                connection.disconnect();
                if (callback != null) {
                    callback.onScanSuccess();
                }
                BuglyManager.LogD(TAG,"Finished scanning " + path);
                break;
            case Multiple:
                // Each completion bumps the counter. With three files, the third call finds size 3
                // equal to scanTimes 3, then disconnects, resets the counter and reports success
                // once.
                scanTimes = scanTimes + 1;
                if (fileList.size() == scanTimes) {
                    connection.disconnect();
                    scanTimes = 0;
                    if (callback != null) {
                        callback.onScanSuccess();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps an OnScannerListener so results reach it on the activity's UI thread, whatever thread
     * reports them.
     */
    public static class ScannerCallback {
        private boolean isIgnoreError;
        private OnScannerListener listener;
        private Activity activity;

        public ScannerCallback(Activity activity, boolean isIgnoreError, OnScannerListener listener) {
            this.activity = activity;
            this.isIgnoreError = isIgnoreError;
            this.listener = listener;
        }

        public void onScanSuccess() {
            this.activity.runOnUiThread(()->this.listener.onScanSuccess());
        }

        public void onScanError() {
            // With isIgnoreError set, a failed scan is reported to the listener as success.
            if (isIgnoreError) {
                this.activity.runOnUiThread(()->this.listener.onScanSuccess());
            } else {
                this.activity.runOnUiThread(()->this.listener.onScanError());
            }
        }
    }

    public interface OnScannerListener {
        void onScanSuccess();
        void onScanError();
    }
}

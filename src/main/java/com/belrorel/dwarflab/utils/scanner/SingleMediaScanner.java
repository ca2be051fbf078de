/*
 * Scans one file through the system media scanner as soon as it is constructed. It then
 * disconnects and hands the scanned path and content URI to the listener.
 */
package com.belrorel.dwarflab.utils.scanner;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;

/**单文件媒体扫描
 *
 */
public class SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection connection;
    private File file;
    private OnMediaScannerListener listener;

    public interface OnMediaScannerListener {
        void onScanCompleted(String filePath, Uri uri);
    }

    public SingleMediaScanner(Context context, File file, OnMediaScannerListener listener) {
        this.file = file;
        this.listener = listener;
        this.connection = new MediaScannerConnection(context, this);
        // The connection is started in the constructor, so the file and listener fields are
        // assigned first, before onMediaScannerConnected can read them.
        this.connection.connect();
    }

    public SingleMediaScanner(Context context, String filePath, OnMediaScannerListener listener) {
        this(context, new File(filePath), listener);
    }

    @Override
    public void onMediaScannerConnected() {
        this.connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String filePath, Uri uri) {
        // The URI is null when the scanner could not index the file. The listener is called after
        // the connection is already closed.
        this.connection.disconnect();
        listener.onScanCompleted(filePath, uri);
        Log.d("SingleMediaScanner", "Finished scanning " + filePath);

    }


}

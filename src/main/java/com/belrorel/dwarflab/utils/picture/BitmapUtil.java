package com.belrorel.dwarflab.utils.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures made in the app to files and into the phone's album.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** Saves the bitmap as a JPEG at path, creating its folder; false when writing fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Saves the bitmap at savePath and has the media scanner add it to the album. */
    public static void addBitmapToAlbum(Context context, Bitmap bitmap, String savePath) {
        if (saveBitmap(bitmap, savePath)) {
            MediaScannerConnection.scanFile(context, new String[]{savePath}, new String[]{"image/jpeg"}, null);
        }
    }
}

/*
 * Keeps bitmaps on disk in the app cache directory, one file per url, named by the url's MD5 hash.
 * Any bitmap read back from disk is also put into the shared memory cache, so later lookups can
 * skip the disk.
 */
package com.belrorel.dwarflab.utils.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.Md5Util;

public class BitmapLocalCacheUtils {

    private Context context;
    private File cacheParentDir;
    BitmapMemoryCacheUtils memoryCacheUtils;

    public BitmapLocalCacheUtils(Context context, BitmapMemoryCacheUtils memoryCacheUtils){
        this.context = context;
        this.memoryCacheUtils = memoryCacheUtils;
        // The external cache directory is used only while external storage is mounted; otherwise
        // the internal cache directory is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheParentDir =context.getExternalCacheDir();
        } else {
            cacheParentDir = context.getCacheDir();
        }
    }
    public Bitmap getFileBitmap(String url) {
        // Cached files are named by the MD5 of their url
        String fileName = Md5Util.Md5(url);
        Bitmap bitmap= BitmapFactory.decodeFile(new File(cacheParentDir, fileName).getAbsolutePath());
        // decodeFile returns null when the file is absent or cannot be decoded, so only real hits
        // are copied into memory.
        if(bitmap!=null)
        {memoryCacheUtils.saveBitmap(url,bitmap);}
        return bitmap;
    }
    public void saveFileBitmap(String url,Bitmap bitmap){
        String fileName =Md5Util.Md5(url);
        File file = new File(cacheParentDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Writes JPEG at quality 100; any exception while writing is printed and otherwise
            // ignored.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Wraps the uCrop library to open a crop screen for an image and read the crop result back. The
 * constructor builds one options object that both startUcrop overloads apply. The crop screen is
 * started for result from the held activity. That activity's result Intent is then passed to
 * getPathFromResult, getUriFromResult or getError.
 */
package com.belrorel.dwarflab.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.utils.OutputUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import unnamed.ResourceHelper;

public class UcropManager {

    private Activity activity;
    /**
     * Shared by every crop started from this manager. Calling init again replaces it.
     */
    private UCrop.Options options;

    public UcropManager(Activity activity) {
        this.activity = activity;
        init();
    }

    /**
     * Runs from the constructor, so the activity is already set when the title string is looked
     * up.
     */
    public void init(){
        options = new UCrop.Options();
        //分别设置三个标签页允许的手势
        options.setAllowedGestures(1, 2, 3);

        options.setToolbarColor(IApp.getResColor(R.color.colorPrimary));
        options.setStatusBarColor(IApp.getResColor(R.color.colorPrimary));
        options.setToolbarWidgetColor(IApp.getResColor(R.color.white));
        options.setActiveControlsWidgetColor(IApp.getResColor(R.color.colorPrimary));
        options.setToolbarTitle(ResourceHelper.getString(activity, R.string.text_edit_photo));

        //设置压缩后的图片在设备上的存放格式, 默认为 Bitmap.CompressFormat.JPEG
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);

        //最大缩放比例
        options.setMaxBitmapSize(1080);
    }

    /**
     * Both source and destination are file URIs. The output path comes from OutputUtil, so it may
     * lie outside the app cache.
     */
    public void startUcrop(String sourcePath){
        Uri sourceUri = Uri.fromFile(new File(sourcePath));
        Uri actualImage = Uri.fromFile(new File(OutputUtil.getRandomPicPath()));
        //启动UCrop
        UCrop.of(sourceUri, actualImage)
                .withOptions(options)
                .start(activity);
    }

    public void startUcrop(StorageMedia.Media photo){
        Uri sourceUri;
        // On Q and above, the content URI stored during the StorageMedia load is used. Below Q,
        // the DATA path is wrapped in a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sourceUri = photo.getUri();
        } else {
            sourceUri = Uri.fromFile(new File(photo.getPath()));
        }
        // The cropped result is written to a randomly named file in the app's cache directory.
        Uri actualImage = Uri.fromFile(new File(activity.getCacheDir(), OutputUtil.getRandomPicName()));
        //启动UCrop
        UCrop.of(sourceUri, actualImage)
                .withOptions(options)
                .start(activity);
    }

    /**
     * Returns an empty string when the Intent carries no output URI or the path cannot be
     * resolved.
     */
    public String getPathFromResult(Intent data){
        //图片的真实路径
        return getRealFilePath(UCrop.getOutput(data));
    }

    public Uri getUriFromResult(Intent data){
        return UCrop.getOutput(data);
    }

    public Throwable getError(Intent data){
        return UCrop.getError(data);
    }

    /**
     * 将URI转换为绝对路径
     *
     * @param uri 图片的 URI
     */
    private String getRealFilePath(final Uri uri) {
        // Stays empty for a null URI, for schemes other than file or content, and when a content
        // query finds no row or no DATA column.
        String filePath = "";
        if (null == uri) return filePath;
        String scheme = uri.getScheme();
        // With no scheme, the URI's path is used as the file path as it stands.
        if (scheme == null) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Content URIs are resolved by reading the DATA column of the first matching row.
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        filePath = cursor.getString(columnIndex);
                    }
                }
                // Closed only when the query returned a cursor. A null cursor leaves filePath
                // empty.
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * 获取图片的uri
     */
    private Uri getUriByOsVersion(File file) {
        //适配安卓7.0以上拍照照片路径获取问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //getUriForFile( , ,file)三个参数
            //第一个参数是activity对象，第二个参数是FileProvider的authority
            //第三个参数是用于存储照片的文件
            return FileProvider.getUriForFile(
                    activity,
                    "com.belrorel.dwarflab.fileProvider",
                    file);
        } else {
            // Below N a plain file URI is returned. On N and above the file goes through
            // FileProvider, whose authority must match a provider declared in the app manifest.
            return Uri.fromFile(file);
        }
    }

    /**
     * 根据URI获取Bitmap
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        // Returns null if decoding throws IOException, so callers must check the result.
        Bitmap bit = null;
        try {
            bit = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bit;
    }
}

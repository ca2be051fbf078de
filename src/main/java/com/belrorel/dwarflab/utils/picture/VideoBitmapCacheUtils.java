/*
 * Shows a video thumbnail for a URL by trying three tiers in order: a memory cache, a file cache,
 * then building the bitmap in the background. The constructor wires the tiers so the file cache
 * and the background loader receive the same memory cache instance that lookups check first.
 */
package com.belrorel.dwarflab.utils.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

public class VideoBitmapCacheUtils {

    //内存缓存
    private BitmapMemoryCacheUtils myBitmapCacheUtils = new BitmapMemoryCacheUtils();

    //本地缓存
    private BitmapLocalCacheUtils myBitmapFileCacheUtils;

    //网络缓存
    private VideoBitmapNetCacheUtils myBitmapNetUtils;

    private static final String TAG="BitmapCacheUtils";

    //初始化 BitmapLocalCacheUtils 和 mMyBitmapNetUtils
    public VideoBitmapCacheUtils(Context context) {
        // Gets the same memory cache object that setImageBitmap queries first, so all tiers share
        // one instance.
        myBitmapFileCacheUtils = new BitmapLocalCacheUtils(context, myBitmapCacheUtils);

        myBitmapNetUtils = new VideoBitmapNetCacheUtils(myBitmapFileCacheUtils, myBitmapCacheUtils);
    }

    /**
     * @param ivPic  展示图片的imageView
     * @param imgUrl 图片 ,对应的 网络地址
     */
    public void setImageBitmap(ImageView ivPic, String imgUrl, ImageView.ScaleType scaleType) {
        //内存缓存
        Bitmap bitmap = myBitmapCacheUtils.getBitmap(imgUrl);
        // A memory hit ends the lookup. The scale type is set before the bitmap, as on the file
        // path below.
        if (bitmap != null) {
            ivPic.setScaleType(scaleType);
            ivPic.setImageBitmap(bitmap);
            Log.i("", "内存中获取图片");
            return;
        }

        //本地缓存
        bitmap = myBitmapFileCacheUtils.getFileBitmap(imgUrl);
        if (bitmap != null) {
            ivPic.setScaleType(scaleType);
            ivPic.setImageBitmap(bitmap);
            Log.i("", "文件中获取图片");
            return;
        }

        //网络缓存
        myBitmapNetUtils.getBitmapFromNet(ivPic, imgUrl, scaleType);
    }


}

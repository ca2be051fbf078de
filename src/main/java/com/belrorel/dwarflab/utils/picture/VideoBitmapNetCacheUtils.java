/*
 * Produces a bitmap for a URL off the main thread and, on success, shows it in the given ImageView
 * and stores it in the file and memory caches passed to the constructor. getBitmapFromNet forwards
 * to createBitmap. There, an RxJava Observable builds the thumbnail on the computation scheduler
 * and delivers it on the Android main thread, with a loading placeholder shown first. An HTTP
 * download helper and an AsyncTask subclass that uses it also live here. The task keeps its view
 * and URL in fields between its background and main-thread steps.
 */
package com.belrorel.dwarflab.utils.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.belrorel.dwarflab.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 该类的主要功能是捕获bitmap，并将该bitmap存入本地缓存和内存缓存
 */
public class VideoBitmapNetCacheUtils {

    //本地缓存工具类
    private BitmapLocalCacheUtils mLocalCacheUtils;

    // 内存缓存工具类
    private BitmapMemoryCacheUtils mMemoryCacheUtils;

    /**
     * Both caches are held by reference, so anything stored here can be found by later lookups on
     * the same instances.
     */
    public VideoBitmapNetCacheUtils(BitmapLocalCacheUtils mLocalCacheUtils,
                               BitmapMemoryCacheUtils mMemoryCacheUtils) {
        this.mLocalCacheUtils = mLocalCacheUtils;
        this.mMemoryCacheUtils = mMemoryCacheUtils;
    }

    public void getBitmapFromNet(ImageView ivPic, String url, ImageView.ScaleType scaleType) {
        createBitmap(ivPic, url, scaleType);
    }

    public void createBitmap(final ImageView iv, final String url, final ImageView.ScaleType scaleType){

        // subscribeOn makes this body run on a computation thread. A null thumbnail becomes
        // onError, so onNext never receives null.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Throwable {
                Bitmap bitmap = ImageLoader.createVideoThumbnail(url, 1);
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                }else {
                    emitter.onError(new Throwable("Get frame bitmap failed"));
                }
            }
        }).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Object>() {
                // onSubscribe runs on the subscribing thread before the work starts, so the FIT_XY
                // placeholder appears at once. onNext later replaces it using the requested scale
                // type.
                @Override
                public void onSubscribe(Disposable d) {
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv.setImageResource(R.drawable.ic_pic_loading);
                }

                @Override
                public void onNext(Object object) {
                    // The source only ever emits a Bitmap, so this cast holds. Caching happens
                    // after the view is updated, still on the main thread.
                    Bitmap bitmap = (Bitmap) object;
                    iv.setScaleType(scaleType);
                    iv.setImageBitmap(bitmap);
                    mLocalCacheUtils.saveFileBitmap(url, bitmap);
                    mMemoryCacheUtils.saveBitmap(url, bitmap);
                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onComplete() {
                    Log.e("get bitmap from video：", "onComplete()");
                }
            });
    }
    /**
     * 从网络下载图片
     *
     * @param urlString 图片 ,对应的 网络地址
     * @return bitmap
     */
    private Bitmap downLoadBitmap(String urlString) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();

            // 设置网络请求参数
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("GET");

            // Only status 200 decodes the body. Any other code or an IOException yields null, and
            // the finally block disconnects in every case.
            int code = conn.getResponseCode();

            if (code == 200) {
                InputStream inputStream = conn.getInputStream();

                // 使用Options对图片进行压缩
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 halves width and height, so a 1920x1080 image decodes as 960x540,
                // a quarter of the pixels.
                options.inSampleSize = 2; // 宽高压缩为原来的1/2
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;

                return BitmapFactory.decodeStream(inputStream, null, options);
            } else {
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /***
     *
     *
     * 获取网落图片,且加入缓存机制
     *
     */
    class BitmapTask extends AsyncTask<Object, Void, Bitmap> {

        private ImageView ivPic;
        private String url;

        /**
         * Expects params[0] to be the ImageView and params[1] the URL string. They are kept in
         * fields so onPostExecute can use them on the main thread.
         */
        @Override
        protected Bitmap doInBackground(Object[] params) {
            ivPic = (ImageView) params[0];
            url = (String) params[1];

            return downLoadBitmap(url);
        }

        @Override
        protected void onProgressUpdate(Void[] values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null result leaves the view untouched. On success the bitmap is shown and then
            // written to the file and memory caches.
            if (bitmap != null) {
                ivPic.setImageBitmap(bitmap); // 设置图片显示

                System.out.println("从网络缓存图片啦.....");

                // 将图片缓存到本地

                mLocalCacheUtils.saveFileBitmap(url, bitmap);

                // 将图片缓存到内存
                mMemoryCacheUtils.saveBitmap(url, bitmap);
            }
        }
    }
}

/*
 * Fetches bitmaps for ImageView instances and stores each one in the local and memory caches
 * passed to the constructor, keyed by the request URL. createBitmap builds a path under the app's
 * external cache directory and runs an RxJava source on an IO thread, showing the loading drawable
 * on subscribe and, for a delivered bitmap, setting it with the requested scale type before
 * caching it. The inner AsyncTask downloads over HTTP with downLoadBitmap on a worker thread and
 * on the main thread sets and caches a non-null result. Both paths write to the two caches in the
 * same order: local first, then memory.
 */
package com.belrorel.dwarflab.utils.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.arialyy.aria.core.common.FtpOption;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 网络图片加载缓存工具类
 */
public class RawStackedBitmapNetCacheUtils {

    private final static String TAG = "RawStackedBitmapNetCach";
    //定义内存和本地缓存工具类
    private BitmapLocalCacheUtils mLocalCacheUtils;
    private BitmapMemoryCacheUtils mMemoryCacheUtils;

    private FtpOption getFtpOption(){
        FtpOption temp = new FtpOption();
        temp.login("ftp","FTP_PASSWORD");
        return temp;
    }

    /**
     * Both caches are required: each successful bitmap is written to both, so a null cache fails
     * at the first delivered bitmap.
     */
    public RawStackedBitmapNetCacheUtils(BitmapLocalCacheUtils mLocalCacheUtils, BitmapMemoryCacheUtils memoryCacheUtils) {
        this.mLocalCacheUtils = mLocalCacheUtils;
        this.mMemoryCacheUtils = memoryCacheUtils;
    }

    // 返回网络请求
    public void getBitmapFromNet(ImageView ivPic, String url, String picName, ImageView.ScaleType v) {
        createBitmap(ivPic, url, picName, v);
    }


    public void createBitmap(ImageView iv, String url, String mediaName, ImageView.ScaleType v) {

        // The path is externalCacheDir/<mediaName>/stacked.png, e.g. mediaName "m1" gives
        // ".../m1/stacked.png".
        String localPath = IApp.getAppContext().getExternalCacheDir().getAbsolutePath()
                 + File.separator + mediaName + File.separator + "stacked.png";
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public  void subscribe( ObservableEmitter<Object> emitter) throws Throwable {
                Log.d(TAG, "subscribe file is null:"+localPath);
                emitter.onError(new Throwable("Get ftp file failed"));
            }
        }).subscribeOn(Schedulers.io())//设置子线程请求
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    // onSubscribe runs on the calling thread before the IO work starts, so
                    // createBitmap must be called on the main thread for this view update.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv.setImageResource(R.drawable.ic_pic_loading);
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        // The bitmap is cached under url, not mediaName, so later lookups must use
                        // the same URL string.
                        Bitmap bitmap = (Bitmap) o;
                        iv.setScaleType(v);
                        iv.setImageBitmap(bitmap);
                        mLocalCacheUtils.saveFileBitmap(url, bitmap);
                        mMemoryCacheUtils.saveBitmap(url, bitmap);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d(TAG, "onError: ");
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete()");
                    }
                });

    }

    /*    内部类AsyncTask异步线程
     *  第一泛型：传递的参数类型
     *  第二泛型：更新进度的参数类型
     *  第三泛型：返回的参数类型
     * */
    class BitmapTask extends AsyncTask<Object, Void, Bitmap> {
        /**
         * Set from the execute arguments in doInBackground and read again in onPostExecute.
         */
        private ImageView ivPic;
        private String url;

        //在子线程上运行，可进行耗时操作，用于后台操作
        @Override
        protected Bitmap doInBackground(Object[] objects) {
            //传递进来的所有参数都在Object[]里面，转换为object对象
            ivPic = (ImageView) objects[0];
            // Arguments must be passed as (ImageView, String url) in that order, or the casts
            // above throw.
            url = (String) objects[1];
            return downLoadBitmap(url);
        }

        //在主线程上运行，用于更新进度条
        @Override
        protected void onProgressUpdate(Void[] values) {
            super.onProgressUpdate(values);
        }

        //在主线程上运行，当doInBackground()执行完毕后会被执行
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A failed download returns null, which leaves the view unchanged and writes nothing
            // to either cache.
            if (bitmap != null) {
                ivPic.setImageBitmap(bitmap);
                System.out.println("从网络缓存图片啦.....");
                mLocalCacheUtils.saveFileBitmap(url, bitmap);
                mMemoryCacheUtils.saveBitmap(url, bitmap);
            }
        }
    }

    /**
     * Connect and read timeouts are 5 seconds each, and only an HTTP 200 response is decoded; any
     * other code or an IOException returns null.
     */
    private Bitmap downLoadBitmap(final String url) {
        HttpURLConnection httpUrl = null;
        try {
            //图片的获取路径
            httpUrl = (HttpURLConnection) new URL(url).openConnection();
            //设置连接参数
            httpUrl.setConnectTimeout(5000);
            httpUrl.setReadTimeout(5000);
            //设置请求方法
            httpUrl.setRequestMethod("GET");
            //获取服务器返回码
            int responseCode = httpUrl.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                //获取服务器返回的流对象，转换为bitmap
                BitmapFactory.Options options = new BitmapFactory.Options();
                //采样比例  值越大 压缩比例越大 取整数
                options.inSampleSize = 2;
                //使用ARGB4444编码进行压缩
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                // inSampleSize 2 halves each side, e.g. 1000x800 decodes to 500x400 with a quarter
                // of the pixels, and ARGB_4444 uses 2 bytes per pixel instead of 4.
                return BitmapFactory.decodeStream(httpUrl.getInputStream(), null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is closed in finally, after decodeStream has read the whole body, on
            // the success, failure and non-200 paths alike.
            if (httpUrl != null) {
                httpUrl.disconnect();
            }
        }
        return null;
    }
}

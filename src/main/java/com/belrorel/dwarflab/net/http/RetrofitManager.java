/*
 * Shared entry point for HTTP work: it builds Retrofit ApiService instances over OkHttp, runs the
 * firmware-version query and keeps the state of one resumable file download. Requests go through
 * subscribe or download, which call NetTaskCallBack.onPre on the calling thread and deliver onDone
 * on the Android main thread with either a result or a throwable. Download state lives in info and
 * service, so startDownload must run before restartDownload. progress, the
 * DownloadProgressListener handed to DownloadInterceptor, updates the read length that the next
 * Range request resumes from.
 */
package com.belrorel.dwarflab.net.http;

import android.os.Environment;
import android.util.Log;

import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.manager.BuglyManager;
import com.belrorel.dwarflab.utils.DownloadUtils;
import com.belrorel.dwarflab.utils.FileUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager implements DownloadUtils.DownloadProgressListener {

    private static RetrofitManager instances;
    private final int DEFAULT_TIMEOUT = 30;
    private ProgressListener progressObserver;
    private ApiService service;
    private OkHttpClient mOkHttpClient;
    private DownloadUtils.DownloadInfo info;
    private Disposable downloadSubscription;

    /**
     * Client for ordinary API calls: 30-second connect, write and read timeouts, with full request
     * and response bodies logged to Logcat and BuglyManager.
     */
    protected RetrofitManager() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.i("RetrofitLog", message);
                        BuglyManager.LogI("RetrofitLog", message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BODY))
                .build();
    }


    private ApiService getApiService(String baseUrl) {
        return getApiService(baseUrl, mOkHttpClient);
    }

    /**
     * Retrofit rejects a base URL without a trailing slash, so one is added. Scalars is registered
     * before Gson, so String and primitive responses use it and other types are parsed as JSON. A
     * new Retrofit is built on each call.
     */
    private ApiService getApiService(String baseUrl, OkHttpClient okHttpClient) {
        if (!baseUrl.endsWith("/"))
            baseUrl += "/";

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * The request runs on a new thread and comes back on the main thread as onDone(result, null)
     * or onDone(null, error); the Disposable is not kept, so these requests cannot be cancelled
     * here.
     */
    private void subscribe(Observable observable, final NetTaskCallBack netTaskCallBack) {
        if (netTaskCallBack != null) {
            netTaskCallBack.onPre();
        }
        observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        if (netTaskCallBack != null) {
                            netTaskCallBack.onDone(o, null);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (netTaskCallBack != null) {
                            netTaskCallBack.onDone(null, e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void download(final NetTaskCallBack callBack) {
        if (callBack != null) {
            callBack.onPre();
        }
        // The Range header resumes from the bytes recorded in info: a read length of 4096 sends
        // bytes=4096-. The disposable is kept so pauseDownload can stop the stream.
        downloadSubscription = service.downloadApk("bytes=" + info.getReadLength() + "-", info.getUrl())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .retryWhen(new DownloadUtils.RetryWhenNetworkException())
                .map(new Function<ResponseBody, DownloadUtils.DownloadInfo>() {
                    @Override
                    public DownloadUtils.DownloadInfo apply(@NonNull ResponseBody responseBody) throws Exception {
                        // A write failure is logged and passed on, so it reaches onDone as an error.
                        try {
                            File file = new File(info.getSavePath());
                            FileUtil.writeCacheDownload(responseBody, file, info);
                        } catch (IOException e) {
                            Log.e("error\uff1a", e.toString());
                            throw e;
                        }
                        // onDone receives this DownloadInfo as its result, not an NBaseBean.
                        return info;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onDone(o, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onDone(null, throwable);
                    }
                });

    }

    /**
     * Created on first call and reused afterwards, so all callers share one download state and
     * progress listener.
     */
    public static RetrofitManager getInstance() {
        if (instances == null) {
            instances = new RetrofitManager();
        }
        return instances;
    }

    /**
     * 获取DWARFII最新固件版本
     */
    public void loadLatestFirmwareVersion(NetTaskCallBack netTaskCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "DWARFII");
        ApiService apiService = getApiService(ApiService.BASE_URL);
        subscribe(apiService.loadLatestFirmwareVersion(map), netTaskCallBack);
    }

    public void startDownload(String downloadLink, String fileName, NetTaskCallBack callBack) {
        // Each call replaces the previous download state with a new DownloadInfo saved under the
        // app's external Downloads directory.
        info = new DownloadUtils.DownloadInfo();
        File file = new File(IApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        info.setSavePath(file.getAbsolutePath());
        info.setUrl(downloadLink);
        // A separate client without body logging, whose DownloadInterceptor reports bytes read
        // back to progress on this instance.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(new DownloadUtils.DownloadInterceptor(this))
            .build();
        if (service != null && info.getService() != null) {
            service = info.getService();
        } else {
            // The service is built for the link's scheme and host, while the full link goes to
            // downloadApk as an absolute URL; it is stored in both the field and info.
            ApiService apiService = getApiService(getBaseUrl(downloadLink), okHttpClient);
            service = apiService;
            info.setService(apiService);
        }
        try {
            download(callBack);
        } catch (NullPointerException e) {
            callBack.onDone(null, e);
        }
    }

    public void pauseDownload() {
        if (downloadSubscription != null) {
            downloadSubscription.dispose();
        }
    }

    /**
     * Reuses the info and service from the last startDownload, so it must follow one, and the
     * download resumes at the recorded read length.
     */
    public void restartDownload(NetTaskCallBack callBack) {
        download(callBack);
    }

    public static String getBaseUrl(String url) {
        String head = "";
        int index = url.indexOf("://");
        if (index != -1) {
            head = url.substring(0, index + 3);
            url = url.substring(index + 3);
        }
        index = url.indexOf("/");
        if (index != -1) {
            url = url.substring(0, index + 1);
        }
        return head + url;
    }

    @Override
    public void progress(long read, final long contentLength, final boolean done) {
        Log.d("download progress : ", "read = " + read + "\uff0ccontentLength = " + contentLength);
        if (info.getContentLength() > contentLength) {
            read += (info.getContentLength() - contentLength);
        } else {
            info.setContentLength(contentLength);
        }
        final long finalRead = read;
        info.setReadLength(finalRead);
        // Moves to the main thread before notifying the listener, and reports nothing when no
        // listener is set. The percent divides by this response's length: 250 of 1000 gives 25.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(@NonNull Integer integer) throws Exception {
                    if (progressObserver != null) {
                        int progress = (int) (finalRead * 100 / contentLength);
                        progressObserver.progressChanged(progress);
                    }
                }
            });
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressObserver = listener;
    }

    public ProgressListener getProgressListener() {
        return progressObserver;
    }

    public interface ProgressListener {
        void progressChanged(int progress);
    }
}

package com.belrorel.cvgccamera.sdk.wifi.net;

import com.belrorel.cvgccamera.sdk.wifi.net.callback.NetCallback;
import com.google.gson.GsonBuilder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import unnamed.AppLog;

public class WifiCameraNetWork {
    private Retrofit retrofit;
    /**
     * In seconds, i.e. ten minutes, for both read and write; no connect timeout is set, so
     * OkHttp's default applies.
     */
    private static final int DEFAULT_TIMEOUT = 600;
    private String baseUrl;
    private OkHttpClient okHttpClient;
    private HttpLoggingInterceptor loggingInterceptor;

    public static WifiCameraNetWork getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final WifiCameraNetWork INSTANCE = new WifiCameraNetWork();

    }

    private WifiCameraNetWork() {
        // The base URL is fixed here from IPConfig's ip on port 8092; afterwards only updateIP
        // changes it.
        baseUrl = "http://" + IPConfig.getInstance().getIp() + ":8092/";
        init();
    }

    /**
     * Must run before any client is built, because getDefaultOkHttpClient attaches this
     * interceptor.
     */
    private void init() {
        //Used to configure the interceptor, when requesting data, the background will print corresponding logs
        loggingInterceptor = new HttpLoggingInterceptor((message) -> AppLog.i(message));
    }


    /**
     * Reuses an existing client, so the same logging interceptor stays attached; only the Retrofit
     * instance is rebuilt with the current baseUrl.
     */
    private void initRetrofit() {
        if (okHttpClient == null) {
            okHttpClient = getDefaultOkHttpClient();
        }
        initRetrofit(okHttpClient);
    }

    private void initRetrofit(OkHttpClient okHttpClient) {
        // Scalars is registered before Gson so String and primitive responses go to it; Gson would
        // accept any type.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)//add OkHttpClient to retrofit object
                .baseUrl(baseUrl)//set base url,Used to set the network request URL, demand be used/End.
                //be placed in all url of suffix
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                //You also need to specify a converter that converts JSON to POJO.,Used to parse data.
                //Here we use the Gson parser.
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                //add RxJava converter
                .build();
    }


    /**
     * Default OkHttp Client
     *
     * @return OkHttpClient
     */
    private OkHttpClient getDefaultOkHttpClient() {
        return new OkHttpClient.Builder()
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
    }


    /**
     * According to the data types defined in the interface, the default ApiService is generated,
     * and then the url ending with "/" is used.
     *
     * @return ApiService
     */
    private ApiService getApiService() {
        // Built lazily on first use and rebuilt by updateIP; create returns a new service proxy
        // each call.
        if (retrofit == null) {
            initRetrofit();
        }
        return retrofit.create(ApiService.class);
    }

    /**
     * 根据数据接口定义的方法，生成自定义url的ApiService
     *
     * @param url API请求地址
     * @return ApiService
     */
    private ApiService getApiService(String url) {
        if (okHttpClient == null) {
            okHttpClient = getDefaultOkHttpClient();
        }
        return getApiService(url, okHttpClient);
    }

    /**
     * According to the method defined by the data interface,
     * generate a custom APIService with custom okhttp and then URL
     *
     * @param url API request address
     * @return ApiService
     */
    private ApiService getApiService(String url, OkHttpClient okHttpClient) {
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // Kept local so the port 8092 retrofit field is left untouched.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(okHttpClient)
                .baseUrl(url)
                .build();

        return retrofit.create(ApiService.class);
    }

    /**
     * rxjava thread scheduling
     *
     * @param observable
     * @param netCallback
     * @return the subscription's Disposable; disposing it cancels the request
     */
    private Disposable subscribe(Observable observable, NetCallback netCallback) {
        // A null callback is allowed; the request still runs and its results are dropped.
        if (netCallback != null) {
            netCallback.onStart();
        }
        // Each call runs on a new thread; onDone and onError arrive on the Android main thread.
        // The Disposable is returned, so a caller can cancel the request, e.g. close a stream.
        AtomicReference<Disposable> disposable = new AtomicReference<>();
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        if (netCallback != null) {
                            netCallback.onResult(o);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.set(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (netCallback != null) {
                            netCallback.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return disposable.get();
    }


    /**
     * update ip address
     *
     * @param ip
     */
    public void updateIP(String ip) {
        baseUrl = "http://" + ip + ":8092/";
        initRetrofit();
    }

    /***
     * get video stream data
     ***/
    public Disposable loadStream(NetCallback netCallback) {
        // The interceptor is shared by every client built here, so this level also applies to
        // other requests still in flight; HEADERS keeps bodies out of the log.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.HEADERS);
        return subscribe(getApiService().getMainStream(), netCallback);
    }

    /***
     * get second video stream data
     ***/
    public Disposable loadSecondStream(NetCallback netCallback) {
        loggingInterceptor.level(HttpLoggingInterceptor.Level.HEADERS);
        return subscribe(getApiService().getSecondStream(), netCallback);
    }

    public Disposable loadThirdStream(NetCallback netCallback) {
        loggingInterceptor.level(HttpLoggingInterceptor.Level.HEADERS);
        return subscribe(getApiService().getGuideStream(), netCallback);
    }

    /***
     * get raw video stream data
     ***/
    public Disposable loadRawStream(NetCallback netCallback) {
        loggingInterceptor.level(HttpLoggingInterceptor.Level.HEADERS);
        return subscribe(getApiService().loadRawStream(), netCallback);
    }


    /**
     * update camera time
     *
     * @param netCallback
     */
    public void date(NetCallback netCallback) {
        loggingInterceptor.level(HttpLoggingInterceptor.Level.HEADERS);
        // The camera gets the current time in UTC as "yyyy-MM-dd HH:mm:ss", without a zone suffix.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String str = formatter.format(new Date());

        Map<String, String> map = new HashMap<>();
        map.put("date", str);
        subscribe(getApiService().date(map), netCallback);
    }

    /**
     * update camera Timezone
     *
     * @param netCallback
     */
    public void timeZone(NetCallback netCallback) {
        // BODY also logs the request and response bodies.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        // The device's default zone ID, e.g. "Europe/Berlin".
        String tz = TimeZone.getDefault().getID();

        Map<String, String> map = new HashMap<>();
        map.put("timezone", tz);
        subscribe(getApiService().timezone(map), netCallback);
    }

    /**
     *  get dwarf firmware version
     * @param netCallback
     */
    public void getDwarfFirmwareVersion(NetCallback netCallback) {
        HashMap<String, String> queryMap = new HashMap<>();
        // Firmware calls use port 9901 on IPConfig's ip, not baseUrl, so updateIP does not
        // redirect them; the empty map adds no query parameters.
        subscribe(getApiService(String.format("http://%s:9901/", IPConfig.getInstance().getIp()))
                .getDwarfFirmwareVersion(queryMap), netCallback);
    }

    /**
     *  update dwarf firmware
     * @param version
     * @param netCallback
     */
    public void updateDwarfFirmware(String version, NetCallback netCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("version", version);
        subscribe(getApiService(String.format("http://%s:9901/", IPConfig.getInstance().getIp()))
                .updateFirmware(map), netCallback);
    }
}

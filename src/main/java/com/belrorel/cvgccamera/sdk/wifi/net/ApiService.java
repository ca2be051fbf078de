/*
 * Declares the camera's HTTP endpoints for Retrofit, each returning an RxJava Observable. The
 * paths are relative, so the base URL of the Retrofit instance that creates this service sets the
 * host and port. The four stream calls are @Streaming, so the ResponseBody arrives unbuffered and
 * the subscriber must read and close it. The command calls send every query parameter from the map
 * and get a parsed bean back.
 */
package com.belrorel.cvgccamera.sdk.wifi.net;

import com.belrorel.cvgccamera.sdk.wifi.net.bean.NCommandResult;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareUpgradeBean;
import com.belrorel.cvgccamera.sdk.wifi.net.bean.NFirmwareVersionBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

public interface ApiService {
    //wifi 主码流
    @Streaming
    @GET("mainstream")
    Observable<ResponseBody> getMainStream();


    //wifi 副码流
    @Streaming
    @GET("secondstream")
    Observable<ResponseBody> getSecondStream();

    //wifi 导播码流
    @Streaming
    @GET("guidestream")
    Observable<ResponseBody> getGuideStream();

    //wifi 原始码流
    @Streaming
    @GET("rawstream")
    Observable<ResponseBody> loadRawStream();

    // camera clock (UTC "date") and time zone ("timezone")
    @GET("date")
    Observable<NCommandResult> date(@QueryMap Map<String, String> map);

    @GET("timezone")
    Observable<NCommandResult> timezone(@QueryMap Map<String, String> map);

    // firmware service (port 9901)
    @GET("version")
    Observable<NFirmwareVersionBean> getDwarfFirmwareVersion(@QueryMap Map<String, String> map);

    @GET("upgrade")
    Observable<NFirmwareUpgradeBean> updateFirmware(@QueryMap Map<String, String> map);
}

package com.belrorel.cvgccamera.sdk.wifi.net;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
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

}

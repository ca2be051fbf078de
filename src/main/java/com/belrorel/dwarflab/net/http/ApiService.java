/*
 * Retrofit endpoint declarations: a streamed file download that takes a RANGE header and an
 * absolute URL, and a firmware-version query that sends arbitrary query parameters to the fixed
 * base URL.
 */
package com.belrorel.dwarflab.net.http;

import com.belrorel.dwarflab.net.http.models.version.RFirmwareVersionBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    String BASE_URL = "https://firmware.vendor.example/api/v1/";

    @GET
    @Streaming
    Observable<ResponseBody> downloadApk(@Header(value = "RANGE") String range, @Url String fileUrl);

    @GET(BASE_URL + "versionFirmware")
    Observable<RFirmwareVersionBean> loadLatestFirmwareVersion(@QueryMap Map<String, String> params);
}

/*
 * Holds what a resumable Retrofit download needs: a DownloadInfo record, an OkHttp interceptor and
 * an RxJava retry function. DownloadInfo keeps the source, the target path, the bytes read and the
 * total length. The interceptor's wrapped body reports each read to a DownloadProgressListener,
 * and it counts bytes only as the caller reads the body. The retry function waits three seconds
 * between attempts and gives up after the third network failure.
 */
package com.belrorel.dwarflab.utils;

import com.belrorel.dwarflab.net.http.ApiService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * The pieces of a resumable download through Retrofit: its state, a progress-reporting
 * interceptor and a retry rule for network failures.
 */
public final class DownloadUtils {
    private DownloadUtils() {
    }

    /** Told of every chunk read from a download's body. */
    public interface DownloadProgressListener {
        void progress(long read, long contentLength, boolean done);
    }

    /** One download: where it comes from and goes, how much of it is read, and its service. */
    public static class DownloadInfo {
        private String url;
        private String savePath;
        private long readLength;
        private long contentLength;
        private ApiService service;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSavePath() {
            return savePath;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        public long getReadLength() {
            return readLength;
        }

        public void setReadLength(long readLength) {
            this.readLength = readLength;
        }

        public long getContentLength() {
            return contentLength;
        }

        public void setContentLength(long contentLength) {
            this.contentLength = contentLength;
        }

        public ApiService getService() {
            return service;
        }

        public void setService(ApiService service) {
            this.service = service;
        }
    }

    /** Wraps each response body so that reading it reports progress to the listener. */
    public static class DownloadInterceptor implements Interceptor {
        private final DownloadProgressListener listener;

        public DownloadInterceptor(DownloadProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            // The response is rebuilt around a wrapping body; status and headers pass through, and
            // no bytes are read here.
            return response.newBuilder().body(new ResponseBody() {
                private BufferedSource source;

                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    return body.contentLength();
                }

                @Override
                public BufferedSource source() {
                    // Created once and cached, so every source() call shares one stream and one
                    // running total.
                    if (source == null) source = Okio.buffer(new ForwardingSource(body.source()) {
                        long total;

                        @Override
                        public long read(Buffer sink, long byteCount) throws IOException {
                            long read = super.read(sink, byteCount);
                            // At end of stream read is -1, which adds nothing and reports done. A
                            // 1000-byte body read as 600 then 400 reports 600, then 1000, then
                            // 1000 with done true. contentLength is -1 when the length is unknown.
                            total += read != -1 ? read : 0;
                            listener.progress(total, body.contentLength(), read == -1);
                            return read;
                        }
                    });
                    return source;
                }
            }).build();
        }
    }

    /** Retries a download up to three times, three seconds apart, when the network fails. */
    public static class RetryWhenNetworkException implements Function<Observable<Throwable>, ObservableSource<?>> {
        private static final int MAX_RETRIES = 3;
        private final AtomicInteger retries = new AtomicInteger();

        @Override
        public ObservableSource<?> apply(Observable<Throwable> errors) {
            // Each error becomes either a three-second timer, whose item lets retryWhen
            // resubscribe, or the error itself, which ends the stream. The counter rises only for
            // IOException and is shared by every error this instance sees, so the fourth network
            // failure is passed on.
            return errors.flatMap(error -> error instanceof IOException && retries.incrementAndGet() <= MAX_RETRIES
                    ? Observable.timer(3, TimeUnit.SECONDS)
                    : Observable.error(error));
        }
    }
}

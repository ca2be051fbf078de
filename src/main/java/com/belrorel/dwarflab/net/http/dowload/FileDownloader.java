package com.belrorel.dwarflab.net.http.dowload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file over HTTP in parallel byte ranges into one file. A server that reports no length
 * or ignores ranges gets a single plain request.
 */
public final class FileDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FileDownloader() {
    }

    public static void downloadFile3(int threadCount, String url, String dir, String fileName, DownloadProgressHandler handler) {
        new Thread(() -> {
            File file = new File(dir, fileName);
            long start = System.currentTimeMillis();
            AtomicLong received = new AtomicLong();
            try {
                long length;
                boolean ranges;
                try (Response head = CLIENT.newCall(new Request.Builder().url(url).head().build()).execute()) {
                    length = Long.parseLong(head.header("Content-Length", "-1"));
                    ranges = "bytes".equals(head.header("Accept-Ranges"));
                }
                int parts = length > 0 && ranges ? Math.max(1, threadCount) : 1;
                long total = length;
                new File(dir).mkdirs();
                try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    if (length > 0) out.setLength(length);
                }
                long partSize = parts == 1 ? length : (length + parts - 1) / parts;
                if (parts > 1) parts = (int) ((length + partSize - 1) / partSize);
                CountDownLatch done = new CountDownLatch(parts);
                AtomicReference<Throwable> failure = new AtomicReference<>();
                for (int i = 0; i < parts; i++) {
                    long from = i * partSize;
                    long to = parts == 1 ? -1 : Math.min(length, from + partSize) - 1;
                    new Thread(() -> {
                        try {
                            fetch(url, file, from, to, received, () -> MAIN.post(() -> handler.onProgress(
                                    new DownloadInfo(total, received.get(), System.currentTimeMillis() - start))));
                        } catch (Throwable e) {
                            failure.compareAndSet(null, e);
                        } finally {
                            done.countDown();
                        }
                    }).start();
                }
                done.await();
                Throwable error = failure.get();
                if (error != null) throw error;
                MAIN.post(() -> handler.onCompleted(file));
            } catch (Throwable e) {
                MAIN.post(() -> handler.onError(e));
            }
        }).start();
    }

    /** Writes bytes from..to (to = -1: the whole body) of url into file at offset from. */
    private static void fetch(String url, File file, long from, long to, AtomicLong received, Runnable progress) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (to >= 0) request.header("Range", "bytes=" + from + "-" + to);
        try (Response response = CLIENT.newCall(request.build()).execute();
             RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code() + " for " + url);
            out.seek(from);
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                received.addAndGet(n);
                progress.run();
            }
        }
    }
}

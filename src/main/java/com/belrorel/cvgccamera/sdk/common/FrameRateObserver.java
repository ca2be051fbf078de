/*
 * Measures frame rate by timestamping each recorded frame. Every 200 ms on the Android main
 * thread, it counts the frames seen in the last second and averages the last five counts. Callers
 * start, call recordFrame once per frame, then stop; results reach the listener through
 * onFrameRate along with the stream id. The timestamp queue is locked because recordFrame may be
 * called from any thread while trimming runs on the main thread.
 */
package com.belrorel.cvgccamera.sdk.common;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * 《FrameRateObserver.java
 *
 * 说明：此工具类用于监测帧率。
 *
 *<pre>
 *
 *<b>使用：</b>
 *FrameRateObserver observer;
 *
 *  // 启动
 *  observer.start();
 *  // 一般帧解码后，调用如下方法。
 *  observer.recordFrame();
 *  // 停止
 *  observer.stop();
 *
 * </pre>
 * */

public class FrameRateObserver {

    public interface OnFrameRateListener {
        void onObserveStopped();

        void onFrameRate(int streamId, int rawFps, float smoothedFps);

        void onObserveStarted();
    }

    /** 帧率监听器 */
    public OnFrameRateListener listener;
    /** 5 Hz 计数器 */
    public Observable ticker;
    /** 订阅 */
    public Disposable subscription;
    /** 是否已经启动 */
    public boolean running = false;
    /** 队列，用于记录最近 1s 的帧时序 */
    public Queue frameTimestamps;
    /** 固定长度队列，记录最近 5 个采样点 fps（rawFps） */
    public Queue fpsWindow;
    /** 回调时传给监听器的 id */
    public int streamId = 0;

    /**
     * Leaves streamId at 0; the interval Observable is cold, so no timing starts until start
     * subscribes.
     */
    public FrameRateObserver(OnFrameRateListener listener) {
        this.listener = listener;
        frameTimestamps = new LinkedList<>();
        fpsWindow = new LinkedList<>();
        ticker = Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public FrameRateObserver(int streamId, OnFrameRateListener listener) {
        this.streamId = streamId;
        this.listener = listener;
        frameTimestamps = new LinkedList<>();
        fpsWindow = new LinkedList<>();
        ticker = Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 启动帧率计算，每 200ms 执行一次
     */
    public void start() {
        if (isRunning()) {
            return;
        }
        running = true;
        // Both queues are cleared so counts from an earlier run do not carry into the new one.
        synchronized (frameTimestamps) {
            frameTimestamps.clear();
        }
        fpsWindow.clear();
        listener.onObserveStarted();
        subscription = ticker.subscribe((Consumer<Long>) this::onTick);
    }

    /**
     * 停止
     */
    public void stop() {
        if (running) {
            running = false;
        }
        if (subscription != null) {
            subscription.dispose();
            listener.onObserveStopped();
            subscription = null;
        }
    }

    /** 判断是否在运行状态 */
    public boolean isRunning() {
        return (running && subscription != null && !subscription.isDisposed());
    }

    /** 外部显式记录一帧解码回调时间 */
    public void recordFrame() {
        // Frames recorded while stopped are dropped.
        if (isRunning()) {
            synchronized (frameTimestamps) {
                frameTimestamps.offer(System.currentTimeMillis());
            }
        }
    }

    /**
     * 每 200ms 执行一次，将最近 1s 内的帧数作为原始采样值，
     * 缓存最近 5 个采样值，取其平均值（保留一位小数）作为平滑帧率。
     */
    public final void updateFps() {
        // 最近 1s 内的帧数
        int rawFps = 0;
        // 1s 前的时间点
        long last1sec = System.currentTimeMillis() - 1000;
        // 丢弃 1s 之前记录的时间戳
        synchronized (frameTimestamps) {
            // Timestamps arrive in order, so popping from the head until the first one newer than
            // last1sec leaves exactly the last second's frames; an empty queue gives 0.
            while (true) {
                if (frameTimestamps.isEmpty()) {
                    break;
                }
                if ((long)frameTimestamps.peek() > last1sec) {
                    rawFps = frameTimestamps.size();
                    break;
                }
                frameTimestamps.remove();
            }
        }
        fpsWindow.offer(rawFps);
        // Keeps at most five samples, so the first four ticks after start average over fewer
        // values.
        if (fpsWindow.size() > 5) {
            fpsWindow.remove();
        }
        float addValue = 0f;
        for (Iterator itr = fpsWindow.iterator(); itr.hasNext();) {
            int value = (int)itr.next();
            // Dividing each value by the current size yields the mean, e.g. 30, 30, 29, 30, 28
            // gives 147/5 = 29.4, and round(294)/10 keeps 29.4.
            addValue += (value / (float) fpsWindow.size());
        }
        // 保留一位小数
        float smoothedFps = Math.round(addValue * 10.0f) / 10.0f;
        // Runs on the main thread, since the ticker observes there.
        listener.onFrameRate(streamId, rawFps, smoothedFps);
    }

    public final void onTick(Long seq) {
        updateFps();
    }
}

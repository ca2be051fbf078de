/*
 * Drives a repeating callback: a subclass supplies the timing Observable once at construction,
 * start subscribes to it and forwards each emission to the listener's onTick, and stop disposes
 * the subscription. Repeated start or stop calls do nothing extra, and the listener hears
 * onLoopStarted before subscribing and onLoopStopped after disposal.
 */
package com.belrorel.cvgccamera.sdk.common;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 《FrameLooper.java
 *
 * 描述：此工具类用于定期调用 {@link #onTick(Long)} 方法，
 *      定时用的 Observable 由子类实现提供，支持打开和关闭。
 */

public abstract class FrameLooper {

    public interface OnLoopListener {
        void onTick();

        void onLoopStopped();

        void onLoopStarted();
    }

    /** 帧循环 Observable */
    public Observable observable;
    /** 订阅 */
    public Disposable subscription;
    /** 是否已经启动 */
    public boolean running = false;
    /** 监听器 */
    public OnLoopListener listener;

    public FrameLooper(OnLoopListener listener, int millis) {
        this.listener = listener;
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        observable = createObservable(millis);
    }

    /** 由子类提供创建帧循环 Observable 的实现 */
    public abstract Observable createObservable(int millis);

    /** 返回是否已经启动 */
    public boolean isRunning() {
        // All three must hold, so a flag left true after the public subscription was disposed
        // still reads as stopped.
        return (running && subscription != null && !subscription.isDisposed());
    }

    /** 启动帧循环 */
    public void start() {
        if (isRunning())
            return;
        running = true;
        listener.onLoopStarted();
        subscription = observable.subscribe((Consumer<Long>) this::onTick);
    }

    /** 停止帧循环 */
    public void stop() {
        if (running)
            running = false;
        // onLoopStopped fires only when a subscription existed, so a second stop call does not
        // notify again.
        if (subscription != null) {
            subscription.dispose();
            listener.onLoopStopped();
            subscription = null;
        }
    }

    /** 每一帧执行，通知监听器 */
    public final void onTick(Long seq) {
        listener.onTick();
    }
}

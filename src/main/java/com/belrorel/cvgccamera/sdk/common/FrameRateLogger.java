/*
 * Logs when frame-rate observation starts and stops by acting as the listener of its own
 * FrameRateObserver; subclasses supply the logger, the configuration step and the onFrameRate
 * handling.
 */
package com.belrorel.cvgccamera.sdk.common;

import unnamed.FeatureFlag;

/**
 * 《FrameRateLogger.java
 *
 * 描述：帧率采样日志
 *      <code>frameRateObserver.recordFrame()</code> 必须在正确的位置进行调用。
 */

public abstract class FrameRateLogger implements FrameRateObserver.OnFrameRateListener {

    public int streamId;
    /** 日志输出通道 */
    public FeatureFlag logger;
    /** 帧率监测器 */
    public FrameRateObserver frameRateObserver;

    /**
     * @param streamId 来源流 id
     */
    public FrameRateLogger(int streamId) {
        // streamId must be set first because createFrameRateObserver reads it; configure runs last
        // so it can use both the logger and the observer, and it runs before subclass field
        // initializers.
        this.streamId = streamId;
        logger = createLogger();
        frameRateObserver = createFrameRateObserver();
        configure();
    }

    /**
     * 创建日志通道实例。
     */
    public abstract FeatureFlag createLogger();

    /**
     * 创建帧率观察实例。
     */
    public FrameRateObserver createFrameRateObserver() {
        return new FrameRateObserver(streamId, this);
    }

    /**
     * 构造时在创建日志通道与帧率观察实例之后调用，用于配置属性。
     */
    public abstract void configure();

    /** 开始记录时间点 */
    @Override
    public void onObserveStarted() {
        logger.log("Start Observe FPS");
    }

    /** 结束记录时间点 */
    @Override
    public void onObserveStopped() {
        logger.log("Stop Observe FPS");
    }
}

/*
 * Runs telephoto autofocus by stepping a focus motor over the websocket and having a native
 * routine judge each resulting frame. startAutoFocus gets a first direction flag from the native
 * library, and processAFFlag queues an AutoFocusRunnable3 on a single-thread executor. Each step
 * presses the motor, waits, reads a bitmap from the bound ImgProvider, releases the press and
 * passes the native verdict back to processAFFlag, so steps run one at a time until a flag other
 * than 0 or 1 calls stopAutoFocus. startPress and stopPress also serve manual focus, and
 * curAFState tells stopAutoFocus whether a press still needs releasing.
 */
package com.belrorel.dwarflab.camera.dwarf.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.belrorel.cvgccamera.sdk.common.algorithm.TeleNativeLib;
import com.belrorel.cvgccamera.sdk.common.callback.ImgProvider;
import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.request.MotorStart;
import com.belrorel.dwarflab.websocket.models.request.MotorStop;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DwarfTeleFocusHelper {
    private static final long ACTION_DELAY_TIME = 300;
    private static final String TAG = "DwarfTeleFocusHelper";
    private boolean isAFBack = false;
    private ImgProvider imgProvider;
    private TeleAFCallback callback;
    protected ThreadPoolExecutor executor;
    private AFState curAFState = AFState.Stop;
    private DelayActionRunnable delayActionRunnable;
    private final Object syncAF = new Object();
    /**
     * The no-argument Handler takes the constructing thread's Looper, so the helper must be built
     * on a thread that has one; the delayed long-press actions run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Must be bound before startAutoFocus, which otherwise reports onAFError and returns; the
     * provider is read on the executor thread.
     */
    public void bindImgProvider(ImgProvider imgProvider) {
        this.imgProvider = imgProvider;
    }

    public void bindAFCallback(TeleAFCallback callback) {
        this.callback = callback;
    }

    public void startLongPress(boolean isBack) {
        MotorStart start = new MotorStart(3, 400, 8, isBack ? 1 : 0, 1, 0, 0);
        MyWsManager.getInstance().sendData(start);
    }
    /**
     * Set only by startPress; startLongPress leaves it unchanged, so a stop after a long press
     * measures from the last short press.
     */
    long startPressTime;
    /**
     * A press released within ACTION_DELAY_TIME sends only this first command; if it lasts longer,
     * the posted DelayActionRunnable follows it with the long-press command.
     */
    public void startPress(boolean isBack) {
        startPressTime = System.currentTimeMillis();
        MotorStart start = new MotorStart(3, 305, 1, isBack ? 1 : 0, 2, 1, 0);
        MyWsManager.getInstance().sendData(start);
        delayActionRunnable = new DelayActionRunnable(isBack);
        this.handler.postDelayed(delayActionRunnable, ACTION_DELAY_TIME);
    }

    public void stopPress(boolean isBack) {
        // A release within 300 ms sends no MotorStop, because the long-press command has not yet
        // been sent.
        if (System.currentTimeMillis() - startPressTime > ACTION_DELAY_TIME) {
            MotorStop stop = new MotorStop(3, 0);
            MyWsManager.getInstance().sendData(stop);
        }
        // Cancels a long-press command that has not yet fired and clears the reference, so a later
        // stop cannot remove it again.
        if (delayActionRunnable != null) {
            this.handler.removeCallbacks(delayActionRunnable);
            delayActionRunnable = null;
        }
    }

    /**
     * One focus step, run on the executor thread; isFirst is true only for the step queued
     * straight from startAutoFocus.
     */
    private class AutoFocusRunnable3 implements Runnable {
        private final boolean isBack;
        private final boolean isFirst;

        public AutoFocusRunnable3(boolean isBack, boolean isFirst) {
            this.isBack = isBack;
            this.isFirst = isFirst;
        }

        @Override
        public void run() {
            long st = System.currentTimeMillis();
            // The first step moves the other way for 1000 ms before stepping in the requested
            // direction; its stopPress always sends MotorStop, because at least 1000 ms have
            // passed since startPressTime.
            if (isFirst) {
                curAFState = isBack ? AFState.FrontDelay : AFState.BackDelay;
                startLongPress(!isBack);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                stopPress(!isBack);
                try {
                    // shutdownNow from stopAutoFocus interrupts this thread; the flag restored
                    // above makes this sleep throw at once, so the press in the new direction is
                    // skipped.
                    Thread.sleep(10);
                    curAFState = isBack ? AFState.Back : AFState.Front;
                    startPress(isBack);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else {
                curAFState = isBack ? AFState.Back : AFState.Front;
                startPress(isBack);
            }
            try {
                // 280 ms is below ACTION_DELAY_TIME, so unless reading the frame pushes the total
                // past 300 ms, the release below cancels the long press and sends no MotorStop; if
                // interrupted, the step ends before it reads a frame.
                Thread.sleep(280);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            Log.e(TAG, "start isBack: " + isBack);
            // syncAF is held only here, so a frame is never read or processed by two steps at
            // once.
            synchronized (syncAF) {
                Bitmap bitmap = imgProvider.provideBitmap();
                // A null bitmap ends the loop. The press is released, no next step is queued, and
                // curAFState is left as set above.
                if (bitmap == null) {
                    stopPress(!isBack);
                    return;
                }
                //process bitmap with jni
                int afFlag = TeleNativeLib.processBitmapAF(bitmap);
                stopPress(!isBack);
                // Queues the next step from inside this one; because the executor has a single
                // thread, that step starts only after this run returns.
                processAFFlag(afFlag, false);
            }
            Log.d(TAG, "jni processAf cost " + (System.currentTimeMillis() - st) + " ms");
        }
    }

    private class DelayActionRunnable implements Runnable {
        private final boolean isBack;

        public DelayActionRunnable(boolean isBack) {
            this.isBack = isBack;
        }

        @Override
        public void run() {
            startLongPress(isBack);
        }
    }

    /**
     * 自动对焦
     */
    public void startAutoFocus(int accelStep) {
        // accelStep is not read by this method.
        if (imgProvider == null) {
            if (callback != null) {
                callback.onAFError("ImgProvider is null");
            }
            return;
        }

        // Read before the native start so that it reports whether focusing was already running,
        // and that value is passed to onAFStart.
        final boolean restart = isAFRunning();
        final int ret = TeleNativeLib.startAF(isAFBack);
        if (ret >= 0) {
            if (callback != null) {
                callback.onAFStart(restart);
            }
        }
        // With core size 0, a single maximum thread and an unbounded queue, tasks run one at a
        // time in order, and the thread ends as soon as it is idle; a pool that stopAutoFocus shut
        // down is rebuilt.
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(0, 1, 0L,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                    runnable -> new Thread(runnable, "TeleAutoFocus"));
        }

        // Reset so that the first step starts from the Stop state; a native result other than 0 or
        // 1, such as -1, stops focusing at once without calling onAFStart.
        curAFState = AFState.Stop;
        processAFFlag(ret, true);
    }

    /**
     * 0 makes a step with isBack true and 1 one with isBack false; any other value ends the loop.
     */
    private void processAFFlag(int afFlag, boolean isFirst) {
        switch (afFlag) {
            case 0: //后背背背背
                executor.execute(new AutoFocusRunnable3(true, isFirst));
                break;
            case 1: //前胸胸胸
                executor.execute(new AutoFocusRunnable3(false, isFirst));
                break;
            default:
                stopAutoFocus();
                break;
        }
    }

    /**
     * 停止自动对焦
     */
    public void stopAutoFocus() {
        final int ret = TeleNativeLib.stopAF();
        Log.e(TAG, "stopAutoFocus: " + ret);
        if (ret < 0) {
            if (callback != null) {
                callback.onAFStop();
            }
        }
        // Interrupts a running step and drops queued ones; the null lets the next startAutoFocus
        // build a new executor.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        // Each state except Stop may leave a press active, so it is released here, cancelling any
        // pending long press.
        switch (curAFState) {
            case BackDelay:
            case FrontDelay:
            case Back:
            case Front:
                stopPress(true);
                break;
        }
        curAFState = AFState.Stop;
    }

    /**
     * 查询是否正在自动对焦
     */
    public boolean isAFRunning() {
        return TeleNativeLib.isAFRunning();
    }

    /**
     * Callbacks may arrive on either the calling thread or the executor thread, because
     * stopAutoFocus can run from processAFFlag inside a step.
     */
    public interface TeleAFCallback {
        /**
         * 开始自动对焦
         *
         * @param restart 是否重新开始
         */
        void onAFStart(boolean restart);

        /**
         * 停止自动对焦
         */
        void onAFStop();

        /**
         * 运行错误
         */
        void onAFError(String err);
    }

    /**
     * The Delay states cover the opening 1000 ms move in the opposite direction, while Back and
     * Front mark a normal step in progress.
     */
    public enum AFState {
        Stop, BackDelay, FrontDelay, Back, Front
    }
}

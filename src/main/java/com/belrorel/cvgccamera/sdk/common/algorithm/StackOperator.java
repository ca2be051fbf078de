/*
 * Sums the most recent camera frames into one image on a background thread and reports progress to
 * a listener on the thread that built it. start() appends a frame to a queue capped at amount,
 * posts a recompute to the background HandlerThread and sends a start message. The recompute
 * copies the oldest queued frame and adds each newer one into it with RenderScript, then sends a
 * copy of the sum back as a success message. The queue and tempBitmap are shared between the
 * caller thread and the background thread, guarded by bitmapObject while the frames are summed.
 * release() stops the background thread.
 */
package com.belrorel.cvgccamera.sdk.common.algorithm;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlend;
import android.util.Log;

import com.belrorel.cvgccamera.sdk.ScriptC_PixelOperation;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 图片堆栈帮助类
 */
public class StackOperator implements Handler.Callback{

    private static final String TAG = "StackOperator";

    private Context context;                //上下文
    private OnStackListener onStackListener; //堆栈监听
    private int amount;     //堆栈图片数量
    private int camId;      //相机ID

    private static final int MSG_STACK_START = 100;     //堆栈开始
    private static final int MSG_STACK_CANCEL = 101;    //堆栈取消
    private static final int MSG_STACK_SUCCESS = 102;   //堆栈成功
    private static final int MSG_STACK_ERROR = 103;     //堆栈错误

    private Handler mainHandler;
    private Handler backgroundHandler;

    private Object backgroundObject;
    private Object bitmapObject;
    private HandlerThread backgroundThread;
    private Queue<Bitmap> bitmapQueue;
    /**
     * Set to the newest frame by start(), then overwritten on the background thread with the
     * running sum; volatile because both threads write it.
     */
    private volatile Bitmap tempBitmap;
    private volatile boolean isRunning = false;
    private static final int DEFAULT_AMOUNT = 20;

    protected StackOperator(Builder builder) {
        this.context = builder.context;
        this.onStackListener = builder.onStackListener;
        this.amount = builder.amount;
        this.camId = builder.camId;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        bitmapQueue = new LinkedList<>();
        // Without an explicit Looper this Handler binds to the constructing thread's Looper, so
        // build() must run on a thread that has one, and listener callbacks arrive on that thread.
        mainHandler = new Handler(this);

        backgroundObject = new Object();
        bitmapObject = new Object();
        synchronized (backgroundObject) {
            // The thread name includes the camera id, so each operator has its own named thread.
            backgroundThread = new HandlerThread("Stack" + camId);
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    public void setAmount(int amount){
        this.amount = amount;
    }

    /**
     * 堆栈开始
     * @param bitmap 新加入的图片
     */
    public void start(Bitmap bitmap){
        isRunning = true;
        synchronized(bitmapObject){
            tempBitmap = bitmap;
            bitmapQueue.add(bitmap);
            // Drops the oldest frames first: with amount 20, the 21st frame evicts the first.
            // setAmount only takes effect here, on the next start().
            while(bitmapQueue.size() > amount){
                bitmapQueue.remove();
            }
            Log.e(TAG, "bitmapQueue camId: " + camId + ", size: " + bitmapQueue.size());
        }
        // Each call posts a full recompute over the whole queue, so the result is rebuilt from
        // scratch rather than updated incrementally.
        backgroundHandler.post(operateRunnable);
        mainHandler.sendEmptyMessage(MSG_STACK_START);
    }

    /**
     * 堆栈取消
     */
    public void cancel(){
        // Only notifies the listener, and only while isRunning() holds; queued recomputes keep
        // running.
        mainHandler.sendEmptyMessage(MSG_STACK_CANCEL);
    }

    /**
     * 关闭释放资源与回调
     */
    public void release() {
        //回调释放
        if (backgroundHandler != null) {
            // Drops recomputes not yet started; one already running finishes.
            backgroundHandler.removeCallbacks(operateRunnable);
            backgroundHandler = null;
        }
        synchronized (backgroundObject) {
            if (backgroundThread != null) {
                try {
                    // quitSafely lets messages already due finish, and join blocks the caller
                    // until the thread exits.
                    backgroundThread.quitSafely();
                    backgroundThread.join();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    backgroundThread = null;
                }
            }
        }
        tempBitmap = null;
        isRunning = false;
    }


    private Runnable operateRunnable = new Runnable() {
        @Override
        public void run() {
            // With one frame or none there is nothing to add, so the newest frame from start() is
            // sent as-is, without a copy.
            if(bitmapQueue.size() > 1){
                System.currentTimeMillis();
                int index = 0;
                synchronized(bitmapObject) {
                    for (Bitmap bitmap : bitmapQueue) {
                        if(index == 0){
                            if(bitmap == null){
                                Log.e(TAG, "addBitmap null: ");
                            }else {
                                // A mutable copy of the oldest frame becomes the accumulator, so
                                // the additions below don't write into a queued frame.
                                tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            }
                        }else{
                            if (bitmap == null) {
                                Log.e(TAG, "addBitmap null: ");
                            } else {
                                compoundImg(bitmap);
                            }
                        }
                        index++;
                    }
                    //发送结果
                    Bitmap showImg = tempBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    mainHandler.sendMessage(mainHandler.obtainMessage(MSG_STACK_SUCCESS, showImg));
                }
            }else{
                mainHandler.sendMessage(mainHandler.obtainMessage(MSG_STACK_SUCCESS, tempBitmap));
            }
        }
    };




    /**
     * 堆栈算法融合
     * @param bitmap 要叠加的图片
     * @return 总是返回 true
     */
    private boolean compoundImg(Bitmap bitmap) {
        // A RenderScript context and its scripts are created and destroyed for every added frame.
        RenderScript renderScript = RenderScript.create(context);
        ScriptC_PixelOperation scriptScale = new ScriptC_PixelOperation(renderScript);
        ScriptC_PixelOperation scriptScale2 = new ScriptC_PixelOperation(renderScript);
        ScriptIntrinsicBlend scriptAdd = ScriptIntrinsicBlend.create(renderScript, Element.U8_4(renderScript));
        Allocation inAlloc = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation outAlloc = Allocation.createFromBitmap(renderScript, tempBitmap);

        //处理叠加
        scriptScale.set_alpha(1.0f);
        scriptScale.forEach_scale(inAlloc, inAlloc);
        scriptScale2.set_alpha(1.0f);
        scriptScale2.forEach_scale(outAlloc, outAlloc);
        // Adds inAlloc into outAlloc per channel, clamped at 255: 200 plus 100 gives 255.
        scriptAdd.forEachAdd(inAlloc, outAlloc);
        // Writes the sum back so tempBitmap holds the total of the frames added so far.
        outAlloc.copyTo(tempBitmap);
        inAlloc.destroy();
        outAlloc.destroy();
        scriptScale.destroy();
        scriptScale2.destroy();
        scriptAdd.destroy();
        renderScript.destroy();

        return true;
    }



    /**
     * 是否正在运行
     */
    public boolean isRunning() {
        // True only while start() has run since the last release() and the background thread is
        // alive.
        if (isRunning) {
            HandlerThread thread = backgroundThread;
            return thread != null && thread.isAlive();
        }
        return false;
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what){
            case MSG_STACK_START: {
                Log.d(TAG, "Start");
                if(onStackListener != null){
                    onStackListener.onStackStart();
                }
            }
            break;

            case MSG_STACK_SUCCESS: {
                // msg.obj is the copy from the multi-frame path or the newest frame itself.
                Bitmap showImg = (Bitmap) msg.obj;
                Log.d(TAG, "Success");
                if (onStackListener != null) {
                    onStackListener.onStackSuccess(showImg);
                }
            }
            break;

            case MSG_STACK_CANCEL: {
                if(isRunning()){
                    if(onStackListener != null){
                        onStackListener.onStackCancel();
                    }
                }
            }
            break;

            case MSG_STACK_ERROR: {
                String errorInfo = (String) msg.obj;
                if(onStackListener != null){
                    onStackListener.onStackError(errorInfo);
                }
            }
            break;
            default:
                break;
        }
        // Returning false also lets the Handler's own handleMessage run after this one.
        return false;
    }



    /**
     * 堆栈监听
     */
    public interface OnStackListener{
        /**
         * 堆栈开始
         */
        void onStackStart();

        /**
         * 堆栈成功
         * @param bitmap 堆栈图片
         */
        void onStackSuccess(Bitmap bitmap);

        /**
         * 堆栈取消
         */
        void onStackCancel();

        /**
         * 堆栈异常
         * @param errorInfo 异常描述
         */
        void onStackError(String errorInfo);
    }


    /**
     * 堆栈图片构造类
     */
    public static class Builder{
        private Context context;                //上下文
        private OnStackListener onStackListener; //堆栈监听
        /**
         * Frames kept when setAmount is not called.
         */
        private int amount = DEFAULT_AMOUNT;    //堆栈图片数量
        private int camId = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnStackListener(OnStackListener onStackListener) {
            this.onStackListener = onStackListener;
            return this;
        }

        public Builder setAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public Builder setCamId(int camId) {
            this.camId = camId;
            return this;
        }

        public StackOperator build(){
            return new StackOperator(this);
        }
    }
}

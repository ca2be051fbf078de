package com.belrorel.cvgccamera.sdk.wifi.net.callback;

import androidx.annotation.Nullable;

/**
 * Adapts NetCallback to an optional OnResultListener; every call checks for null, so a null
 * listener just drops the events.
 */
public class ComNetCallback implements NetCallback {

    //TODO 回传数据类型
    public OnResultListener listener;

    public ComNetCallback(@Nullable OnResultListener<Object> listener) {
        this.listener = listener;
    }
    @Override
    public void onResult(Object result) {
        // onComplete is sent before onSuccess or onError, so listeners see completion first; a
        // null result then counts as an error.
        if(null != listener)listener.onComplete();
        if (result == null) {
            if(null != listener)listener.onError("Null Data");
            return;
        }
        // If the listener's onSuccess throws, the exception becomes an onError call after
        // onSuccess has partly run.
        try {
            if (null != listener) listener.onSuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
            if(null != listener)listener.onError(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if(null != listener){
            listener.onComplete();
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void onStart() {
        if(null != listener)listener.onStart();
    }

    public interface OnResultListener<T>{
        void onStart();
        void onSuccess(Object t);
        void onError(String e);
        void onComplete();
    }

}

/*
 * Adapts the untyped NetCallback to a typed OnResultListener: it casts each result to T and turns
 * nulls, failures and listener exceptions into onError messages.
 */
package com.belrorel.cvgccamera.sdk.wifi.net.callback;

import androidx.annotation.Nullable;

/**
 * The listener may be null; every callback then does nothing except print a throwable's stack
 * trace.
 */
public class ComNetCallback<T> implements NetCallback {

    public OnResultListener<T> listener;

    public ComNetCallback(@Nullable OnResultListener<T> listener) {
        this.listener = listener;
    }
    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Object result) {
        // onDone is sent before onSuccess or onError, so listeners see completion first; a
        // null result then counts as an error.
        if(null != listener)listener.onDone();
        if (result == null) {
            if(null != listener)listener.onError("Null Data");
            return;
        }
        // The cast to T is unchecked here, so a wrong type only fails inside the listener. That
        // failure, and any other exception from onSuccess, is caught and reported through onError
        // after onDone has already run.
        try {
            if (null != listener) listener.onSuccess((T) result);
        } catch (Exception e) {
            e.printStackTrace();
            if(null != listener)listener.onError(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if(null != listener){
            listener.onDone();
            listener.onError(e.getMessage());
        }
    }

    @Override
    public void onStart() {
        if(null != listener)listener.onStart();
    }

    public interface OnResultListener<T>{
        void onStart();
        void onSuccess(T t);
        void onError(String e);
        void onDone();
    }

}

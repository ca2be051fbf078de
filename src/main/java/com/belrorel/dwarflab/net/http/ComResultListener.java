/*
 * Adapts MvpCallBack's result listener onto an OnLoadDataListener and a DataCallback: onPre,
 * onDone and onError go to the load-data listener's pre, done and error hooks, while a successful
 * result goes only to the DataCallback.
 */
package com.belrorel.dwarflab.net.http;

import com.belrorel.dwarflab.mvp.OnLoadDataListener;

/**
 * 普通参数业务结果回调(params = null)
 */

public class ComResultListener<T> implements MvpCallBack.Builder.OnResultListener<T> {
    private OnLoadDataListener listener;
    private DataCallback<T> callback;

    public ComResultListener(OnLoadDataListener listener, DataCallback<T> callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onPre() {
        listener.onLoadDataPre();
    }

    @Override
    public void onDone() {
        listener.onLoadDataDone();
    }

    @Override
    public void onSuccess(T result) {
        callback.onResult(result);
    }

    @Override
    public void onError(String error) {
        listener.onLoadDataError(error);
    }

    public interface DataCallback<R> {
        void onResult(R result);
    }
}

/*
 * Converts a network result into MVP-style calls on one OnResultListener: onPre is forwarded as
 * is, and onDone first signals onDone, then reports success for an NBaseBean with code 0 or an
 * error message otherwise. Chosen nonzero codes can be sent to a separate listener instead. The
 * Builder takes either a ready listener, or an OnLoadDataListener plus a DataCallback that it
 * wraps the same way ComResultListener does.
 */
package com.belrorel.dwarflab.net.http;

import com.belrorel.dwarflab.mvp.OnLoadDataListener;
import com.belrorel.dwarflab.net.http.models.NBaseBean;

/**
 * Mvp模式下业务结果回调
 *
 * @param <T>
 */
public class MvpCallBack<T extends NBaseBean> implements NetTaskCallBack {
    private Builder.OnResultListener<T> listener;
    private int[] errorCodesCatch;
    private Builder.OnCatchErrorCodeListener errorCodeListener;

    private MvpCallBack(Builder<T> builder) {
        this.listener = builder.listener;
        this.errorCodesCatch = builder.errorCodesCatch;
        this.errorCodeListener = builder.errorCodeListener;
    }

    @Override
    public void onPre() {
        listener.onPre();
    }

    @Override
    public void onDone(Object result, Throwable target) {
        // onDone is signalled before the outcome on every path, including success, so the loading
        // state has closed before onSuccess or onError runs.
        listener.onDone();
        String errorMsg = "";
        boolean catchError = false;
        if (target == null) {
            try {
                if (result != null) {
                    NBaseBean resultBean = (NBaseBean) result;
                    // Code 0 is success; the raw cast on the next call passes the bean to
                    // onSuccess without checking it against T.
                    if (resultBean.getCode() == 0) {
                        ((Builder.OnResultListener) listener).onSuccess(resultBean);
                        return;
                    }
                    // As in CommonCallback, a nonzero code listed in errorCodesCatch goes to
                    // onCatchErrorCode instead of onError, once for each matching entry.
                    catchError = true;
                    if (errorCodesCatch != null && errorCodesCatch.length > 0 && errorCodeListener != null){
                        for (int code : errorCodesCatch) {
                            if (code == resultBean.getCode()) {
                                catchError = false;
                                errorCodeListener.onCatchErrorCode(code);
                            }
                        }
                    }
                    errorMsg = resultBean.getMessage();
                } else {
                    errorMsg = "result is empty";
                    catchError = true;
                }
            } catch (Exception e) {
                errorMsg = e.getMessage();
                catchError = true;
            }
        } else {
            errorMsg = target.getMessage();
            catchError = true;
            // A DNS lookup failure is reported as being offline; any other throwable keeps its own
            // message.
            if (errorMsg != null && errorMsg.contains("No address associated with hostname")){
                errorMsg = "You are offline.";
            }
        }
        if (catchError) {
            listener.onError(errorMsg);
        }
    }

    /**
     * Holds the listener and any caught codes; no codes are caught unless catchErrorCode is
     * called.
     */
    public static class Builder<T extends NBaseBean> {
        private int[] errorCodesCatch = null;
        private Builder.OnCatchErrorCodeListener errorCodeListener;
        private Builder.OnResultListener<T> listener;

        /**
         * @param listener Mvp模式下(params != null)
         */
        public Builder(Builder.OnResultListener<T> listener) {
            this.listener = listener;
        }

        /**
         * @param loadDataListener MVP模式下(BaseModel<?>)(params == null)
         * @param callback 业务参数(params == null)
         */
        public Builder(final OnLoadDataListener loadDataListener, final ComResultListener.DataCallback<T> callback) {
            // Wraps the two callbacks into one listener: pre, done and error go to
            // loadDataListener, and a successful bean goes to callback.
            listener = new Builder.OnResultListener<T>() {
                @Override
                public void onPre() {
                    loadDataListener.onLoadDataPre();
                }

                @Override
                public void onDone() {
                    loadDataListener.onLoadDataDone();
                }

                @Override
                public void onSuccess(T t) {
                    callback.onResult(t);
                }

                @Override
                public void onError(String error) {
                    loadDataListener.onLoadDataError(error);
                }
            };
        }

        /**
         * 捕获指定error code
         *
         * @param errorCodesCatch   错误码
         * @param errorCodeListener 捕获结果回调
         */
        public Builder<T> catchErrorCode(int[] errorCodesCatch,Builder.OnCatchErrorCodeListener errorCodeListener) {
            this.errorCodesCatch = errorCodesCatch;
            this.errorCodeListener = errorCodeListener;
            return this;
        }

        public MvpCallBack<T> build() {
            return new MvpCallBack<>(this);
        }


        public interface OnCatchErrorCodeListener {
            void onCatchErrorCode(int errorCode);
        }

        public interface OnResultListener<T> {

            void onPre();

            void onDone();

            void onSuccess(T t);

            void onError(String error);
        }
    }
}

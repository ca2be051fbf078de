/*
 * Turns a network result into UI feedback inside an Activity: onPre can show a loading dialog, and
 * onDone reads the result as an NBaseBean, calling onSuccess when its code is 0 and onFail
 * otherwise. Chosen nonzero codes can be sent to a separate listener instead of onFail. The
 * Builder collects the dialog text, the dialog flags and the caught codes, and build() copies them
 * into the callback.
 */
package com.belrorel.dwarflab.net.http;

import android.app.Activity;
import android.text.TextUtils;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.IApp;
import com.belrorel.dwarflab.manager.LoadingManager;
import com.belrorel.dwarflab.net.http.models.NBaseBean;

public class CommonCallback<T extends NBaseBean> implements NetTaskCallBack {

    private Activity activity;
    private Builder.OnResultListener listener;
    private String loadingContent;
    private int[] errorCodesCatch;
    private Builder.OnCatchErrorCodeListener errorCodeListener;

    private boolean isShowLoading, isLoadingFullScreen, isLoadingCancelable, isDismissLoading;

    private CommonCallback(Builder<T> builder) {
        this.activity = builder.activity;
        this.listener = builder.listener;
        this.loadingContent = builder.loadingContent;
        this.errorCodesCatch = builder.errorCodesCatch;
        this.errorCodeListener = builder.errorCodeListener;
        this.isLoadingFullScreen = builder.isLoadingFullScreen;
        this.isLoadingCancelable = builder.isLoadingCancelable;
        this.isShowLoading = builder.isShowLoading;
        this.isDismissLoading = builder.isDismissLoading;
    }

    /**
     * The dialog appears only when isShowLoading is set; a null or empty loadingContent falls back
     * to the app's text_loading string.
     */
    @Override
    public void onPre() {
        if (isShowLoading) {
            if (TextUtils.isEmpty(loadingContent)) {
                LoadingManager.getInstance().showDialog(activity, IApp.getResString(R.string.text_loading), isLoadingFullScreen, isLoadingCancelable);
            } else {
                LoadingManager.getInstance().showDialog(activity, loadingContent, isLoadingFullScreen, isLoadingCancelable);
            }
        }
    }

    @Override
    public void onDone(Object result, Throwable target) {
        String errorMsg = "";
        boolean catchError = false;
        // A non-null target means the request itself failed, so the result is ignored and the
        // throwable's message becomes the error.
        if (target == null) {
            try {
                if (result != null) {
                    // A result that is not an NBaseBean throws ClassCastException here, and the
                    // catch below reports it through onFail with its message.
                    NBaseBean resultBean = (NBaseBean) result;
                    if (resultBean.getCode() == 0) {
                        // On success the dialog closes only when isDismissLoading is true, so a
                        // caller can keep it open; the return also skips the dismiss at the end.
                        if (isDismissLoading) {
                            LoadingManager.getInstance().dismissDialog();
                        }
                        listener.onSuccess(resultBean);
                        return;
                    }
                    // A nonzero code fails unless errorCodesCatch lists it: with {401}, code 401
                    // calls onCatchErrorCode(401) and not onFail, while code 500 reaches onFail
                    // with the bean's message. The loop does not stop at a match, so a code listed
                    // twice fires the listener twice.
                    catchError = true;
                    if (errorCodesCatch != null && errorCodesCatch.length > 0 && errorCodeListener != null) {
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
                e.printStackTrace();
                errorMsg = e.getMessage();
                catchError = true;
            }
        } else {
            errorMsg = target.getMessage();
            catchError = true;
        }
        // Every path other than success closes the dialog whatever isDismissLoading says, and
        // onFail runs only when no caught code matched.
        LoadingManager.getInstance().dismissDialog();
        if (catchError) {
            listener.onFail(errorMsg);
        }
    }

    /**
     * Defaults: the dialog is shown, is cancelable, is not full screen and is dismissed on
     * success, and no codes are caught.
     */
    public static class Builder<T extends NBaseBean> {
        private Activity activity;
        private String loadingContent;
        private int[] errorCodesCatch = null;
        private OnCatchErrorCodeListener errorCodeListener;
        private OnResultListener<T> listener;
        private boolean isLoadingFullScreen = false, isLoadingCancelable = true, isShowLoading = true, isDismissLoading = true;

        /**
         * The activity hosts the dialog, and the listener must be non-null because onDone calls it
         * unconditionally.
         */
        public Builder(Activity activity, OnResultListener<T> listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder<T> loadingContent(String loadingContent) {
            this.loadingContent = loadingContent;
            return this;
        }

        /**
         * 捕获指定error code
         *
         * @param errorCodesCatch   错误码
         * @param errorCodeListener 捕获结果回调
         */
        public Builder<T> catchErrorCode(int[] errorCodesCatch, OnCatchErrorCodeListener errorCodeListener) {
            // The codes take effect only with a non-empty array and a non-null listener; otherwise
            // every nonzero code goes to onFail.
            this.errorCodesCatch = errorCodesCatch;
            this.errorCodeListener = errorCodeListener;
            return this;
        }

        public Builder<T> isLoadingFullScreen(boolean isLoadingFullScreen) {
            this.isLoadingFullScreen = isLoadingFullScreen;
            return this;
        }

        public Builder<T> isLoadingCancelable(boolean isLoadingCancelable) {
            this.isLoadingCancelable = isLoadingCancelable;
            return this;
        }

        /**
         * 是否显示Loading
         *
         * @param isShowLoading 默认为 true
         */
        public Builder<T> isShowLoading(boolean isShowLoading) {
            this.isShowLoading = isShowLoading;
            return this;
        }

        /**
         * 是否关闭Loading
         *
         * @param isDismissLoading 默认为 true
         */
        public Builder<T> isDismissLoading(boolean isDismissLoading) {
            this.isDismissLoading = isDismissLoading;
            return this;
        }

        public CommonCallback<T> build() {
            return new CommonCallback<>(this);
        }


        public interface OnCatchErrorCodeListener {
            void onCatchErrorCode(int errorCode);
        }

        public interface OnResultListener<T> {
            void onSuccess(T t);

            void onFail(String error);
        }
    }
}

/*
 * Turns a generic network callback into one boolean outcome for an optional listener. A result
 * counts as success only when it is an NCommandResult whose result code is zero; anything else,
 * including an error, reports false. onStart does nothing.
 */
package com.belrorel.cvgccamera.sdk.wifi.net.callback;

import com.belrorel.cvgccamera.sdk.wifi.net.bean.NCommandResult;

public class CommandNetCallback implements NetCallback {
    private OnResultListener onResultListener;

    public CommandNetCallback(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(Object t) {
        // A null or differently typed payload is reported as failure before any cast, so no
        // ClassCastException can be thrown here.
        if (!(t instanceof NCommandResult)) {
            if (onResultListener != null)
                onResultListener.onResult(false);
            return;
        }

        NCommandResult result = (NCommandResult) t;

        if (onResultListener != null)
            onResultListener.onResult(result.getResult() == 0);
    }

    @Override
    public void onError(Throwable e) {
        // Errors are printed and reported to the listener as failure.
        e.printStackTrace();
        if (onResultListener != null)
            onResultListener.onResult(false);
    }

    public interface OnResultListener {
        void onResult(boolean isOk);
    }
}

/*
 * Receives a network request's start, its untyped result or its failure.
 */
package com.belrorel.cvgccamera.sdk.wifi.net.callback;

public interface NetCallback {
    void onResult(Object result);
    void onError(Throwable e);
    void onStart();
}

/*
 * Stand-in for the Qiyu SDK's RequestCallback (com.qiyukf.nimlib.sdk), not the SDK.
 */
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}

/*
 * Stand-in for the Honor push SDK's HonorPushCallback (com.hihonor.push.sdk), not the SDK: the
 * answer to a push request. Push is another maker's service; nothing registers here.
 */
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {

    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}

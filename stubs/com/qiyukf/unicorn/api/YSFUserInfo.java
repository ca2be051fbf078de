/*
 * Stand-in for the Qiyu SDK's YSFUserInfo (com.qiyukf.unicorn.api), not the SDK: who the
 * customer-service user is.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;
    public String data;

    @Override
    public String toString() {
        return "YSFUserInfo{userId='" + userId + "', data=" + data + "}";
    }
}

/*
 * Stand-in for the Qiyu SDK's message attachment type (com.qiyukf.nimlib.sdk), not the SDK.
 */
package com.qiyukf.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}

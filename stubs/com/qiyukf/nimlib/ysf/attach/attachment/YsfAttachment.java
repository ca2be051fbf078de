/*
 * Stand-in for the Qiyu SDK's YsfAttachment (com.qiyukf.nimlib.ysf), not the SDK: a text
 * attachment of a customer-service message.
 */
package com.qiyukf.nimlib.ysf.attach.attachment;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

public class YsfAttachment implements MsgAttachment {

    private final String content;

    public YsfAttachment(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

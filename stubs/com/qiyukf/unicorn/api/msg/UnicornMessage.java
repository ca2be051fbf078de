/*
 * Stand-in for a Qiyu customer-service message (com.qiyukf.unicorn.api), not the SDK.
 */
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

public class UnicornMessage {

    private final String fromAccount;
    private final String content;
    private final MsgAttachment attachment;
    private final String attachStr;

    public UnicornMessage(String fromAccount, String content, MsgAttachment attachment, String attachStr) {
        this.fromAccount = fromAccount;
        this.content = content;
        this.attachment = attachment;
        this.attachStr = attachStr;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public String getAttachStr() {
        return attachStr;
    }
}

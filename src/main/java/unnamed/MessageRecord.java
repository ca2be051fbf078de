/*
 * Immutable chat message value with eight fields, built like a Kotlin data class: the constructor
 * and copy reject null for every field except messageId, copy$default fills omitted arguments from
 * an existing record by bitmask, and equals, hashCode and toString cover all eight fields.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MessageRecord {
    /**
     * Stored as the reference passed in; copies share the same list unless a new one is passed.
     */
    public final List attachments;
    public final String clientMessageId;
    /**
     * Compared as a primitive long in equals and hashed with Long.hashCode.
     */
    public final long createdAt;
    /**
     * The only nullable field; equals, hashCode and toString all accept null here.
     */
    public final String messageId;
    public final StreamState replyState;
    public final MessageRole role;
    public final SendState sendState;
    public final String text;

    public MessageRecord(String clientMessageId, String messageId, MessageRole role, String text, List attachments, long createdAt, SendState sendState, StreamState replyState) {
        Intrinsics.checkNotNullParameter(clientMessageId, "clientMessageId");
        Intrinsics.checkNotNullParameter(role, "role");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(attachments, "attachments");
        Intrinsics.checkNotNullParameter(sendState, "sendState");
        Intrinsics.checkNotNullParameter(replyState, "replyState");
        this.clientMessageId = clientMessageId;
        this.messageId = messageId;
        this.role = role;
        this.text = text;
        this.attachments = attachments;
        this.createdAt = createdAt;
        this.sendState = sendState;
        this.replyState = replyState;
    }

    /**
     * Each set bit, from 1 for clientMessageId up to 128 for replyState, replaces that argument
     * with the record's own value. Example: to change only text, pass mask 255 - 8 = 247, so every
     * other field comes from messageRecord. The trailing Object argument is never read.
     */
    public static MessageRecord copy$default(MessageRecord messageRecord, String clientMessageId, String messageId, MessageRole role, String text, List attachments, long createdAt, SendState sendState, StreamState replyState, int i, Object obj) {
        if ((i & 1) != 0) {
            clientMessageId = messageRecord.clientMessageId;
        }
        if ((i & 2) != 0) {
            messageId = messageRecord.messageId;
        }
        if ((i & 4) != 0) {
            role = messageRecord.role;
        }
        if ((i & 8) != 0) {
            text = messageRecord.text;
        }
        if ((i & 16) != 0) {
            attachments = messageRecord.attachments;
        }
        if ((i & 32) != 0) {
            createdAt = messageRecord.createdAt;
        }
        if ((i & 64) != 0) {
            sendState = messageRecord.sendState;
        }
        if ((i & 128) != 0) {
            replyState = messageRecord.replyState;
        }
        // Goes through copy, so the null checks run again on the merged values.
        return messageRecord.copy(clientMessageId, messageId, role, text, attachments, createdAt, sendState, replyState);
    }

    /**
     * Builds a new record; passing null for any argument other than messageId throws before
     * construction.
     */
    public final MessageRecord copy(String clientMessageId, String messageId, MessageRole role, String text, List attachments, long createdAt, SendState sendState, StreamState replyState) {
        Intrinsics.checkNotNullParameter(clientMessageId, "clientMessageId");
        Intrinsics.checkNotNullParameter(role, "role");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(attachments, "attachments");
        Intrinsics.checkNotNullParameter(sendState, "sendState");
        Intrinsics.checkNotNullParameter(replyState, "replyState");
        return new MessageRecord(clientMessageId, messageId, role, text, attachments, createdAt, sendState, replyState);
    }

    public final List getAttachments() {
        return this.attachments;
    }

    public final String getClientMessageId() {
        return this.clientMessageId;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    @Override
    public int hashCode() {
        // 31-multiplier chain over the fields in constructor order, with a null messageId
        // contributing 0; equal records hash equally because equals compares the same eight
        // fields.
        int result = this.clientMessageId.hashCode() * 31;
        String messageId = this.messageId;
        return ((((((((((((result + (messageId == null ? 0 : messageId.hashCode())) * 31) + this.role.hashCode()) * 31) + this.text.hashCode()) * 31) + this.attachments.hashCode()) * 31) + Long.hashCode(this.createdAt)) * 31) + this.sendState.hashCode()) * 31) + this.replyState.hashCode();
    }

    @Override
    public String toString() {
        String clientMessageId = this.clientMessageId;
        String messageId = this.messageId;
        MessageRole role = this.role;
        String text = this.text;
        List attachments = this.attachments;
        long createdAt = this.createdAt;
        SendState sendState = this.sendState;
        StreamState replyState = this.replyState;
        return "MessageRecord(clientMessageId=" + clientMessageId + ", messageId=" + messageId + ", role=" + role + ", text=" + text + ", attachments=" + attachments + ", createdAt=" + createdAt + ", sendState=" + sendState + ", replyState=" + replyState + ")";
    }

    public final StreamState getReplyState() {
        return this.replyState;
    }

    public final SendState getSendState() {
        return this.sendState;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this instanceof matches only MessageRecord itself.
        if (!(obj instanceof MessageRecord)) {
            return false;
        }
        MessageRecord messageRecord = (MessageRecord) obj;
        if (!Intrinsics.areEqual(this.clientMessageId, messageRecord.clientMessageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messageId, messageRecord.messageId)) {
            return false;
        }
        // role, sendState and replyState are compared by reference, while the strings and the list
        // go through Intrinsics.areEqual, which treats two nulls as equal.
        if (this.role != messageRecord.role) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, messageRecord.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.attachments, messageRecord.attachments)) {
            return false;
        }
        if (this.createdAt != messageRecord.createdAt) {
            return false;
        }
        if (this.sendState != messageRecord.sendState) {
            return false;
        }
        return this.replyState == messageRecord.replyState;
    }
}

/*
 * Holds a remote attachment's id, original data, thumbnail payload and position order in final
 * fields. The constructor rejects null object arguments, so equals and hashCode can compare and
 * hash all four fields without null checks, and instances with equal parts behave as equal keys in
 * maps and sets. Only order, original and thumbnail have getters; attachmentId is read through its
 * public field.
 */
package unnamed;

import com.belrorel.voiceassistant.image.ThumbnailPayload;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteAttachment {
    public final String attachmentId;
    public final OriginalAttachment original;
    public final ThumbnailPayload thumbnail;
    public final int order;

    public RemoteAttachment(String attachmentId, OriginalAttachment original, ThumbnailPayload thumbnail, int order) {
        // These checks are what let hashCode call hashCode on each field directly without a null
        // guard.
        Intrinsics.checkNotNullParameter(attachmentId, "attachmentId");
        Intrinsics.checkNotNullParameter(original, "original");
        Intrinsics.checkNotNullParameter(thumbnail, "thumbnail");
        this.attachmentId = attachmentId;
        this.original = original;
        this.thumbnail = thumbnail;
        this.order = order;
    }

    public final int getOrder() {
        return this.order;
    }

    public final OriginalAttachment getOriginal() {
        return this.original;
    }

    public final ThumbnailPayload getThumbnail() {
        return this.thumbnail;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteAttachment)) {
            return false;
        }
        RemoteAttachment that = (RemoteAttachment) other;
        // areEqual compares with equals, so two different String instances with the same text
        // count as the same id.
        if (!Intrinsics.areEqual(this.attachmentId, that.attachmentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.original, that.original)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thumbnail, that.thumbnail)) {
            return false;
        }
        return this.order == that.order;
    }

    @Override
    public int hashCode() {
        int result = this.attachmentId.hashCode();
        result = result * 31 + this.original.hashCode();
        result = result * 31 + this.thumbnail.hashCode();
        // The result is ((h(id) * 31 + h(original)) * 31 + h(thumbnail)) * 31 + order, so each
        // field's position changes its weight in the hash.
        return result * 31 + this.order;
    }

    @Override
    public String toString() {
        return "RemoteAttachment(attachmentId=" + this.attachmentId + ", original=" + this.original + ", thumbnail=" + this.thumbnail + ", order=" + this.order + ')';
    }
}

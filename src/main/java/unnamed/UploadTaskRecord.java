/*
 * Immutable value holder for one upload task: two long ids, an int status and three non-null
 * strings. equals, hashCode and toString are all built from these six fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UploadTaskRecord {
    public final long id;
    public final String origBucketMd5;
    public final String params;
    public final long photoId;
    public final int status;
    public final String uploadId;

    /**
     * The three strings are checked for null up front, which lets hashCode call their hashCode
     * directly without null guards.
     */
    public UploadTaskRecord(long id, long photoId, int status, String uploadId, String origBucketMd5, String params) {
        Intrinsics.checkNotNullParameter(uploadId, "uploadId");
        Intrinsics.checkNotNullParameter(origBucketMd5, "origBucketMd5");
        Intrinsics.checkNotNullParameter(params, "params");
        this.id = id;
        this.photoId = photoId;
        this.status = status;
        this.uploadId = uploadId;
        this.origBucketMd5 = origBucketMd5;
        this.params = params;
    }

    public final long getId() {
        return this.id;
    }

    public final String getOrigBucketMd5() {
        return this.origBucketMd5;
    }

    public final String getParams() {
        return this.params;
    }

    public final long getPhotoId() {
        return this.photoId;
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getUploadId() {
        return this.uploadId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UploadTaskRecord)) {
            return false;
        }
        UploadTaskRecord uploadTaskRecord = (UploadTaskRecord) other;
        // The two longs and the status are compared by value first, then the strings through
        // Intrinsics.areEqual. The first difference returns false.
        if (this.id != uploadTaskRecord.id) {
            return false;
        }
        if (this.photoId != uploadTaskRecord.photoId) {
            return false;
        }
        if (this.status != uploadTaskRecord.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uploadId, uploadTaskRecord.uploadId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.origBucketMd5, uploadTaskRecord.origBucketMd5)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.params, uploadTaskRecord.params)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in the order id, photoId, status, uploadId,
        // origBucketMd5, params. Example: both ids 0, status 1 and three empty strings give
        // 31·31·31 = 29791.
        return (((((((((Long.hashCode(this.id) * 31) + Long.hashCode(this.photoId)) * 31) + this.status) * 31) + this.uploadId.hashCode()) * 31) + this.origBucketMd5.hashCode()) * 31) + this.params.hashCode();
    }

    @Override
    public String toString() {
        // The label printed is AstroLaterTask, not the class name, so log lines for this type
        // start with that text.
        return "AstroLaterTask(id=" + this.id + ", photoId=" + this.photoId + ", status=" + this.status + ", uploadId=" + this.uploadId + ", origBucketMd5=" + this.origBucketMd5 + ", params=" + this.params + ")";
    }
}

/*
 * Declares 25 constants covering size limits, source and device changes, permission, transfer and
 * auth failures, thumbnails, attachments, analysis, cancellation and idempotency conflicts, plus a
 * getEntries list built once from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum ShareErrorCode {
    TOO_MANY_IMAGES,
    TOTAL_BYTES_EXCEEDED,
    RAW_UNAVAILABLE,
    UNSUPPORTED_FORMAT,
    SOURCE_SIZE_UNKNOWN,
    SOURCE_DISCONNECTED,
    DEVICE_CHANGED,
    SOURCE_MISSING,
    SOURCE_CHANGED,
    PERMISSION_REVOKED,
    DOWNLOAD_FAILED,
    UPLOAD_FAILED,
    AUTH_EXPIRED,
    ORIGINAL_URL_UNAVAILABLE,
    THUMBNAIL_MISSING,
    THUMBNAIL_DECODE_FAILED,
    THUMBNAIL_TOO_LARGE,
    PREVIEW_IDENTITY_MISMATCH,
    ATTACHMENT_EXPIRED,
    ATTACHMENT_MISSING,
    SEND_FAILED,
    ACCEPTANCE_UNKNOWN,
    ANALYSIS_FAILED,
    CANCELLED,
    IDEMPOTENCY_CONFLICT;

    /**
     * Entries follow declaration order, so inserting a constant shifts the ordinals of all later
     * ones.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ShareErrorCode> getEntries() {
        return $ENTRIES;
    }
}

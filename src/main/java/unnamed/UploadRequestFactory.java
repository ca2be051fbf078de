/*
 * Turns a content Uri, with optional size, MIME type and display name, into a phone-sourced
 * SourceAsset holding one variant keyed by JPG. The MIME type is matched against the known
 * ImageFormat kinds. A missing size becomes "1" in the key, and a missing or blank MIME type
 * becomes application/octet-stream for the variant. The extras record the file name and whether
 * the detected format is uploadable.
 */
package unnamed;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

/** Builds [SourceAsset] upload requests. */
public final class UploadRequestFactory {

  public static final UploadRequestFactory INSTANCE = new UploadRequestFactory();

  /** Builds a [SourceAsset] for a locally uploaded content Uri. */
  public final SourceAsset buildUploadRequest(String contentUri, Long contentSize, String mimeType, String displayName) {
    String resolvedMimeType = mimeType;
    Intrinsics.checkNotNullParameter(contentUri, "contentUri");
    ImageFormat detected = null;
    for (ImageFormat kind : ImageFormat.values()) {
      // The loop never breaks, so if several kinds share the MIME type the last one in values()
      // order wins; a null mimeType never matches.
      if (kind != ImageFormat.UNKNOWN_IMAGE && MimeTypes.Companion.mimeTypeOf(kind).equals(mimeType)) detected = kind;
    }
    // A MIME type of no known kind falls back to UNKNOWN_IMAGE.
    ImageFormat format = detected == null ? ImageFormat.UNKNOWN_IMAGE : detected;
    ImageSource source = ImageSource.PHONE;
    String sizeText;
    // String.valueOf never returns null here, so only a null contentSize takes the "1" fallback,
    // and that null size still goes into the variant unchanged.
    if (contentSize == null || (sizeText = String.valueOf(contentSize.longValue())) == null) {
      sizeText = "1";
    }
    SourceKey sourceKey = new SourceKey(source, "phone", contentUri, null, sizeText);
    CacheState cacheState = CacheState.AVAILABLE;
    ImageFormat2 variantFormat = ImageFormat2.JPG;
    // Blank and null both become application/octet-stream. Detection above used the raw value, so
    // a blank type also gives UNKNOWN_IMAGE.
    if (mimeType != null) {
      if (StringsKt.isBlank(mimeType)) {
        resolvedMimeType = null;
      }
      if (resolvedMimeType == null) {
        resolvedMimeType = "application/octet-stream";
      }
    } else {
      resolvedMimeType = "application/octet-stream";
    }
    String contentRef = contentUri;
    // The map key and the variant's first argument are always JPG, whatever format was detected;
    // the detected kind travels as the second argument.
    Map variants =
        MapsKt.mapOf(
            TuplesKt.to(
                variantFormat,
                SourceVariant.of(variantFormat, format, resolvedMimeType, contentSize, contentRef, null)));
    Map extras =
        MapsKt.mapOf(
            TuplesKt.to("filename", displayName == null ? "" : displayName),
            TuplesKt.to("formatUploadable", String.valueOf(MimeTypes.Format.INSTANCE.accepts(source, format))));
    return new SourceAsset(sourceKey, false, cacheState, variants, contentUri, extras, null);
  }
}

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
    Configuration configuration = Configuration.INSTANCE;
    ImageFormat detected = configuration.formatForMimeType(mimeType);
    // A null result from formatForMimeType falls back to UNKNOWN_IMAGE.
    ImageFormat format = detected == null ? ImageFormat.UNKNOWN_IMAGE : detected;
    ImageSource2 source = ImageSource2.PHONE;
    String sizeText;
    // An unknown size goes into the key as "1", while the variant below still carries the null
    // size.
    if (contentSize == null || (sizeText = String.valueOf(contentSize.longValue())) == null) {
      sizeText = "1";
    }
    SourceKey sourceKey = new SourceKey(source, "phone", contentUri, null, sizeText, 8, null);
    CacheState cacheState = CacheState.AVAILABLE;
    ImageFormat2 variantFormat = ImageFormat2.JPG;
    // A null or blank MIME type becomes application/octet-stream for the variant only; format
    // detection above used the raw value.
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
    String contentRef = SourceContentRefKt.fromContentUri(contentUri);
    Map variants =
        MapCapacity.mapOf(
            TuplesKt.to(
                variantFormat,
                new SourceVariant(variantFormat, format, resolvedMimeType, contentSize, contentRef, null, 32, null)));
    // filename is empty when no display name is given, and formatUploadable holds "true" or
    // "false" as text.
    Map extras =
        MapsKt.mapOf(
            TuplesKt.to("filename", displayName == null ? "" : displayName),
            TuplesKt.to("formatUploadable", String.valueOf(configuration.isFormatUploadable(format))));
    return new SourceAsset(sourceKey, false, cacheState, variants, contentUri, extras, null, 64, null);
  }
}

/*
 * Picks an image URL to treat as a cloud original, classifies it by file extension, and rewrites
 * preview URLs into thumbnail requests. resolveOriginal tries the primary URL and then the preview
 * through kindFromUrl, which recognizes only JPEG and PNG extensions, while fitsOriginal repeats
 * the same extension extraction but accepts only FITS. Each match is wrapped in an immutable
 * CloudOriginal holding the URL, the format, a MIME type looked up from that format, and an
 * optional size. The resolver keeps no state, so the shared INSTANCE can be called from anywhere.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class CloudOriginalResolver {
    public static final CloudOriginalResolver INSTANCE = new CloudOriginalResolver();

    /**
     * Immutable result with value equality over all four fields; sizeBytes is null when no size
     * was supplied.
     */
    public static final class CloudOriginal {

        public final String url;

        public final ImageFormat kind;

        public final String mime;

        public final Long sizeBytes;

        public CloudOriginal(String url, ImageFormat kind, String mime, Long sizeBytes) {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(kind, "kind");
            Intrinsics.checkNotNullParameter(mime, "mime");
            this.url = url;
            this.kind = kind;
            this.mime = mime;
            this.sizeBytes = sizeBytes;
        }

        public final ImageFormat getKind() {
            return this.kind;
        }

        public final String getMime() {
            return this.mime;
        }

        public final String getUrl() {
            return this.url;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CloudOriginal)) {
                return false;
            }
            CloudOriginal other = (CloudOriginal) o;
            if (!Intrinsics.areEqual(url, other.url)) {
                return false;
            }
            if (kind != other.kind) {
                return false;
            }
            if (!Intrinsics.areEqual(mime, other.mime)) {
                return false;
            }
            if (!Intrinsics.areEqual(sizeBytes, other.sizeBytes)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A null size adds 0, which keeps hashCode consistent with equals treating two null
            // sizes as equal.
            int result = ((url.hashCode() * 31 + kind.hashCode()) * 31 + mime.hashCode()) * 31;
            Long size = this.sizeBytes;
            return result + (size == null ? 0 : size.hashCode());
        }

        @Override
        public String toString() {
            return "CloudOriginal(url=" + url + ", kind=" + kind + ", mime=" + mime + ", sizeBytes=" + sizeBytes + ")";
        }

    }

    /**
     * The primary URL wins only when its extension is recognized. A blank or unrecognized primary,
     * such as one ending in .fits, falls back to the preview, and the size returned is the one
     * paired with the chosen URL. Returns null when neither qualifies.
     */
    public final CloudOriginal resolveOriginal(String oss, Long ossSize, String preview, Long previewSize) {
        if (oss != null && !StringsKt.isBlank(oss)) {
            ImageFormat kind = kindFromUrl(oss);
            if (kind != null) {
                return new CloudOriginal(oss, kind, MimeTypes.Companion.mimeTypeOf(kind), ossSize);
            }
        }
        if (preview != null && !StringsKt.isBlank(preview)) {
            ImageFormat kind = kindFromUrl(preview);
            if (kind != null) {
                return new CloudOriginal(preview, kind, MimeTypes.Companion.mimeTypeOf(kind), previewSize);
            }
        }

        return null;
    }

    public final String firstNonBlank(String a, String b) {
        if (a != null && !StringsKt.isBlank(a)) {
            return a;
        }
        if (b != null && !StringsKt.isBlank(b)) {
            return b;
        }
        return null;
    }

    public final ImageFormat kindFromUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // File extension of the path, without query and fragment
        String path = StringsKt.substringBefore(StringsKt.substringBefore(url, '?', url), '#', StringsKt.substringBefore(url, '?', url));
        String fileName = StringsKt.substringAfterLast(path, '/', "");
        String extension = StringsKt.substringAfterLast(fileName, '.', "").toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
        ImageFormat format;
        // Dispatches on the string hash and then confirms with equals, so another extension with
        // the same hash still returns null. Lowercasing with Locale.ROOT makes the match ignore
        // case whatever the device locale.
        switch (extension.hashCode()) {
            case 105441:
                if (!extension.equals("jpg")) {
                    return null;
                }
                format = ImageFormat.JPEG;
                break;
            case 111145:
                if (!extension.equals("png")) {
                    return null;
                }
                format = ImageFormat.PNG;
                break;
            case 3268712:
                if (!extension.equals("jpeg")) {
                    return null;
                }
                format = ImageFormat.JPEG;
                break;
            default:
                return null;
        }

        return format;
    }


    /**
     * Only an extension of fits in any letter case succeeds, and the size is always null because
     * none is passed in.
     */
    public final CloudOriginal fitsOriginal(String oss) {
        String url = oss;
        if (url != null && !StringsKt.isBlank(url)) {
            String extension = StringsKt.substringAfterLast(StringsKt.substringAfterLast(StringsKt.substringBefore(StringsKt.substringBefore(oss, '?', oss), '#', StringsKt.substringBefore(oss, '?', oss)), '/', ""), '.', "")
                    .toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(extension, "toLowerCase(...)");
            if (Intrinsics.areEqual(extension, "fits")) {
                return new CloudOriginal(oss, ImageFormat.FITS, MimeTypes.Companion.mimeTypeOf(ImageFormat.FITS), null);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public final String thumbnailUrl(String previewUrl) {
        Intrinsics.checkNotNullParameter(previewUrl, "previewUrl");
        // Blank input comes back unchanged, with no directive added.
        if (StringsKt.isBlank(previewUrl)) {
            return previewUrl;
        } else {
            // The fragment is split off first so that a '?' inside it is not read as the query; it
            // is re-attached only if the URL contained '#'.
            String base = StringsKt.substringBefore(previewUrl, '#', previewUrl);
            String fragment = StringsKt.substringAfter(previewUrl, '#', "");
            String anchor = StringsKt.contains(previewUrl, '#', false) ? "#" + fragment : "";
            String query = StringsKt.substringAfter(base, '?', "");
            char[] separators = new char[]{'&'};
            Iterable params = (Iterable) StringsKt.split(query, separators, false, 0);
            Collection filtered = new ArrayList<>();

            // Drop empty parameters and any existing image processing directive
            for (Object param : params) {
                String value = (String) param;
                // The prefix check is case-sensitive. A missing query splits into a single empty
                // string, which this filter drops, so a URL without parameters ends up with only
                // the directive.
                if (!StringsKt.isBlank(value) && !StringsKt.startsWith(value, "imageMogr2/", false)) {
                    filtered.add(param);
                }
            }

            Iterable kept = (Iterable) CollectionsKt.plus(filtered, "imageMogr2/thumbnail/900x>/format/webp/quality/80");
            String joined = CollectionsKt.joinToString(kept, "&", "", "", -1, "...", null);
            return StringsKt.substringBefore(base, '?', base) + "?" + joined + anchor;
        }
    }
}

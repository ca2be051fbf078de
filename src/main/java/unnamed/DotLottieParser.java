/*
 * Reads a dotLottie zip stream in one pass. It keeps the manifest text, every other .json entry as
 * a string and every entry under "i/" as bytes. It then picks the animation JSON, preferring the
 * file named by the manifest's id and falling back to the first other JSON entry, and returns that
 * JSON with the image map. An archive with no usable JSON fails with IllegalStateException.
 */
package unnamed;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.text.MatchResult;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.text.Regex;

public final class DotLottieParser {

    public static final DotLottieParser INSTANCE = new DotLottieParser();

    public final DotLottiePackage parseAnimation(InputStream inputStream) {

        final StringBuilder manifestBuilder = new StringBuilder();
        // Both maps keep insertion order, so the fallback in findAnimationEntry picks JSON entries
        // in archive order.
        final Map<String, String> jsonEntries = new LinkedHashMap<>();
        final Map<String, byte[]> images = new LinkedHashMap<>();

        final ZipInputStream zis = new ZipInputStream(inputStream);

        Throwable failure = null;
        try {
            for (ZipEntry entry = zis.getNextEntry(); entry != null; entry = zis.getNextEntry()) {
                if (!entry.isDirectory()) {
                    // Only an exact top-level "manifest.json" is handled here, so it never lands
                    // in jsonEntries; several such entries would be concatenated.
                    if (Intrinsics.areEqual(entry.getName(), "manifest.json")) {
                        manifestBuilder.append(StringsKt.decodeToString(StreamUtils.readBytes(zis)));
                    } else {
                        final String name = entry.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        if (StringsKt.endsWith(name, ".json", false)) {
                            jsonEntries.put(entry.getName(), StringsKt.decodeToString(StreamUtils.readBytes(zis)));
                        } else {
                            final String name1 = entry.getName();
                            Intrinsics.checkNotNullExpressionValue(name1, "getName(...)");
                            if (StringsKt.startsWith(name1, "i/", false)) {
                                final byte[] bytes = StreamUtils.readBytes(zis);
                                final String name2 = entry.getName();
                                Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                                // Each image is stored both under its name without "i/" and under
                                // its full name, sharing one byte array; "i/img_0.png" becomes the
                                // keys "img_0.png" and "i/img_0.png". Entries that are neither
                                // JSON nor under "i/" are skipped.
                                images.put(StringsKt.removePrefix(name2, "i/"), bytes);
                                final String name3 = entry.getName();
                                Intrinsics.checkNotNullExpressionValue(name3, "getName(...)");
                                images.put(StringsKt.removePrefix(name3, "/"), bytes);
                                images.put(entry.getName(), bytes);
                            }
                        }
                    }
                }
                zis.closeEntry();
            }
            final Unit unit = Unit.INSTANCE;
        } catch (final Throwable throwable) {
            failure = throwable;
            throw sneakyThrow(throwable);
        } finally {
            // The stream is closed whether or not reading succeeded; closeFinally also receives
            // the failure when one was thrown.
            CloseableUtils.closeFinally(zis, failure);
        }

        final String manifest = manifestBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(manifest, "toString(...)");
        final Set keys = jsonEntries.keySet();
        Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
        final String animationEntry = findAnimationEntry(manifest, keys);

        if (animationEntry == null) {
            throw new IllegalStateException("No animation json found in dotLottie package");
        }

        // getValue cannot miss here because animationEntry was chosen from jsonEntries' own keys.
        return new DotLottiePackage((String) MapsKt.getValue(jsonEntries, animationEntry), images);
    }

    public final String findAnimationEntry(String manifest, Set<String> jsonEntries) {
        // Matches the first "id" string field anywhere in the manifest text, wherever it sits in
        // the JSON structure.
        final Regex idRegex = new Regex("\"id\"\\s*:\\s*\"([^\"]+)\"");
        final MatchResult match = Regex.find(idRegex, manifest, 0, 2, null);
        final List groups;
        final String id = match != null && (groups = match.b()) != null ?
                (String) CollectionsKt.getOrNull(groups, 1) : null;

        if (id != null && !StringsKt.isBlank(id)) {
            // An id of "intro" gives the candidate "a/intro.json", which is used only if that
            // exact entry was read.
            final String candidate = "a/" + id + ".json";
            if (jsonEntries.contains(candidate)) return candidate;
        }

        // Fallback: the first key other than "manifest.json", in the order entries were read; null
        // when there is none.
        for (final Object element : jsonEntries) {
            if (!Intrinsics.areEqual((String) element, "manifest.json")) return (String) element;
        }

        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}

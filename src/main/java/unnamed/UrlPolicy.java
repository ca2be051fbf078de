/*
 * Checks a URL against a download policy. It returns null when the URL passes; otherwise it
 * returns a message, prefixed with the caller's kind label, for the first rule broken. The rules
 * are checked in this order: HTTPS scheme, no user info and no port other than 443 in the host
 * part, no fragment, no control characters or backslashes, no . or .. path segments, and a file
 * extension from a fixed allow-list.
 */
package unnamed;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public final class UrlPolicy {
    public static final UrlPolicy instance = new UrlPolicy();
    public static final Set ALLOWED_EXTENSIONS = SetsKt.setOf("jpg", "jpeg", "png", "fits", "zip");

    public final String validate(String url, String kind) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(kind, "kind");
        // Lower-casing with Locale.ROOT makes the scheme, host and extension checks
        // case-insensitive without locale-specific mappings.
        String lowercase = url.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowercase, "toLowerCase(...)");
        if (!StringsKt.startsWith(lowercase, "https://", false)) return kind + " URL 必须为 HTTPS";
        String str = "https://";
        String rawHost = StringsKt.substringBefore(StringsKt.substringBefore(StringsKt.substringAfter(lowercase, str, lowercase), '/', StringsKt.substringAfter(lowercase, str, lowercase)), '?', StringsKt.substringBefore(StringsKt.substringAfter(lowercase, str, lowercase), '/', StringsKt.substringAfter(lowercase, str, lowercase)));
        if (StringsKt.contains(rawHost, '@', false)) return kind + " URL 不能含内嵌用户名密码";
        // A colon is allowed only as a trailing :443, so host.com:443 passes but host.com:8443
        // fails.
        if (StringsKt.contains(rawHost, ':', false) && !StringsKt.endsWith(rawHost, ":443", false)) return kind + " URL 不能含非 443 端口";
        if (StringsKt.contains(lowercase, '#', false)) return kind + " URL 不能含 fragment";

        int i = 0;

        while (true) {
            // Scans the original string rather than the lower-cased one. Any character below
            // space, or a backslash, breaks out and reaches the illegal-character message.
            if (i < url.length()) {
                char ch = url.charAt(i);
                if (ch < ' ' || ch == '\\') break;
                i++;
            } else {
                String path = StringsKt.substringBefore(StringsKt.substringAfter(StringsKt.substringAfter(lowercase, str, lowercase), '/', ""), '?', StringsKt.substringAfter(StringsKt.substringAfter(lowercase, str, lowercase), '/', ""));
                for (Iterator iterator = StringsKt.split(path, new char[]{'/'}, false, 0).iterator(); iterator.hasNext(); ) {
                    String segment = (String) iterator.next();
                    if (Intrinsics.areEqual(segment, ".") || Intrinsics.areEqual(segment, "..")) {
                        return kind + " URL 路径不能含 ./.. 段";
                    }
                }

                // The extension is the text after the last dot of the last segment, so x/y.tar.zip
                // gives zip. A segment with no dot gives an empty extension, which is not allowed
                // and is shown as ?.
                CharSequence ext = StringsKt.substringAfterLast(StringsKt.substringAfterLast(path, '/', path), '.', "");
                if (!ALLOWED_EXTENSIONS.contains(ext)) {
                    CharSequence displayExt = (CharSequence) (ext.length() == 0 ? "?" : ext);
                    // A limit of -1 lists every allowed extension joined by /, in the set's
                    // insertion order.
                    String allowedDisplay = CollectionsKt.joinToString((Iterable) ALLOWED_EXTENSIONS, "/", "", "", -1, "...", null);
                    return kind + " 扩展名 ." + displayExt + " 不在白名单 " + allowedDisplay;
                }

                return null;
            }
        }

        return kind + " URL 含非法字符";
    }
}

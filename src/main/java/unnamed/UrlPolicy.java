package unnamed;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class UrlPolicy {
    public static final UrlPolicy instance = new UrlPolicy();
    public static final Set ALLOWED_EXTENSIONS = SetsKt.setOf("jpg", "jpeg", "png", "fits", "zip");

    /**
     * Returns null when the URL passes, else a message for the first failed rule. The scheme,
     * host, port and extension checks run on the lowercased copy.
     */
    public final String validate(String url, String kind) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(kind, "kind");
        String lowercase = url.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowercase, "toLowerCase(...)");
        if (!StringsKt__StringsJVMKt.startsWith$default(lowercase, "https://", false, 2, null)) return kind + " URL 必须为 HTTPS";
        String str = "https://";
        String rawHost = StringsKt.substringBefore$default(StringsKt.substringAfter$default(lowercase, str, null, 2, null), '/', null, 2, null);
        if (StringsKt.contains$default(rawHost, '@', false, 2, null)) return kind + " URL 不能含内嵌用户名密码";
        if (StringsKt.contains$default(rawHost, ':', false, 2, null) && !StringsKt__StringsJVMKt.endsWith$default(rawHost, ":443", false, 2, null)) return kind + " URL 不能含非 443 端口";
        if (StringsKt.contains$default(lowercase, '#', false, 2, null)) return kind + " URL 不能含 fragment";

        int i = 0;

        while (true) {
            if (i < url.length()) {
                char ch = url.charAt(i);
                // Scans the original string: any control character below space or any backslash
                // fails.
                if (ch < ' ' || ch == '\\') break;
                i++;
            } else {
                // Path runs from the first '/' after the host up to '?'. A URL with no path yields
                // "", which fails with "?" as the extension.
                String path = StringsKt.substringBefore$default(StringsKt.substringAfter(StringsKt.substringAfter$default(lowercase, str, null, 2, null), '/', ""), '?', null, 2, null);
                for (Iterator iterator = StringsKt.split$default(path, new char[]{'/'}, false, 0, 6, null).iterator(); iterator.hasNext(); ) {
                    String segment = (String) iterator.next();
                    if (Intrinsics.areEqual(segment, ".") || Intrinsics.areEqual(segment, "..")) {
                        return kind + " URL 路径不能含 ./.. 段";
                    }
                }

                // Extension is the text after the last '.' in the last path segment. For example,
                // "a.tar.zip" gives "zip", and "dir/" gives "".
                CharSequence ext = StringsKt.substringAfterLast(StringsKt.substringAfterLast$default(path, '/', null, 2, null), '.', "");
                if (!ALLOWED_EXTENSIONS.contains(ext)) {
                    CharSequence displayExt = (CharSequence) (ext.length() == 0 ? "?" : ext);
                    String allowedDisplay = CollectionsKt.joinToString$default((Iterable) ALLOWED_EXTENSIONS, "/", null, null, 0, null, null, 62, null);
                    return kind + " 扩展名 ." + displayExt + " 不在白名单 " + allowedDisplay;
                }

                return null;
            }
        }

        return kind + " URL 含非法字符";
    }
}

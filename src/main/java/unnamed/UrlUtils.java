/*
 * String helpers for hosts and URLs. They validate a host label by label, parse a URL into scheme,
 * host with port, and path, take a bounded substring that can count from either end, and encode
 * through a shared encoder. Null input yields false or null rather than throwing, except in
 * encodeIdna.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import kotlin.ranges.RangesKt;

public abstract class UrlUtils {
    /**
     * A null host is false. With z false the whole string goes to HostChecks.isValid; with z true
     * each dot-separated label must pass, so "a..b" also tests the empty middle label.
     */
    public static final boolean isValidHost(String str, boolean z) {
        if (str != null) {
            if (!z) {
                return HostChecks.isValid(str);
            }
            Iterable parts = StringsKt.split(str, new char[]{'.'}, false, 0);
            if (!(parts instanceof Collection) || !((Collection) parts).isEmpty()) {
                Iterator it = parts.iterator();
                while (it.hasNext()) {
                    if (!HostChecks.isValid((String) it.next())) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static final UrlParts parseHttpUrl(String str) {
        if (str != null) {
            HttpUrl url;
            try {
                // Any parse failure returns null instead of propagating the exception.
                url = HttpUrl.Companion.parse$default(HttpUrl.Companion, str, null, 2, null);
            } catch (Exception unused) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(EndpointParser.toHostString(url.getHost()));
            // The port is appended only when it differs from the scheme's default, so port 8080
            // gives "host:8080" and a default port gives just "host".
            if (url.getPort() != url.getScheme().getDefaultPort()) {
                sb.append(":" + url.getPort());
            }
            String hostWithPort = sb.toString();
            String path = url.getPath().toString();
            // The two flags record whether the path is exactly "/" and whether the host is an
            // AddressEndpoint.
            return new UrlParts(url.getScheme().getName(), hostWithPort, path, StringsKt.matches(path, "/"), url.getHost() instanceof Endpoint.AddressEndpoint);
        }
        return null;
    }

    public static final String substringRange(String str, int i, int i2, boolean z) {
        // A null string, an empty or reversed range, or an end past the string's length yields
        // null.
        if (str == null || i >= i2 || i2 > str.length()) {
            return null;
        }
        // With z true the range is counted from the end: "abcdef" with 1 and 3 takes indices 3
        // until 5, giving "de"; with z false the same input gives "bc".
        return z ? StringsKt.substring(str, RangesKt.until(str.length() - i2, str.length() - i)) : StringsKt.substring(str, RangesKt.until(i, i2));
    }

    public static final String encodeIdna(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Rejects a null value, then returns the shared encoder's result.
        return Encoders.INSTANCE.getEncoder().encode(value);
    }
}

/*
 * Network helpers: converting a ws or wss endpoint into an OkHttp HttpUrl, and deriving a client
 * from a base client with a given socket factory and DNS, no retry on connection failure, and the
 * chosen redirect behaviour.
 */
package unnamed;

import java.io.IOException;

import javax.net.SocketFactory;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class WebSocketConfig {
    public static final HttpUrl toHttpUrl(String endpoint) {
        try {
            Intrinsics.checkNotNullParameter(endpoint, "endpoint");
            try {
                String convertUrl1 = StringsKt.replace(endpoint, "wss://", "https://", false);
                String convertUrl2  = StringsKt.replace(convertUrl1, "ws://", "http://", false);
                return HttpUrl.Companion.get(convertUrl2);
            } catch (IllegalArgumentException e) {
                throw new IOException("Invalid internet endpoint", e);
            }
        } catch (Throwable thrown) {
            // The IOException, like any other throwable, leaves through sneakyThrow unchanged, so
            // callers can get an IOException even though the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    public static final OkHttpClient withNetworkConfig(OkHttpClient base, SocketFactory sockets, Dns dns, boolean followRedirects) {
        Intrinsics.checkNotNullParameter(base, "base");
        Intrinsics.checkNotNullParameter(sockets, "sockets");
        Intrinsics.checkNotNullParameter(dns, "dns");
        // newBuilder starts from the base client's settings; only the fields set below differ, and
        // base itself is left as it was.
        OkHttpClient.Builder builder = base.newBuilder();
        builder = builder.socketFactory(sockets);
        builder = builder.dns(dns);
        // OkHttp will not retry a failed connection, so the failure reaches the caller directly.
        builder = builder.retryOnConnectionFailure(false);
        builder = builder.followRedirects(followRedirects);
        return builder.build();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never throws ClassCastException and the method never
        // returns normally; the RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}

/*
 * Singleton NetworkManager that produces OkHttp client builders, optionally tied to a chosen
 * Android Network. Endpoint selection is delegated to NetworkSelector, with this instance passed
 * as the manager.
 */
package unnamed;

import android.net.Network;

import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import com.belrorel.lib_base.network.NetworkManager;
import com.belrorel.lib_base.network.NetworkMonitor;
import com.belrorel.lib_base.network.NetworkSelector;
import kotlin.jvm.internal.Intrinsics;

public final class PermissiveOkHttpFactory extends NetworkManager<OkHttpClient.Builder> {
    public static final PermissiveOkHttpFactory INSTANCE = new PermissiveOkHttpFactory();

    @Override
    public NetworkManager.NetworkEntry selectEndpoint(boolean z) {
        return NetworkSelector.selectNetwork(this, z);
    }

    // checks the host name with the platform default verifier
    public static final boolean acceptAnyHost(String str, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, session);
    }

    @Override
    public OkHttpClient.Builder createApi(NetworkMonitor.NetworkEntry networkEntry) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // With no entry or no network, the builder keeps OkHttp's default socket factory and DNS.
        Network network = networkEntry != null ? networkEntry.getNetwork() : null;
        if (network != null) {
            SocketFactory socketFactory = network.getSocketFactory();
            Intrinsics.checkNotNullExpressionValue(socketFactory, "getSocketFactory(...)");
            // Sockets and DNS lookups are bound to the same Network, so name resolution and
            // connections both go over that network.
            builder.socketFactory(socketFactory).dns(NetworkHttpKt.createDns(network));
        }
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // The connect timeout is 15 seconds; a value of 0 for write and read means OkHttp applies
        // no timeout, so long transfers are not cut off.
        builder.connectTimeout(15L, timeUnit).writeTimeout(0L, timeUnit).readTimeout(0L, timeUnit).hostnameVerifier((str, session) -> acceptAnyHost(str, session));
        // The builder is returned unbuilt, so callers can add settings before calling build().
        return builder;
    }
}

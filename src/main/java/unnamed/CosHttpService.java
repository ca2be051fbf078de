/*
 * Builds a COS service whose HTTP client uses a dispatcher and connection pool that this class
 * owns, optionally bound to an Android network for both sockets and DNS. The constructor accepts
 * only configurations that have no custom network client and QUIC disabled. close() releases the
 * dispatcher and pool that were created here.
 */
package unnamed;

import android.content.Context;
import android.net.Network;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.qcloud.core.http.QCloudHttpClient;

import java.io.Closeable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import javax.net.SocketFactory;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class CosHttpService extends CosXmlSimpleService implements Closeable {
    public final ConnectionPool connectionPool;
    public final Dispatcher dispatcher;

    public CosHttpService(Context context, CosXmlServiceConfig configuration, final Network network) {
        super(context, configuration);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.dispatcher = new Dispatcher();
        this.connectionPool = new ConnectionPool();
        // A custom network client or enabled QUIC sends control to the IllegalArgumentException at
        // the end. Only the plain OkHttp path builds a client.
        if (configuration.getCustomizeNetworkClient() != null || configuration.isEnableQuic()) {
        } else {

            OkHttpClient.Builder builderDispatcher = new OkHttpClient.Builder().dispatcher(this.dispatcher);
            ConnectionPool pool = this.connectionPool;
            OkHttpClient.Builder builderConnectionPool = builderDispatcher.connectionPool(pool);
            // With a network, sockets are opened through that network's factory. With null, the
            // builder's own socket factory stays in place.
            if (network != null) {
                SocketFactory factory = network.getSocketFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "getSocketFactory(...)");
                builderConnectionPool.socketFactory(factory);
            }
            // Copies timeouts, the retry strategy and handler, DNS caching, SSL verification, the
            // client certificate, the custom SSL context and the redirect setting from the
            // configuration. They go onto a builder that already carries the dispatcher, pool and
            // any socket factory.
            QCloudHttpClient clientBuild = new QCloudHttpClient.Builder().setInheritBuilder(builderConnectionPool).setConnectionTimeout(configuration.getConnectionTimeout()).setSocketTimeout(configuration.getSocketTimeout()).setRetryStrategy(configuration.getRetryStrategy()).setQCloudHttpRetryHandler(configuration.getQCloudHttpRetryHandler()).dnsCache(configuration.isDnsCache()).setVerifySSLEnable(configuration.isVerifySSLEnable()).setClientCertificate(configuration.getClientCertificateBytes(), configuration.getClientCertificatePassword()).setCustomSSLContext(configuration.getCustomSSLContext(), configuration.getCustomX509TrustManager()).setRedirectEnable(configuration.isRedirectEnable()).build();
            if (network != null) {
                // Host names are then resolved through the same network, so lookups and
                // connections go over one interface.
                clientBuild.addDnsFetch(host -> lookupHosts(network, host));
            }
            // Wildcards for two endpoint suffixes are registered as verified hosts: the plain
            // suffix and the one for the configured region with the true flag.
            clientBuild.addVerifiedHost("*." + configuration.getEndpointSuffix());
            clientBuild.addVerifiedHost("*." + configuration.getEndpointSuffix(configuration.getRegion(), true));
            // client is a field inherited from the base service. The return skips the throw below.
            this.client = clientBuild;
            return;
        }
        throw new IllegalArgumentException("Failed requirement.".toString());
    }

    /**
     * Returns every address the given network resolves for host, as a list. getAllByName throws
     * UnknownHostException when the name cannot be resolved.
     */
    public static List lookupHosts(Network network, String host) throws UnknownHostException {
        InetAddress[] allByName = network.getAllByName(host);
        Intrinsics.checkNotNullExpressionValue(allByName, "getAllByName(...)");
        return ArraysKt.toList(allByName);
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        // First cancels running and queued calls, then stops the dispatcher's executor, then
        // closes idle pooled connections.
        this.dispatcher.cancelAll();
        this.dispatcher.executorService().shutdown();
        this.connectionPool.evictAll();
    }
}

/*
 * Adapts an SDK proxy selector to java.net.ProxySelector. Each URI is converted to the SDK's URL
 * type and the SDK selector picks a ProxyConfig. Only an HTTP config becomes a one-element list
 * holding an HTTP proxy. Any other result, or a null URI, yields an empty list.
 */
package unnamed;

import aws.smithy.kotlin.runtime.http.engine.ProxyConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class SdkProxySelector extends ProxySelector {

    public final aws.smithy.kotlin.runtime.http.engine.ProxySelector sdkSelector;

    public SdkProxySelector(aws.smithy.kotlin.runtime.http.engine.ProxySelector sdkSelector) {
        Intrinsics.checkNotNullParameter(sdkSelector, "sdkSelector");
        this.sdkSelector = sdkSelector;
    }

    @Override
    public List select(URI uri) {
        if (uri == null) {
            return CollectionsKt.emptyList();
        }
        HttpUrl url = UrlConverter.toSdkUrl(uri);
        ProxyConfig result = this.sdkSelector.select(url);
        if (result instanceof ProxyConfig.Http) {
            // The proxy address comes from the host string and port of the config's URL. The
            // InetSocketAddress(String, int) constructor tries to resolve the host name at this
            // point.
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(((ProxyConfig.Http) result).getUrl().getHost().toString(), ((ProxyConfig.Http) result).getUrl().getPort()));
            return CollectionsJvmKt.listOf(proxy);
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Connection failures are not passed back to the SDK selector; this method does nothing.
     */
    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    }
}

/*
 * Builds OkHttp clients, optionally bound to an Android Network, resolves host names through a
 * chain of fallback resolvers, and picks a network entry from a manager by ordered preference.
 * createClient ties both sockets and DNS to the network through createDns, whose lambda runs
 * resolveHost on every lookup. Each selection method scans one snapshot of the manager's entries
 * several times, one pass per criterion, and returns the first match from the earliest pass that
 * finds one. resolveNetworkName maps a network id string back to a readable entry description.
 */
package unnamed;

import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

import com.belrorel.lib_base.network.NetworkManager;
import com.belrorel.lib_base.network.NetworkManager.NetworkEntry;
import com.belrorel.lib_base.network.NetworkMonitor;
import com.belrorel.lib_base.network.NetworkRecommendProvider;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * 网络工具，提供统一的HTTP客户端构造、DNS解析和endpoint选择
 */
public abstract class NetworkHttpKt {

    /**
     * Without a network, the client keeps OkHttp's default socket factory and DNS.
     */
    public static final OkHttpClient createClient(Network network, Function1 builder) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        if (network != null) {
            // 绑定到指定网络
            SocketFactory socketFactory = network.getSocketFactory();
            // Both the socket factory and the resolver are tied to this network. No extra
            // resolvers are passed to createDns, so lookups that fail on the network fall through
            // to the system resolver and then to InetAddress.
            clientBuilder.socketFactory(socketFactory).dns(createDns(network));
        }
        TimeUnit unit = TimeUnit.SECONDS;
        // The timeouts (connect 15 s, write 30 s, read 30 s) are set before the caller's function
        // runs, so that function can override them. The function changes the builder in place, and
        // whatever it returns is ignored.
        builder.invoke(clientBuilder.connectTimeout(15L, unit).writeTimeout(30L, unit).readTimeout(30L, unit));
        return clientBuilder.build();
    }

    /**
     * Kotlin default-argument bridge. Bit 2 of mask means the caller left out the builder
     * function, which is then replaced by the do-nothing defaultConfig. For example, mask 2 uses
     * defaultConfig, while mask 0 uses the given function.
     */
    public static OkHttpClient createClient$default(Network network, Function1 function, int mask, Object marker) {
        return createClient(network, (mask & 2) != 0
                ? (Function1<OkHttpClient.Builder, Unit>) (builder -> defaultConfig(builder))
                : function);
    }

    public static final Unit defaultConfig(OkHttpClient.Builder it) {
        return Unit.INSTANCE;
    }

    /**
     * Delegates to the platform's default HTTPS hostname verifier.
     */
    public static final boolean verifyAnyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * The returned resolver captures the network and the extra resolvers, and each lookup runs the
     * whole resolveHost chain again, with no caching here.
     */
    public static final Dns createDns(Network network, Dns... dns) {
        return (hostname -> resolveHost(network, dns, hostname));
    }

    /**
     * 依次尝试指定网络、传入的DNS、系统DNS和InetAddress解析
     */
    public static final List<InetAddress> resolveHost(Network network, Dns[] dns, String hostname) throws UnknownHostException {
        // Each stage is timed separately and logged under the tag dns_paras. A stage that throws,
        // or returns null or an empty result, falls through to the next stage, and only the last
        // stage's exception reaches the caller.
        long currentTimeMillis = System.currentTimeMillis();
        try {
            List<InetAddress> collection;
            InetAddress[] inetAddressByName;
            // A null network or a null result skips straight to the extra resolvers; an empty
            // array falls through as well, because of the emptiness check below.
            if (network != null && (inetAddressByName = network.getAllByName(hostname)) != null) {
                collection = ArraysKt.toList(inetAddressByName);
            } else {
                collection = null;
            }
            if (collection != null && !collection.isEmpty()) {
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                AppLog.d("dns_paras", "Network:" + network + " (" + elapsed + ") " + hostname + " result:" + collection);
                return collection;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            String message = e.getMessage();
            AppLog.i("dns_paras", "Network:" + network + " (" + elapsed + ") " + hostname + " error:" + message, e);
        }
        // Resolvers are tried in array order, and a null entry counts as an empty result.
        for (Dns candidate : dns) {
            long dnsStartMillis = System.currentTimeMillis();
            try {
                List<InetAddress> lookup = candidate != null ? candidate.lookup(hostname) : null;
                long elapsed = System.currentTimeMillis() - dnsStartMillis;
                AppLog.d("dns_paras", "DNS:" + candidate + " (" + elapsed + ") " + hostname + " result:" + lookup);
                if (lookup != null && !lookup.isEmpty()) {
                    return lookup;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                long elapsed = System.currentTimeMillis() - dnsStartMillis;
                String message = e.getMessage();
                AppLog.i("dns_paras", "DNS:" + candidate + " (" + elapsed + ") " + hostname + " error:" + message, e);
            }
        }
        // A failure of the system resolver is logged only as a warning, and the name is then tried
        // once more directly through InetAddress.
        long systemStartMillis = System.currentTimeMillis();
        try {
            Dns system = Dns.SYSTEM;
            List<InetAddress> systemLookup = system.lookup(hostname);
            long elapsed = System.currentTimeMillis() - systemStartMillis;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("System:");
            stringBuilder.append(system);
            stringBuilder.append(" (");
            stringBuilder.append(elapsed);
            stringBuilder.append(") ");
            stringBuilder.append(hostname);
            stringBuilder.append(" result:");
            stringBuilder.append(systemLookup);
            AppLog.d("dns_paras", stringBuilder.toString());
            if (!systemLookup.isEmpty()) {
                return systemLookup;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Dns system = Dns.SYSTEM;
            long elapsed = System.currentTimeMillis() - systemStartMillis;
            String message = e.getMessage();
            AppLog.w("dns_paras", "System:" + system + " (" + elapsed + ") " + hostname + " error:" + message);
        }
        long inetStartMillis = System.currentTimeMillis();
        try {
            // Final stage: its result is returned without an emptiness check, and its exception is
            // rethrown after an error log.
            InetAddress[] allByName = InetAddress.getAllByName(hostname);
            List list = ArraysKt.toList(allByName);
            long elapsed = System.currentTimeMillis() - inetStartMillis;
            AppLog.d("dns_paras", "InetAddress (" + elapsed + ") " + hostname + " result:" + list);
            return list;
        } catch (Throwable e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - inetStartMillis;
            AppLog.w("dns_paras", "InetAddress (" + elapsed + ") " + hostname + " error:" + e.getMessage());
            AppLog.e("dns_paras", "not found any dns for " + hostname);
            throw e;
        }
    }

    /**
     * 优先选择名称包含 dwarf 的 Wi-Fi，其次其它 Wi-Fi，最后任意可用网络
     */
    public static final NetworkEntry selectDeviceEndpoint(NetworkManager manager) {
        // A null entry list yields null. The list is copied once, so all four passes scan the same
        // snapshot.
        List list = manager.getEntries();
        if (list != null) {
            List entries = CollectionsKt.toList(list);
            if (entries != null) {
                Iterable iterable = entries;
                for (Object o : iterable) {
                    NetworkMonitor.NetworkEntry detail = ((NetworkEntry) o).getNetDetail();
                    // The SSID match ignores case, so "MyDWARF_5G" matches "dwarf".
                    if (detail instanceof NetworkMonitor.NetworkEntry.WifiEntry
                            && StringsKt.contains(((NetworkMonitor.NetworkEntry.WifiEntry) detail).getSsid(), "dwarf", true)) {
                        return (NetworkEntry) o;
                    }
                }
                // The second pass needs a connected Wi-Fi, and the third accepts any Wi-Fi entry
                // even when it is not connected. Both run before the last pass, which accepts any
                // available network of any type.
                for (Object o : iterable) {
                    NetworkMonitor.NetworkEntry detail = ((NetworkEntry) o).getNetDetail();
                    if (detail instanceof NetworkMonitor.NetworkEntry.WifiEntry && detail.isConnected()) {
                        return (NetworkEntry) o;
                    }
                }
                for (Object o : iterable) {
                    if (((NetworkEntry) o).getNetDetail() instanceof NetworkMonitor.NetworkEntry.WifiEntry) {
                        return (NetworkEntry) o;
                    }
                }
                for (Object o : iterable) {
                    if (((NetworkEntry) o).getNetDetail().isAvailable()) {
                        return (NetworkEntry) o;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * 按优先级选择可上网的网络；preferCurrent 时先匹配当前默认网络
     */
    public static final NetworkEntry selectPreferredEndpoint(NetworkManager manager, boolean preferCurrent) {
        // Pass order: first, when preferCurrent is set, the entry whose network id equals the
        // recommended id; then cellular with internet and validated; cellular with internet; Wi-Fi
        // with internet and validated; Wi-Fi with internet; any entry with internet; the
        // recommended network; any available entry; and otherwise null. For example, a validated
        // Wi-Fi loses to a cellular entry that has internet but is unvalidated, because the
        // cellular pass runs first.
        List list = manager.getEntries();
        if (list != null) {
            List entries = CollectionsKt.toList(list);
            if (entries != null) {
                if (preferCurrent) {
                    for (Object o : entries) {
                        // The comparison uses the Network's toString, and the recommended id is
                        // fetched again for every entry.
                        if (Intrinsics.areEqual(((NetworkEntry) o).getNetDetail().getNetwork().toString(),
                                NetworkRecommendProvider.Companion.getInstance().getRecommendedNetworkId())) {
                            return (NetworkEntry) o;
                        }
                    }
                }
                Iterable iterable = entries;
                for (Object o : iterable) {
                    NetworkMonitor.NetworkEntry detail = ((NetworkEntry) o).getNetDetail();
                    if (detail instanceof NetworkMonitor.NetworkEntry.CellularEntry && detail.getHasInternet() && detail.isValidated()) {
                        return (NetworkEntry) o;
                    }
                }
                for (Object o : iterable) {
                    NetworkMonitor.NetworkEntry detail = ((NetworkEntry) o).getNetDetail();
                    if (detail instanceof NetworkMonitor.NetworkEntry.CellularEntry && detail.getHasInternet()) {
                        return (NetworkEntry) o;
                    }
                }
                for (Object o : iterable) {
                    NetworkMonitor.NetworkEntry detail = ((NetworkEntry) o).getNetDetail();
                    if (detail instanceof NetworkMonitor.NetworkEntry.WifiEntry && detail.getHasInternet() && detail.isValidated()) {
                        return (NetworkEntry) o;
                    }
                }
                for (Object o : iterable) {
                    NetworkMonitor.NetworkEntry detail = ((NetworkEntry) o).getNetDetail();
                    if (detail instanceof NetworkMonitor.NetworkEntry.WifiEntry && detail.getHasInternet()) {
                        return (NetworkEntry) o;
                    }
                }
                for (Object o : iterable) {
                    if (((NetworkEntry) o).getNetDetail().getHasInternet()) {
                        return (NetworkEntry) o;
                    }
                }
                // This pass is reached only when no entry has internet, and it still prefers the
                // recommended network over entries that are merely available.
                for (Object o : iterable) {
                    if (Intrinsics.areEqual(((NetworkEntry) o).getNetDetail().getNetwork().toString(),
                            NetworkRecommendProvider.Companion.getInstance().getRecommendedNetworkId())) {
                        return (NetworkEntry) o;
                    }
                }
                for (Object o : iterable) {
                    if (((NetworkEntry) o).getNetDetail().isAvailable()) {
                        return (NetworkEntry) o;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Reads NetworkMonitor's own entry list rather than a manager's, and returns the toString of
     * the first entry whose network id string matches.
     */
    public static final String resolveNetworkName(String networkIdentifier) {
        List list = NetworkMonitor.INSTANCE.getEntries();
        if (list != null) {
            for (NetworkMonitor.NetworkEntry detail : (List<NetworkMonitor.NetworkEntry>) list) {
                if (Intrinsics.areEqual(detail.getNetwork().toString(), networkIdentifier)) {
                    return detail.toString();
                }
            }
        }
        // An unmatched id is returned as given, for example "105" stays "105"; a null id becomes
        // the text "network is null".
        return networkIdentifier == null ? "network is null" : networkIdentifier;
    }
}

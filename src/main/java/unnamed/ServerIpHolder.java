/*
 * Keeps the current server IP in a static field that starts at IpConfigManager.HOTSPOT_IP, and
 * pushes a given IP to IpConfigManager, IPConfig and the websocket manager. Only setIp changes the
 * stored field; syncIp and updateIp push a value without storing it and differ only in which
 * manager method they call, while measureLatency only asks the manager.
 */
package unnamed;

import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import kotlin.jvm.internal.Intrinsics;

public final class ServerIpHolder {
    public static final ServerIpHolder INSTANCE = new ServerIpHolder();

    /**
     * Static, so one value is shared by every caller, not held per instance.
     */
    public static String ip = IpConfigManager.HOTSPOT_IP;

    public final String getIp() {
        return ip;
    }

    public final boolean isDefaultIp() {
        // Compares against the same address this field starts with.
        return Intrinsics.areEqual(ip, IpConfigManager.HOTSPOT_IP);
    }

    public final void syncIp(String ipValue) {
        Intrinsics.checkNotNullParameter(ipValue, "ip");

        IpConfigManager.getInstance().setIpAddress(ipValue);

        IPConfig.getInstance().setIp(ipValue);

        MyWsManager manager = MyWsManager.Companion.getInstance();
        // The manager may not exist yet; then only the two config singletons are updated.
        if (manager != null) {
            manager.connectManualIp(ipValue);
        }
    }

    public final void setIp(String ipValue) {
        Intrinsics.checkNotNullParameter(ipValue, "ip");
        // Stored before propagating, so getIp returns the new value even if a later step throws.
        ip = ipValue;

        IpConfigManager.getInstance().setIpAddress(ipValue);

        IPConfig.getInstance().setIp(ipValue);

        MyWsManager manager = MyWsManager.Companion.getInstance();
        if (manager != null) {
            manager.reconnectManualIp(ipValue);
        }
    }

    public final void updateIp(String ipValue) {
        Intrinsics.checkNotNullParameter(ipValue, "ip");
        IpConfigManager.getInstance().setIpAddress(ipValue);
        IPConfig.getInstance().setIp(ipValue);
        MyWsManager manager = MyWsManager.Companion.getInstance();
        if (manager != null) {
            manager.updateUrl(ipValue);
        }
    }

    public final long measureLatency(String ipValue) {
        Intrinsics.checkNotNullParameter(ipValue, "ip");
        MyWsManager manager = MyWsManager.Companion.getInstance();
        if (manager != null) {
            return manager.connectWithNewGeneration(ipValue);
        }
        // 0 is returned when no manager exists.
        return 0L;
    }
}

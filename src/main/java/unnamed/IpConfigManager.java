package unnamed;

import com.belrorel.lib_base.data.local.IPConfigSyncEvent;

public class IpConfigManager {
    /**
     * The device's address on its own hotspot. The setting "device.hotspot.address" points it elsewhere (a test
     * run: the device stand-in on this machine).
     */
    public static final String HOTSPOT_IP = System.getProperty("device.hotspot.address", "192.168.88.1");

    public String ipAddress = HOTSPOT_IP;

    public abstract static class SingletonHolder {
        /**
         * Holder class, so the instance is created on the first getInstance call.
         */
        public static final IpConfigManager INSTANCE = new IpConfigManager();

        public static IpConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static IpConfigManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        // Posts a sync event on every call, even when the address has not changed.
        this.ipAddress = ipAddress;
        AppLog.log("IPConfig", this + " set ip: " + ipAddress);
        IPConfigSyncEvent.INSTANCE.sendIp(ipAddress);
    }

    /**
     * Unlike setIpAddress, this stores and logs the address but posts no sync event.
     */
    public void updateIpAddress(String ipAddress) {
        AppLog.log("IPConfig", this + " update ip: " + ipAddress);
        this.ipAddress = ipAddress;
    }
}

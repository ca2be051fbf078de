/*
 * Stand-in for FastBle's BleScanRuleConfig (com.clj.fastble), not the library: the rule a scan
 * applies to the devices it reports.
 */
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private String[] deviceNames;
    private boolean fuzzy;
    private boolean autoConnect;
    private long scanTimeOut = 10000L;

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    /**
     * A device passes when no names are set, or its name equals one of them; with fuzzy on, a name
     * that starts with one of them passes.
     */
    public boolean matches(String name) {
        if (deviceNames == null || deviceNames.length == 0) {
            return true;
        }
        if (name == null) {
            return false;
        }
        for (String wanted : deviceNames) {
            if (wanted != null && (fuzzy ? name.startsWith(wanted) : name.equals(wanted))) {
                return true;
            }
        }
        return false;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.deviceNames = names;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            config.autoConnect = autoConnect;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig copy = new BleScanRuleConfig();
            copy.deviceNames = config.deviceNames;
            copy.fuzzy = config.fuzzy;
            copy.autoConnect = config.autoConnect;
            copy.scanTimeOut = config.scanTimeOut;
            return copy;
        }
    }
}

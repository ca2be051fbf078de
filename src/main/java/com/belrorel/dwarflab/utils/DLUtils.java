package com.belrorel.dwarflab.utils;

import android.text.TextUtils;

/**
 * Firmware-upgrade checks of the older camera screens.
 */
public final class DLUtils {
    private DLUtils() {
    }

    /**
     * The device can fetch its firmware through the router only when it has joined one (STA mode),
     * has a known address there and has reported its firmware version.
     */
    public static boolean isUpgradeViaRouterAvailable(boolean staMode, String firmwareVersion, String ip) {
        return staMode && !TextUtils.isEmpty(firmwareVersion) && !TextUtils.isEmpty(ip);
    }
}

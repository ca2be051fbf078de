package com.belrorel.dwarflab.constant;

import java.util.UUID;

/**
 * Constants of the older connection screens: the Bluetooth LE service through which the
 * telescope's Wi-Fi is configured, and the app's distribution channels.
 */
public final class Constant {

    private Constant() {
    }

    /** The GATT service that carries the Wi-Fi configuration commands. */
    public static final UUID WIFI_SERVICE_UUID = UUID.fromString("0000daf2-0000-1000-8000-00805f9b34fb");

    /** The characteristic of that service that the app writes to and is indicated on. */
    public static final UUID WIFI_CHARACTERISTIC_UUID = UUID.fromString("0000daf3-0000-1000-8000-00805f9b34fb");

    /** The service UUID the telescope advertises, by which a scan recognises it. */
    public static final UUID WIFI_SERVICE_UUID2 = UUID.fromString("0000daf1-0000-1000-8000-00805f9b34fb");

    /** Distribution channel names; a build's channel is reported by its index here. */
    public static final String[] CHANNELS = {"official", "googleplay"};
}

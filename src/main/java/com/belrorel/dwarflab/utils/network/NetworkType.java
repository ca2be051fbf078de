package com.belrorel.dwarflab.utils.network;

/** Kind of the phone's current network; NETWORK_NO when it has none. */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_ETHERNET,
    NETWORK_OTHER,
    NETWORK_NO
}

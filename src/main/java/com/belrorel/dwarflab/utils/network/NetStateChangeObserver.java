package com.belrorel.dwarflab.utils.network;

/** Told by NetStateChangeReceiver when the phone gets or loses its network. */
public interface NetStateChangeObserver {
    void onNetConnected(NetworkType networkType);

    void onNetDisconnected();
}

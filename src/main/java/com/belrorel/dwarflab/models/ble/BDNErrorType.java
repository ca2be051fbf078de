/*
 * Enumerates failure categories across Bluetooth, Wi-Fi setup and WebSocket stages.
 */
package com.belrorel.dwarflab.models.ble;

public enum BDNErrorType {
    BluetoothConnection,
    BluetoothListen,
    MTU,
    GetConfig,
    SetAp,
    WifiConnection,
    WebSocket,
    ConfigFailed
}

/*
 * Enumerates BLE failure kinds as a sealed hierarchy, so a when over BLEErrorType can be checked
 * for exhaustiveness. Most kinds are singletons without data; two data classes carry an Int code
 * or a BleResultCode.
 */
package com.belrorel.dwarflab.data.bean.ble

import unnamed.BleResultCode

sealed class BLEErrorType {
    object Communication : BLEErrorType()
    object BluetoothListen : BLEErrorType()
    object BluetoothConnection : BLEErrorType()
    object ResetTimeout : BLEErrorType()
    object WebSocketConnection : BLEErrorType()
    object MessageParseError : BLEErrorType()
    object ConfigFailed : BLEErrorType()
    object MTU : BLEErrorType()
    /**
     * Two instances are equal when their codes match, because data classes compare by property.
     */
    data class FailedWith(val errorCode: Int) : BLEErrorType()
    data class FailedWithBluetoothErrorCode(val errorCode: BleResultCode) : BLEErrorType()
    object DeviceRejectConnect : BLEErrorType()
    object DeviceRejectConnectByBLE : BLEErrorType()

    /** No error: the home screen's connection banner stays hidden. */
    object None : BLEErrorType()
    object WrongWifi : BLEErrorType()
    object WifiNeedConnect : BLEErrorType()
    object DeviceNeedUnbind : BLEErrorType()
    object DeviceNeedFactoryReset : BLEErrorType()
}

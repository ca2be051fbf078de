/*
 * Models the outcomes of a BLE exchange as a sealed set: singleton objects for states without
 * data, and data classes that carry a BleResultCode or a BLEErrorType.
 */
package com.belrorel.dwarflab.data.bean.ble

import unnamed.BleResultCode

sealed class BLECommunicationResult {
    object Success : BLECommunicationResult()
    object WaitingConnectWebSocket : BLECommunicationResult()
    object WaitingWiFiList : BLECommunicationResult()
    object WaitingReset : BLECommunicationResult()
    object ConnectManual : BLECommunicationResult()
    object PwdError : BLECommunicationResult()
    object PwdErrorAgain : BLECommunicationResult()
    object STAPwdError : BLECommunicationResult()
    /**
     * Unlike Failed, this keeps the raw BleResultCode from the device.
     */
    data class STAConnectFailed(val errorCode: BleResultCode) : BLECommunicationResult()
    object Loading : BLECommunicationResult()
    data class Failed(val type: BLEErrorType) : BLECommunicationResult()
}

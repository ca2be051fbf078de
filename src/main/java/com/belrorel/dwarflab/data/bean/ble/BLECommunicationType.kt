/*
 * Defines Int codes for BLE communication kinds; the annotation is kept only in source.
 */
package com.belrorel.dwarflab.data.bean.ble

@Retention(AnnotationRetention.SOURCE)
annotation class BLECommunicationType {
    companion object {
        const val Connection = 0
        const val Reset = 1
        const val GetWiFiList = 2
    }
}

/*
 * Parcelable record of a discovered device: its name, source type, optional BLE handle, echo
 * payload and signal strength, with isAp and connectedSsid left mutable.
 */
package com.belrorel.dwarflab.net.discovery

import android.os.Parcelable
import com.clj.fastble.data.BleDevice
import com.belrorel.dwarflab.proto.BleProto
import kotlinx.parcelize.Parcelize
import unnamed.SourceType

@Parcelize
data class DeviceInfo(
    val name: String,
    val sourceType: SourceType,
    val bleDevice: BleDevice? = null,
    val dwarfEcho: BleProto.DwarfEcho? = null,
    val rssi: Int? = null,
    var isAp: Boolean = false,
    var connectedSsid: String? = null
) : Parcelable

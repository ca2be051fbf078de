package unnamed

import com.belrorel.dwarflab.proto.BleProto

/** Decodes the device's Wi-Fi list reply: the plain SSID list and the detailed list. */
object WifiListDecoder {
    class Decoded(val response: BleProto.ResWifilist, val invalidLegacyCount: Int, val invalidDetailedCount: Int) {
        fun hasDetailedList(): Boolean = response.wifiInfoListCount > 0

        companion object {
            /** Entries whose name is blank or carries undecodable bytes (U+FFFD) are counted as invalid. */
            fun from(payload: ByteArray): Decoded {
                val response = BleProto.ResWifilist.parseFrom(payload)
                return Decoded(
                    response,
                    response.ssidList.count { !isValidName(it) },
                    response.wifiInfoListList.count { !isValidName(it.ssid) }
                )
            }

            private fun isValidName(name: String): Boolean = name.isNotBlank() && !name.contains('\uFFFD')
        }
    }
}

package unnamed

import com.belrorel.dwarflab.proto.BleProto

/** Reads the security capability string the device reports for a Wi-Fi network ("[WPA2-PSK-CCMP][ESS]"). */
object WifiSecurity {
    private val securedMarks = listOf("WEP", "WPA", "PSK", "SAE", "EAP", "OWE")

    fun isSecured(info: BleProto.WifiInfo): Boolean {
        val capability = info.securityCapability.uppercase()
        return securedMarks.any { capability.contains(it) }
    }
}

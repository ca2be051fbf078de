package com.belrorel.dwarflab.base

/**
 * What tells one unit from another: its device id, serial number and MAC address. Two device info
 * responses with equal fingerprints come from the same unit.
 */
data class DeviceIdentityFingerprint(
    val deviceId: Int,
    val sn: String?,
    val macAddress: String?,
) {
    companion object {
        /** Blank serials and addresses count as missing; MAC case is ignored. */
        fun of(deviceId: Int, sn: String?, macAddress: String?): DeviceIdentityFingerprint =
            DeviceIdentityFingerprint(
                deviceId,
                sn?.trim()?.takeIf { it.isNotEmpty() },
                macAddress?.trim()?.takeIf { it.isNotEmpty() }?.uppercase(),
            )
    }

    /** The serial is not printed in full. */
    override fun toString(): String =
        "DeviceIdentityFingerprint(deviceId=$deviceId, sn=${sn?.takeLast(4)?.let { "…$it" }}, mac=$macAddress)"
}

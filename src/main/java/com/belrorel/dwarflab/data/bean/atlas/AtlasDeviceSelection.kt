/*
 * Chooses the device model the atlas uses. It prefers a saved name, then the last connected id,
 * then a legacy name, and finally DWARF_3. Names that fail to parse or map to Unknown are skipped.
 */
package com.belrorel.dwarflab.data.bean.atlas

import com.belrorel.dwarflab.data.bean.camera.DeviceType

object AtlasDeviceSelection {

    /**
     * Returns null for a null name, an unparseable name or Unknown, instead of throwing.
     */
    private fun resolveValid(name: String?): DeviceType? =
        name?.let { runCatching { DeviceType.valueOf(it) }.getOrNull() }?.takeIf { it != DeviceType.Unknown }

    /** 解析 Atlas 应使用的型号：用户手选 → 已连接型号 → 旧版选择 → 默认 DWARF_3 */
    fun resolve(savedChoice: String?, lastDeviceId: Int, legacyChoice: String? = null): DeviceType {
        resolveValid(savedChoice)?.let { return it }
        // An id that maps to Unknown falls through to the legacy choice.
        val fromId = DeviceType.getType(lastDeviceId).takeIf { it != DeviceType.Unknown }
        if (fromId != null) return fromId
        resolveValid(legacyChoice)?.let { return it }
        return DeviceType.DWARF_3
    }

    /** 由型号 id 与硬件版本得到已连接的型号 */
    fun resolveConnectedDevice(deviceId: Int, hardwareVersion: Int?): DeviceType =
        DeviceType.getType(deviceId, hardwareVersion)
}

package com.belrorel.dwarflab.data.local.manualip

/**
 * 手动输入的相机设备 IP 存储。
 */
interface ManualIpStorage {
    /**
     * Nullable, so callers must handle the case where no address is set.
     */
    var ipAddress: String?
}

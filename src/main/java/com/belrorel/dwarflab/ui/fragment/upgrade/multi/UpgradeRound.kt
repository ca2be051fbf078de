/*
 * Immutable snapshot of one upgrade round for a device, holding its mac, ssid, psd, epoch, step
 * and plan; toString prints only epoch, step and deviceId, keeping the other fields out of the
 * string.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import com.belrorel.dwarflab.data.bean.firmware.UpgradePlan
import unnamed.UpgradeState

data class UpgradeRound(
    val mac: String,
    val ssid: String,
    val psd: String,
    val enabled: Boolean,
    val epoch: Long,
    val step: UpgradeState,
    val mode: Int = 0,
    val attemptId: String = "",
    val plan: UpgradePlan,
    val deviceId: Int? = null,
    val extra: UpgradeStateHolder.UpgradeDevice? = null
) {
    // 仅输出部分字段。
    override fun toString(): String = "UpgradeRound(epoch=$epoch, step=$step, deviceId=$deviceId)"
}

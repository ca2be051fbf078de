/*
 * Because the callback is built enabled, it consumes every system back press while registered, so
 * default back handling never runs and the fragment is called only in the single case checked
 * below.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import androidx.activity.OnBackPressedCallback
import unnamed.UpgradeState

internal class HudBackPressCallback(
    private val fragment: MultiOTAUpgradeFragment,
) : OnBackPressedCallback(true) {
    /**
     * 仅在升级进行中且连接已断开时交由 fragment 处理返回，其余情况吞掉系统返回键。
     */
    override fun handleOnBackPressed() {
        if (fragment.viewModel.inProgressFlow.value &&
            fragment.viewModel.connectionFlow.value.phase == UpgradeState.Disconnect
        ) {
            fragment.handleBack()
        }
    }
}

/*
 * After an upgrade ends, sends the user back to the device page, but only while the upgrade screen
 * this navigator was built for is still showing. The suspend function yields first. It then
 * checks, in turn, that the fragment and view are unchanged, that state is not saved, and that the
 * back-stack entry id and current destination still match. Any failed check ends the call with no
 * navigation.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.navOptions
import kotlinx.coroutines.yield
import unnamed.ResourceIds.navigation_device
import unnamed.ResourceIds.navigation_multi_ota_upgrade
import unnamed.ResourceIds.navigation_wifi_connect

/**
 * 升级结束后将返回栈弹回入口（设备）页。
 */
internal class UpgradeEntryNavigator(
    private val fragment: MultiOTAUpgradeFragment,
    private val currentView: View,
    private val entryId: String?,
    private val navController: NavController,
) {
    /** 仍在同一升级页且其返回栈条目未变时，弹回入口（设备）页。 */
    suspend fun navigateIfOnUpgradeEntry() {
        // 先让出一次调度
        yield()

        // currentView is the root captured at construction, so a navigator built for an earlier
        // view of the fragment does nothing.
        if (!fragment.isAdded || fragment.binding?.root != currentView) return
        // 状态已保存时不做导航
        if (fragment.parentFragmentManager.isStateSaved) return
        // getBackStackEntry throws when the destination is not on the stack; runCatching turns
        // that into null, which then fails the entry id check.
        val entry = runCatching { navController.getBackStackEntry(navigation_multi_ota_upgrade) }.getOrNull()
        // 仅当升级页的返回栈条目仍是 entryId，且当前目的地是升级页或 Wi-Fi 连接页时才导航
        val poppedUpgradeHost = setOf(navigation_multi_ota_upgrade, navigation_wifi_connect)
        if (entryId == null ||
            entry?.id != entryId ||
            navController.currentDestination?.id !in poppedUpgradeHost
        ) {
            return
        }

        // 设备页已在栈中则弹回；否则导航到设备页并弹出升级页。
        if (!navController.popBackStack(navigation_device, false)) {
            // Reached when the device page is not on the back stack: navigate to it while removing
            // the upgrade page, and let single top avoid stacking a second device page.
            navController.navigate(navigation_device, null, navOptions { configureNavOptions() })
        }
    }

    private companion object {

        /** 弹出升级页（含自身），单顶启动。 */
        fun NavOptionsBuilder.configureNavOptions() {
            // The inclusive pop removes the upgrade page itself, so back from the device page does
            // not return to it.
            popUpTo(navigation_multi_ota_upgrade) {
                makeInclusive()
            }
            launchSingleTop = true
        }

        /** 包含返回目的地本身（inclusive）。 */
        fun PopUpToBuilder.makeInclusive() {
            inclusive = true
        }
    }
}

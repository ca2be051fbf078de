package unnamed

import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.ui.fragment.upgrade.multi.MultiUpgradeCoordinator

/**
 * Which firmware upgrade a product takes: the DRACO family has a main and a sub firmware and uses
 * the multi-firmware upgrade page, the others the single OTA page.
 */
object UpgradeRouter {

    fun isMultiOtaCode(productType: Int): Boolean = DeviceType.getType(productType).isDracoFamily

    /** True while a multi-firmware upgrade runs on the device. */
    fun isDeviceBusy(): Boolean = MultiUpgradeCoordinator.getInstance()?.isSessionActive() == true

    fun getOtaNavigationId(productType: Int): Int =
        if (isMultiOtaCode(productType)) R.id.navigation_multi_ota_upgrade else R.id.navigation_ota_upgrade
}

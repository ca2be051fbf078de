package unnamed

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.discovery.DeviceInfo

/** The first item of [items] whose key is [key], or null. */
fun <T, K> findFirstByKey(items: List<T>, key: K, keySelector: (T) -> K): T? =
    items.firstOrNull { keySelector(it) == key }

/**
 * A tap on a device's Wi-Fi settings icon. The current list entry of the same name is used; a
 * device seen only over Wi-Fi without a UDP route calls [onNeedCloser], any other goes to [onOpen].
 */
fun handleStaWifiSettingClick(
    clicked: DeviceInfo?,
    devices: List<DeviceInfo>,
    onNeedCloser: () -> Unit,
    onOpen: (DeviceInfo) -> Unit,
) {
    val device = clicked?.let { findFirstByKey(devices, it.name, DeviceInfo::name) } ?: return
    val route = device.dwarfEcho?.let { RouteSelector.INSTANCE.selectRoute(App.context, it) }
    if (device.sourceType == SourceType.WIFI && (route == null || !route.prefersUdp())) {
        onNeedCloser()
    } else {
        onOpen(device)
    }
}

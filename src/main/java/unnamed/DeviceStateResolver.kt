package unnamed

import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.camera.FeatureSettingType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType

/**
 * The connected device's type (the app's device type id, else the connected device's own id) and
 * what it offers: the guide-camera debug preview needs a guide camera (the Draco family), and is
 * offered among a mode's features only in a debug build.
 */
object DeviceStateResolver {
    fun resolve(deviceTypeId: Int?, deviceId: Int?): DeviceType =
        DeviceType.getType(deviceTypeId).takeIf { it != DeviceType.Unknown } ?: DeviceType.getType(deviceId)

    fun resolveDeviceType(stateCode: Int?, deviceId: Int?): DeviceType = resolve(stateCode, deviceId)

    fun isGuideDebugSupported(): Boolean = DeviceManager.currentDevice().isDracoFamily

    fun resolveFeatures(
        mode: ShootingModeType,
        environment: String,
        deviceType: DeviceType,
        features: List<FeatureSettingType>,
    ): List<FeatureSettingType> =
        if (environment == "debug" && deviceType.isDracoFamily && mode == ShootingModeType.DSO) features + FeatureSettingType.GuideDebug
        else features
}

/*
 * Singleton check that is true only when z is set and the DeviceType resolved from num supports
 * advanced settings.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.camera.DeviceType;

public final class DeviceSettingsChecker {
    public static final DeviceSettingsChecker instance = new DeviceSettingsChecker();

    public final boolean isAdvancedSettingsSupported(boolean z, Integer num) {
        DeviceType type = DeviceType.Companion.getType(num);
        return z && type.isSupportAdvancedSettings();
    }
}

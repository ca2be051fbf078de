package unnamed;

import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import com.belrorel.dwarflab.ui.activity.atlas.AtlasFrameAdjustAdapter;

/**
 * 设备类型提供者。
 * 集中管理设备型号识别与 ClientTag 生成逻辑。
 */
public abstract class DeviceTypeProvider {
    /**
     * 获取当前设备型号。
     *
     * @return 当前设备类型
     */
    public static final DeviceType currentDeviceType() {
        // The resolver takes the connected device itself (unless Unknown), else the stored or default one.
        return AtlasFrameAdjustAdapter.Companion.resolveDevice();
    }

    /**
     * 生成 ClientTag。
     *
     * @return 唯一的 clientTag
     */
    public static final String createUniqueTag() {
        // The tag is the default client id, then the current millisecond time, then ".Android".
        return DeviceSettings.INSTANCE.getDefaultClientId() + System.currentTimeMillis() + ".Android";
    }
}

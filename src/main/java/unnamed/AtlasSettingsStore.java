/*
 * Singleton for persisted Atlas settings, kept in one MMKV store that is opened lazily on first
 * use and shared by every getter and setter. Missing keys fall back to defaults. Device-specific
 * "together" settings are stored under keys built from the device name and an index. Device
 * setters ignore DeviceType.Unknown, and setMosaicDevice also ignores names that are not enum
 * constants.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.atlas.AtlasDeviceSelection;
import com.belrorel.dwarflab.data.bean.atlas.AtlasTogetherSettings;
import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import com.tencent.mmkv.MMKV;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Result;

public final class AtlasSettingsStore {
    public static final String KEY_AUTO_SNAP_ENABLED = "auto_snap_enabled";
    public static final String KEY_MOSAIC_DEVICE_CHOICE = "mosaic_device_choice_v2";
    public static final String KEY_MOSAIC_TYPE = "mosaic_type";
    public static final String KEY_MOSAIC_USER_CHOICE = "mosaic_user_choice";
    public static final String KEY_VIEW_STATE = "atlas_view_state";
    public static final String STORE_NAME = "atlas";
    public static final AtlasSettingsStore INSTANCE = new AtlasSettingsStore();
    /**
     * The store is opened by createStore only on the first getStore call, and that instance is
     * reused afterwards.
     */
    public static final Lazy storeLazy = LazyKt.lazy(() -> createStore());

    public static final MMKV createStore() {
        return MMKV.mmkvWithID(STORE_NAME, 2);
    }

    public final MMKV getStore() {
        return (MMKV) storeLazy.getValue();
    }

    public final String getAtlasViewState() {
        return getStore().decodeString(KEY_VIEW_STATE);
    }

    public final int getMosaicType() {
        // Returns 1 when no mosaic type has been saved.
        return getStore().decodeInt(KEY_MOSAIC_TYPE, 1);
    }

    public final String getMosaicDevice() {
        // Combines the saved device choice, the device connected now, and the saved user choice,
        // and returns the enum name of the device that resolve picks.
        return AtlasDeviceSelection.INSTANCE.resolve(getStore().decodeString(KEY_MOSAIC_DEVICE_CHOICE), AppConfig.INSTANCE.getConnectedDevice(), getStore().decodeString(KEY_MOSAIC_USER_CHOICE)).name();
    }

    public final AtlasTogetherSettings getTogetherSettings(DeviceType device, int index) {
        Intrinsics.checkNotNullParameter(device, "device");
        // Builds the key the same way setTogetherSettings does, for example a device named X with
        // index 2 reads "together_X_2". decode receives null when nothing has been stored.
        return AtlasTogetherSettings.Companion.decode(getStore().decodeString("together_" + device.name() + "_" + index));
    }

    public final boolean isAutoSnapEnabled() {
        // Auto snap counts as enabled until it is explicitly turned off.
        return getStore().decodeBool(KEY_AUTO_SNAP_ENABLED, true);
    }

    public final void setAtlasViewState(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        getStore().encode(KEY_VIEW_STATE, value);
    }

    public final void setTogetherSettings(DeviceType device, int index, AtlasTogetherSettings settings) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(settings, "settings");
        // Unknown devices are never persisted, so a later get for them decodes from whatever state
        // the key already has.
        if (device == DeviceType.Unknown) {
            return;
        }
        getStore().encode("together_" + device.name() + "_" + index, settings.encode());
    }

    public final void setAutoSnapEnabled(boolean enabled) {
        getStore().encode(KEY_AUTO_SNAP_ENABLED, enabled);
    }

    public final void setMosaicType(int mosaicType) {
        getStore().encode(KEY_MOSAIC_TYPE, mosaicType);
    }

    public final void setMosaicDevice(String deviceName) {
        Object deviceType;
        Intrinsics.checkNotNullParameter(deviceName, "deviceName");
        // valueOf throws for any name that is not an enum constant. The throwable is wrapped as a
        // Result failure, then turned into null below, so invalid names are dropped without an
        // error.
        try {
            deviceType = DeviceType.valueOf(deviceName);
        } catch (Throwable th) {
            deviceType = ResultKt.createFailure(th);
        }
        if ((deviceType instanceof Result.Failure)) {
            deviceType = null;
        }
        if (deviceType == null) {
            return;
        }
        DeviceType deviceType2 = (DeviceType) deviceType;
        if (deviceType2 == DeviceType.Unknown) {
            return;
        }
        // Stores the canonical enum name instead of the raw argument.
        getStore().encode(KEY_MOSAIC_DEVICE_CHOICE, deviceType2.name());
    }
}

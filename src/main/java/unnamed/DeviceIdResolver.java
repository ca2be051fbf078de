/*
 * Produces an identifier for the connected device. getDeviceId returns null while the app's
 * connection state is false, and otherwise passes the last known serial number and MAC from
 * ConnectionManager to resolveDeviceId. That method prefers a non-blank trimmed serial, falls back
 * to a normalized MAC prefixed with "mac:", and returns null when neither gives a usable value.
 */
package unnamed;

import com.belrorel.dwarflab.base.App;
import com.belrorel.lib_base.data.local.ConnectionManager;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DeviceIdResolver {
    public static final DeviceIdResolver INSTANCE = new DeviceIdResolver();

    public final String getDeviceId() {
        // 未连接则返回空
        Boolean connected = (Boolean) App.Companion.getAppViewModel().getConnectionState().getValue();
        if (!connected) return null;

        ConnectionManager manager = ConnectionManager.INSTANCE;
        return resolveDeviceId(manager.getLastDeviceSn(), manager.getLastDeviceMac());
    }

    /**
     * 统一规则：
     * 1) 优先 SN
     * 2) 无 SN 时使用 MAC 归一化（去冒号去连字符转大写）
     */
    public final String resolveDeviceId(String serialNumber, String macAddress) {
        if (serialNumber != null) {
            String trimmed = StringsKt.trim(serialNumber).toString();
            // A serial made only of whitespace trims to empty and falls through to the MAC.
            if (trimmed != null && trimmed.length() > 0) {
                return trimmed;
            }
        }
        if (macAddress != null) {
            String macTrim = StringsKt.trim(macAddress).toString();
            if (macTrim != null) {
                String normalized = macTrim;
                // 去掉常见的分隔符
                normalized = StringsKt.replace(normalized, ":", "", false);
                // Example: " aa:bb-cc:dd:ee:ff " trims to "aa:bb-cc:dd:ee:ff", loses its
                // separators to "aabbccddeeff", becomes "AABBCCDDEEFF" below, and is returned as
                // "mac:AABBCCDDEEFF".
                normalized = StringsKt.replace(normalized, "-", "", false);
                // 转大写
                Locale root = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(root, "ROOT");
                // Locale.ROOT keeps the case mapping independent of the device's language setting.
                String normalizedUpper = normalized.toUpperCase(root);
                Intrinsics.checkNotNullExpressionValue(normalizedUpper, "toUpperCase(...)");
                // 验证MAC地址格式（必须为12位十六进制）
                if (normalizedUpper != null && normalizedUpper.matches("[0-9A-F]{12}")) {
                    // 排除无效的MAC地址（全0或全F）
                    if (!Intrinsics.areEqual(normalizedUpper, "000000000000") && !Intrinsics.areEqual(normalizedUpper, "FFFFFFFFFFFF")) {
                        return "mac:" + normalizedUpper;
                    }
                }
                // A MAC that fails the twelve-hex-digit check or is all zeros or all F gives null,
                // since the serial was already ruled out.
                return null;
            }
        }
        return null;
    }
}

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
        String sn = serialNumber;
        if (sn != null) {
            // A blank or whitespace-only serial falls back to the MAC.
            String trimmed = StringsKt.trim(sn).toString();
            if (trimmed != null && trimmed.length() > 0) {
                return trimmed;
            }
        }
        String mac = macAddress;
        if (mac != null) {
            String macTrim = StringsKt.trim(mac).toString();
            if (macTrim != null) {
                String normalized = macTrim;
                // 去掉常见的分隔符
                normalized = StringsKt.replace(normalized, ":", "", false);
                normalized = StringsKt.replace(normalized, "-", "", false);
                // 转大写
                Locale root = Locale.ROOT;
                Intrinsics.checkNotNullExpressionValue(root, "ROOT");
                // Locale.ROOT keeps the uppercasing independent of the device language.
                String normalizedUpper = normalized.toUpperCase(root);
                Intrinsics.checkNotNullExpressionValue(normalizedUpper, "toUpperCase(...)");
                String normalizedResult = normalizedUpper;
                // 验证MAC地址格式（必须为12位十六进制）
                if (normalizedResult != null && normalizedResult.matches("[0-9A-F]{12}")) {
                    // 排除无效的MAC地址（全0或全F）
                    if (!Intrinsics.areEqual(normalizedResult, "000000000000") && !Intrinsics.areEqual(normalizedResult, "FFFFFFFFFFFF")) {
                        // Example: " aa:bb-cc:dd:ee:ff " yields "mac:AABBCCDDEEFF"; the prefix
                        // keeps MAC-based ids distinct from serials.
                        return "mac:" + normalizedResult;
                    }
                }
                // A MAC that is present but malformed, all zeros or all F gives null, with no
                // further fallback.
                return null;
            }
        }
        return null;
    }
}

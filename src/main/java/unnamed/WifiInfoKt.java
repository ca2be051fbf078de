/*
 * Decides whether a Wi-Fi entry counts as open by searching its security capability text for
 * markers of protected networks.
 */
package unnamed;

import com.belrorel.dwarflab.proto.BleProto;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class WifiInfoKt {
    public static final boolean isOpenSecurity(BleProto.WifiInfo $this$isOpenSecurity) {
        Intrinsics.checkNotNullParameter($this$isOpenSecurity, "<this>");
        String capabilities = $this$isOpenSecurity.getSecurityCapability();
        Intrinsics.checkNotNullExpressionValue(capabilities, "getSecurityCapability(...)");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        String upperCase = capabilities.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        // Returns true only when none of WEP, PSK, EAP or SAE appears in the upper-cased text;
        // e.g. "[wpa2-psk-ccmp]" becomes "[WPA2-PSK-CCMP]", contains PSK, and gives false.
        return !StringsKt.contains(upperCase, "WEP", false) && !StringsKt.contains(upperCase, "PSK", false) && !StringsKt.contains(upperCase, "EAP", false) && !StringsKt.contains(upperCase, "SAE", false);
    }
}

/*
 * Decides how the app should reach a device over Wi-Fi, using the device echo with its AP and STA
 * SSIDs and IPv4 addresses. selectRoute follows the user's preferred connect type: AP and STA
 * preferences resolve directly, while AUTO hands the checks already computed to selectAutoRoute.
 * Each result is a ConnectPlan carrying a plan type, target address, port and SSID. isApCompatible
 * gates every AP plan by comparing the AP mode and country code with the local settings.
 */
package unnamed;

import android.content.Context;

import com.belrorel.dwarflab.entity.ConnectType;
import com.belrorel.dwarflab.proto.BleProto;
import com.belrorel.dwarflab.utils.WlanUtils;
import com.belrorel.lib_base.data.local.ConnectionManager;
import com.google.protobuf.ByteString;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RouteSelector {

    public static final RouteSelector INSTANCE = new RouteSelector();

    /**
     * The device's AP mode must match the local setting (1 enabled, 0 disabled), and its country
     * code must equal the local one, ignoring case. A missing country code makes the AP
     * incompatible.
     */
    public final boolean isApCompatible(Context context, BleProto.DwarfEcho echo) {
        ConnectionManager connectionManager = ConnectionManager.INSTANCE;
        int localMode = connectionManager.isApModeEnabled() ? 1 : 0;
        int deviceMode = echo.getAp().getMode();
        if (deviceMode != localMode) {
            AppLog.log("RouteSelector", "AP mode not compatible. expected=" + localMode + ", actual=" + deviceMode);
            return false;
        }
        String localCountryCode = connectionManager.getCountryCode(context);
        String countryCode = echo.getAp().getCountryCode();
        if (countryCode != null && !StringsKt.isBlank(countryCode)) {
            return StringsKt.equals(localCountryCode, countryCode, true);
        }
        AppLog.log("RouteSelector", "AP countryCode empty, not compatible");
        return false;
    }

    public final ConnectPlan selectAutoRoute(Context context, BleProto.DwarfEcho echo, int port, boolean staAvailable, boolean apCompatible) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(echo, "echo");
        String currentSsid = WlanUtils.INSTANCE.getCurrentSsid(context);
        String ap = echo.getAp().getSsid();
        NetworkInfoHelper networkInfoHelperInstance = NetworkInfoHelper.INSTANCE;
        ByteString apIpv4 = echo.getAp().getIpv4();
        Intrinsics.checkNotNullExpressionValue(apIpv4, "getIpv4(...)");
        String apAddress = networkInfoHelperInstance.formatIpv4(apIpv4);
        String sta = echo.getSta().getSsid();
        ByteString staIpv4 = echo.getSta().getIpv4();
        Intrinsics.checkNotNullExpressionValue(staIpv4, "getIpv4(...)");
        String staAddress = networkInfoHelperInstance.formatIpv4(staIpv4);
        // Checks run in priority order: STA already joined, AP already joined, STA needing a
        // network switch, AP needing a switch, then NONE. For example, with staAvailable true and
        // the phone on the STA SSID, the first branch wins even when the AP is also compatible.
        if (staAvailable && sta.length() > 0 && Intrinsics.areEqual(currentSsid, sta)) {
            return new ConnectPlan(PlanType.CURRENT_SSID_STA, staAddress, port, sta);
        }
        if (apCompatible && Intrinsics.areEqual(currentSsid, ap)) {
            return new ConnectPlan(PlanType.CURRENT_SSID_AP, apAddress, port, ap);
        }
        // An empty STA SSID skips both STA branches.
        if (staAvailable && sta.length() > 0) {
            return new ConnectPlan(PlanType.OTHER_SSID_THEN_STA, staAddress, port, sta);
        }
        if (apCompatible) {
            return new ConnectPlan(PlanType.OTHER_SSID_THEN_AP, apAddress, port, ap);
        }
        // NONE carries a null address and SSID, but still the port that was passed in.
        return new ConnectPlan(PlanType.NONE, null, port, null);
    }

    public final ConnectPlan selectRoute(Context context, BleProto.DwarfEcho echo) {
        boolean staAvailable;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(echo, "echo");
        ConnectType preferredConnectType = ConnectType.Companion.getPreferredConnectType();
        String currentSsid = WlanUtils.INSTANCE.getCurrentSsid(context);
        String ap = echo.getAp().getSsid();
        NetworkInfoHelper networkInfoHelperInstance = NetworkInfoHelper.INSTANCE;
        ByteString apIpv4 = echo.getAp().getIpv4();
        Intrinsics.checkNotNullExpressionValue(apIpv4, "getIpv4(...)");
        String apAddress = networkInfoHelperInstance.formatIpv4(apIpv4);
        // AP compatibility is computed up front, so its failure reason is logged even when the
        // preference is STA and the result goes unused.
        boolean apCompatible = isApCompatible(context, echo);
        String sta = echo.getSta().getSsid();
        ByteString staIpv4 = echo.getSta().getIpv4();
        Intrinsics.checkNotNullExpressionValue(staIpv4, "getIpv4(...)");
        String staAddress = networkInfoHelperInstance.formatIpv4(staIpv4);
        // STA counts as available only if the echo has an STA section, that section has an IPv4
        // address, and the formatted address passes isValidIpv4.
        if (!echo.hasSta() || !echo.getSta().hasIpv4() || !networkInfoHelperInstance.isValidIpv4(staAddress)) {
            staAvailable = false;
        } else {
            staAvailable = true;
        }
        // Every plan built here, including those on the AUTO path, uses port 9900.
        switch (preferredConnectType) {
            case AP:
                if (apCompatible) {
                    if (Intrinsics.areEqual(currentSsid, ap)) {
                        return new ConnectPlan(PlanType.CURRENT_SSID_AP, apAddress, 9900, ap);
                    }
                    // A compatible AP that the phone is not on yet needs a switch to the AP SSID.
                    return new ConnectPlan(PlanType.SWITCH_TO_AP, apAddress, 9900, ap);
                }
                return new ConnectPlan(PlanType.NONE, null, 9900, null);
            case STA:
                // Unlike the AUTO path, this branch also rejects an STA SSID that is only
                // whitespace.
                if (staAvailable && sta != null && !StringsKt.isBlank(sta)) {
                    if (Intrinsics.areEqual(currentSsid, sta)) {
                        return new ConnectPlan(PlanType.CURRENT_SSID_STA, staAddress, 9900, sta);
                    }
                    return new ConnectPlan(PlanType.SWITCH_TO_STA, staAddress, 9900, sta);
                }
                // This plan carries empty strings for the address and SSID, whereas NONE carries
                // nulls.
                return new ConnectPlan(PlanType.STA_NOT_AVAILABLE, "", 9900, "");
            case AUTO:
                break;
            default:
                // Guards against a connect type that has no branch here.
                throw new NoWhenBranchMatchedException();
        }
        return selectAutoRoute(context, echo, 9900, staAvailable, apCompatible);
    }
}

package unnamed

/** The route RouteSelector picks for a device's echo: the network [ssid] and the device's [host]:[port] on it. */
data class ConnectPlan(
    val type: PlanType,
    val host: String?,
    val port: Int,
    val ssid: String?
) {
    val isSta: Boolean
        get() = type == PlanType.CURRENT_SSID_STA || type == PlanType.SWITCH_TO_STA || type == PlanType.OTHER_SSID_THEN_STA

    /** The phone has to change Wi-Fi network for this plan, which is reported as a network switch. */
    val shouldReport: Boolean
        get() = type == PlanType.SWITCH_TO_STA || type == PlanType.SWITCH_TO_AP ||
            type == PlanType.OTHER_SSID_THEN_STA || type == PlanType.OTHER_SSID_THEN_AP

    /** The echo alone (without Bluetooth) is enough to reach the device. */
    fun canUseEcho(): Boolean = type != PlanType.NONE && type != PlanType.STA_NOT_AVAILABLE

    fun prefersSta(): Boolean = isSta

    fun prefersUdp(): Boolean = canUseEcho()
}

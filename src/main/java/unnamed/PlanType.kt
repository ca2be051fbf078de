package unnamed

/** How a connection to a discovered device is made (see RouteSelector). */
enum class PlanType {
    CURRENT_SSID_STA,
    CURRENT_SSID_AP,
    SWITCH_TO_STA,
    SWITCH_TO_AP,
    OTHER_SSID_THEN_STA,
    OTHER_SSID_THEN_AP,
    STA_NOT_AVAILABLE,
    NONE
}

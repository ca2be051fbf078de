package unnamed

/** What device search needs from the phone: every switch on and every permission granted. */
data class SearchState(
    val wifiOpen: Boolean,
    val bleOpen: Boolean,
    val bleGrant: Boolean,
    val nearbyWifiGrant: Boolean,
    val locationOpen: Boolean,
    val locationGrant: Boolean,
) {
    fun isReady(): Boolean = wifiOpen && bleOpen && bleGrant && nearbyWifiGrant && locationOpen && locationGrant
}

package unnamed

import androidx.lifecycle.SavedStateHandle

/*
 * The device name that the device search hands back to the device tab when a search for a named
 * device (from an NFC tag) ends without connecting; the device tab then says the connection timed
 * out.
 */

fun SavedStateHandle.putSelectedDeviceName(deviceName: String) {
    set(BundleKeys.keySearchResult, deviceName)
}

/** The handed-back device name, or null; reading it clears it, so it is reported once. */
fun readSearchResult(savedStateHandle: SavedStateHandle): String? {
    val deviceName = savedStateHandle.get<String>(BundleKeys.keySearchResult) ?: return null
    savedStateHandle.set<String?>(BundleKeys.keySearchResult, null)
    return deviceName
}

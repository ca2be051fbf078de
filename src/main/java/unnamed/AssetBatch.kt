package unnamed

/**
 * RAW variants found by the background directory probe for one device, keyed by the asset's path
 * on that device.
 */
data class AssetBatch(
    val sourceToken: String,
    val items: List<Pair<String, SourceVariant>>,
) {
    /** True when the asset and the current device are both the device the batch was probed on. */
    fun matchesDevice(assetDeviceId: String, currentDeviceId: String?): Boolean =
        sourceToken == assetDeviceId && sourceToken == currentDeviceId
}

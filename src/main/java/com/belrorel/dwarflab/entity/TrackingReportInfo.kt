/*
 * Holds one tracking report as immutable values: the app, the client device, a list of events each
 * with an optional payload, and a version string; being data classes, they compare by value and
 * support copy.
 */
package com.belrorel.dwarflab.entity

data class TrackingReportInfo(
    val app: App?,
    val clientDevice: DeviceInfo?,
    val events: List<Event>?,
    val version: String?
) {
    data class App(
        val channel: Int?,
        val language: String?,
        val upgradeTimestamp: Long?,
        val version: String?,
        val build: String?
    )


    /**
     * Unlike the other types here, every field is non-null, so a device record can only be built
     * with all values supplied.
     */
    data class DeviceInfo(
        val platform: Int,
        val deviceId: String,
        val osName: String,
        val osVersion: String,
        val brand: String,
        val vendor: String,
        val model: String,
        val hardwareName: String,
        val productName: String,
        val socVendor: String,
        val cpu: Int,
        val memory: Int,
        val screenResolution: String,
        val screenOrientation: String,
        val dpr: Float,
        val batteryLevel: Float,
        val batteryState: Int,
        val networkType: Int,
        val carrier: String
    )

    /**
     * Any field may be null, including the payload.
     */
    data class Event(
        val id: String?,
        val payload: Payload?,
        val timestamp: Long?
    )

    data class Payload(
        val action: String?,
        val userId: String?
    )
}

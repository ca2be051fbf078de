/*
 * Maps each tracking report scope to the string held in its value.
 */
package com.belrorel.dwarflab.entity

enum class TrackingReportScope(val value: String) {
    DeviceEvents("device-events"),
    AppEvents("app-events"),
    App("app"),
    Client("client"),
}

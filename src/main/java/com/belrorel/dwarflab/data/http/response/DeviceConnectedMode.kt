/*
 * Enum of two modes, AP and STA, each carrying an integer value, 0 and 1.
 */
package com.belrorel.dwarflab.data.http.response

enum class DeviceConnectedMode(val value: Int) {
    AP(value = 0),
    STA(value = 1);
}

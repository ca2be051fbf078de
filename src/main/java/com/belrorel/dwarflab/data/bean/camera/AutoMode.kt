/*
 * Two-value choice between Auto and Manual, carrying no data.
 */
package com.belrorel.dwarflab.data.bean.camera

/**
 * Auto Mode
 *
 */
enum class AutoMode {
    Auto,
    Manual;
}

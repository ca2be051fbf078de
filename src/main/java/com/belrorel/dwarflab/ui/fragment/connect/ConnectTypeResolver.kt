package com.belrorel.dwarflab.ui.fragment.connect

import unnamed.SourceType

object ConnectTypeResolver {
    // BLE uses the second value; WIFI, BOTH and no type use the first. Missing values fall back to 1.
    fun resolveFallback(source: SourceType?, mapToWifi: Int?, mapToBle: Int?): Int {
        // No else branch, so adding a SourceType case forces an update here.
        return when (source) {
            SourceType.WIFI, SourceType.BOTH -> mapToWifi ?: 1
            SourceType.BLE -> mapToBle ?: 1
            null -> mapToWifi ?: 1
        }
    }
}

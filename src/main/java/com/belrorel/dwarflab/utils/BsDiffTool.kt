/*
 * Loads native xeon_bsdiff on first access, ignoring any load failure, and exposes its patch
 * function.
 */
package com.belrorel.dwarflab.utils

object BsDiffTool {
    init {
        kotlin.runCatching {
            System.loadLibrary("xeon_bsdiff")
        }
    }

    external fun patch(
        oldFilePath: String,
        patchFilePath: String,
        combineFilePath: String
    ): Int
}

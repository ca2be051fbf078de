package com.belrorel.dwarflab.ui.activity.capture

/** Combines two flags into (first, first only, both). */
private suspend fun combineFlags(first: Boolean, second: Boolean): Triple<Boolean, Boolean, Boolean> {
    // Example: (true, false) gives (true, true, false); first false gives all false.
    return Triple(first, first && !second, first && second)
}

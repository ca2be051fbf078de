/*
 * Callback reporting that a feature's selected state has turned on or off.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

interface OnFeatureListener {
    fun onSelectedChanged(selected: Boolean)
}

/*
 * Callbacks from the watermark info panel for choosing a sign, tapping the content or smart-edit
 * areas, and switching tabs.
 */
package com.belrorel.dwarflab.ui.widget.watermask

interface OnWaterMaskSignEditCallback {
    fun onSignChosen(sign: String)
    fun onContentClicked()
    fun onSmartEditClicked()
    fun onTabSelected(index: Int)
}

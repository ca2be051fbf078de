/*
 * Holds a tag string and overrides loadData with no work.
 */
package com.belrorel.dwarflab.ui.fragment.widgettest

import com.belrorel.dwarflab.ui.fragment.settings.SupportViewModel

class WidgetTestModel : SupportViewModel() {
    val tag = "WidgetTestModel"
    override fun loadData() {
    }
}

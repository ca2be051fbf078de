/*
 * Empty view model for the bot dialog; loadData does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.bot

import com.belrorel.lib_base.base.BaseViewModel

class BotViewModel : BaseViewModel() {

    companion object {

    }

    override fun loadData() {

    }
}

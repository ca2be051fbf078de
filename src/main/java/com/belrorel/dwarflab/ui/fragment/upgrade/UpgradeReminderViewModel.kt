/*
 * Empty ViewModel that the reminder fragment obtains but never uses.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import androidx.lifecycle.ViewModel

class UpgradeReminderViewModel : ViewModel()

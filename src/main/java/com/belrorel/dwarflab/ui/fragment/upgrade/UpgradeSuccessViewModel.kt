/*
 * An empty ViewModel, scoped to UpgradeSuccessFragment, that holds no state.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import androidx.lifecycle.ViewModel

class UpgradeSuccessViewModel : ViewModel()

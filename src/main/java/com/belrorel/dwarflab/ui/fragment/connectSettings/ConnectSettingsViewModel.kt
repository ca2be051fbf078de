/*
 * Declares an empty ViewModel subclass that ConnectSettingsFragment obtains through
 * ViewModelProvider.
 */
package com.belrorel.dwarflab.ui.fragment.connectSettings

import androidx.lifecycle.ViewModel

class ConnectSettingsViewModel : ViewModel()

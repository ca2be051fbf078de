/*
 * Declares a ViewModel subclass that holds no state and defines no methods.
 */
package com.belrorel.dwarflab.ui.fragment.connect

import androidx.lifecycle.ViewModel

class DeviceConnectingViewModel : ViewModel()

/*
 * Builds the navigation action from the connection settings screen to device search, packing type
 * and the optional deviceName into the argument Bundle the destination reads.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import com.belrorel.dwarflab.R

abstract class ConnectionSettingsFragmentDirections private constructor() {
  data class ActionConnectionSettingsToDeviceSearch(
    public val type: Int,
    public val deviceName: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_connectionSettings_to_deviceSearch

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on each read, and a null deviceName is still stored under its key.
        val result = Bundle()
        result.putInt("type", this.type)
        result.putString("deviceName", this.deviceName)
        return result
      }
  }

  companion object {
    public fun toDeviceSearch(type: Int, deviceName: String? = null): NavDirections =
        ActionConnectionSettingsToDeviceSearch(type, deviceName)
  }
}

/*
 * Defines the single navigation action from the support screen to the email editing screen,
 * carrying one string. The companion factory builds it, and equality and hashing depend only on
 * that string.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import unnamed.ResourceIds

abstract class SupportFragmentDirections {
  class ActionSupportFragmentToEditEmailFragment(
    val keyExtraLogEmail: String
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_supportFragment_to_editEmailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Bundle key differs from the property name, so the destination must read
        // key_extra_log_email, not keyExtraLogEmail.
        result.putString("key_extra_log_email", this.keyExtraLogEmail)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSupportFragmentToEditEmailFragment) return false
      if (this.keyExtraLogEmail != other.keyExtraLogEmail) return false
      return true
    }

    override fun hashCode(): Int {
      var result = keyExtraLogEmail.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionSupportFragmentToEditEmailFragment(keyExtraLogEmail=${keyExtraLogEmail})"
  }

  companion object {
    public fun actionSupportFragmentToEditEmailFragment(keyExtraLogEmail: String): NavDirections =
        ActionSupportFragmentToEditEmailFragment(keyExtraLogEmail)
  }
}

/*
 * Reads the album screen's one navigation argument, showBack, from a Bundle. It defaults to true
 * both when constructed without arguments and when the Bundle lacks the key.
 */
package com.belrorel.dwarflab.ui.fragment.album

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlbumFragmentArgs(
  val showBack: Boolean = true
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AlbumFragmentArgs {
      bundle.setClassLoader(AlbumFragmentArgs::class.java.classLoader)
      return AlbumFragmentArgs(
        showBack = if (bundle.containsKey("showBack")) {
          bundle.getBoolean("showBack")
        } else {
          true
        }
      )
    }
  }
}

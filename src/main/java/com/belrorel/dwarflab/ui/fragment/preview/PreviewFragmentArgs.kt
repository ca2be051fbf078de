/*
 * Holds the three navigation arguments of the preview screen and rebuilds them from a Bundle.
 * fromBundle reads each key in turn and throws IllegalArgumentException when any key is absent or
 * the token is null, so callers get either a complete instance or an exception.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import android.os.Bundle
import androidx.navigation.NavArgs

data class PreviewFragmentArgs(
  val mediaListToken: String,
  val position: Int,
  val isFromMegaList: Boolean
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PreviewFragmentArgs) return false
    if (this.mediaListToken != other.mediaListToken) return false
    if (this.position != other.position) return false
    if (this.isFromMegaList != other.isFromMegaList) return false
    return true
  }


  override fun hashCode(): Int {
    var result = mediaListToken.hashCode()
    // With position 2 and isFromMegaList true, this gives 31*(31*h + 2) + 1231, where h is the
    // token's hash and 1231 is Boolean.hashCode of true.
    result = 31 * result  + position
    result = 31 * result  + isFromMegaList.hashCode()
    return result
  }


  override fun toString(): String {
    return ("PreviewFragmentArgs(mediaListToken=" + mediaListToken + ", position=" + position + ", isFromMegaList=" + isFromMegaList + ")")
  }


  companion object {
    @JvmStatic

    fun fromBundle(bundle: Bundle): PreviewFragmentArgs {
      // Set before any read, so unparcelling uses this class's loader.
      bundle.classLoader = PreviewFragmentArgs::class.java.classLoader
      val __mediaListToken : String?
      if(bundle.containsKey("mediaListToken")) {
        __mediaListToken = bundle.getString("mediaListToken")
        if(__mediaListToken  == null) {
          throw IllegalArgumentException("Argument \"mediaListToken\" is marked as non-null but was passed a null value.")
        }
      }
      else {
        throw IllegalArgumentException("Required argument \"mediaListToken\" is missing and does not have an android:defaultValue")
      }
      val __position : Int
      // containsKey is checked first because getInt alone returns 0 for a missing key, which could
      // not be told apart from a real position 0.
      if(bundle.containsKey("position")) {
        __position = bundle.getInt("position")
      }
      else {
        throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
      }
      val __isFromMegaList : Boolean
      if(bundle.containsKey("isFromMegaList")) {
        __isFromMegaList = bundle.getBoolean("isFromMegaList")
      }
      else {
        throw IllegalArgumentException("Required argument \"isFromMegaList\" is missing and does not have an android:defaultValue")
      }
      return PreviewFragmentArgs(__mediaListToken, __position, __isFromMegaList)
    }
  }
}

/*
 * Holds the navigation arguments for the mega stack detail screen: a list token and a position.
 * The companion's fromBundle rebuilds them from a Bundle, reading the token first and then the
 * position, and throws IllegalArgumentException when either key is absent or the token is null.
 * Equality and hashing both compare the two fields.
 */
package com.belrorel.dwarflab.ui.fragment.megastack

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

class MegaStackDetailFragmentArgs(
  public val mediaListToken: String,
  public val position: Int,
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MegaStackDetailFragmentArgs) return false
    if (this.mediaListToken != other.mediaListToken) return false
    if (this.position != other.position) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = mediaListToken.hashCode()
    // Folds the position into the token's hash with the multiplier 31, so args equal under equals
    // always give the same hash.
    result = 31 * result + position.hashCode()
    return result
  }

  public override fun toString(): String = "MegaStackDetailFragmentArgs(" + "mediaListToken=" +
      mediaListToken + ", " + "position=" + position + ")"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MegaStackDetailFragmentArgs {
      // Sets the class loader on the bundle before any value is read from it.
      bundle.setClassLoader(MegaStackDetailFragmentArgs::class.java.classLoader)
      val __mediaListToken : String?
      if (bundle.containsKey("mediaListToken")) {
        __mediaListToken = bundle.getString("mediaListToken")
        // A present key holding null is rejected the same way as an absent key.
        if (__mediaListToken == null) {
          throw IllegalArgumentException("Argument \"mediaListToken\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mediaListToken\" is missing and does not have an android:defaultValue")
      }
      val __position : Int
      // The key is checked first because getInt returns 0 for a missing key, which would make an
      // absent position look like position 0.
      if (bundle.containsKey("position")) {
        __position = bundle.getInt("position")
        } else {
        throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
      }
      val result = MegaStackDetailFragmentArgs(__mediaListToken, __position)
      return result
    }
  }
}

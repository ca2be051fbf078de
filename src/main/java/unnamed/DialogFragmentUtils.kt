@file:JvmName("DialogFragmentUtilsExt")

package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

// The Kotlin forms of the dialog helpers in DialogFragmentUtilsKt, which the Kotlin screens import
// by name, both as extensions and with the receiver passed in.

fun Fragment.dismissDialogFragment() = DialogFragmentUtilsKt.dismissDialogFragment(this)

@JvmName("dismissDialogFragmentOf")
fun dismissDialogFragment(fragment: Fragment) = DialogFragmentUtilsKt.dismissDialogFragment(fragment)

fun DialogFragment?.dismissDialogSafely() = DialogFragmentUtilsKt.dismissDialogSafely(this)

@JvmName("dismissDialogSafelyOf")
fun dismissDialogSafely(dialogFragment: DialogFragment?) = DialogFragmentUtilsKt.dismissDialogSafely(dialogFragment)

fun dismissDialogByTag(fragmentManager: FragmentManager, tag: String?) =
    DialogFragmentUtilsKt.dismissDialogByTag(fragmentManager, tag)

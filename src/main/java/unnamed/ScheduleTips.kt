/*
 * Context extensions that turn string resources or text into a common dialog and show it on the
 * given FragmentManager under one fixed tag per function. The one-button forms all end in
 * showMessageTip or showTitledTip, while the two-button forms put cancel on the left and the
 * confirming action on the right.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTitledSingleButtonDialog

/**
 * Tip dialogs of the schedule screens, built on the common dialog builders. Every button closes
 * the dialog before its action runs; the single button reads action_5.
 */
private fun Context.okText(): String = getString(StringResourceIds.action_5)

/** The confirm button is drawn in the error style when [color] is the error colour. */
private fun confirmStyle(color: Int): ButtonStyle =
    if (color == ColorRes.dl_color_error) ButtonStyle.SurfaceHighWithError else ButtonStyle.SurfaceHighWithPrimary

fun Context.showMessageTip(fm: FragmentManager, message: String) {
    // The tag does not stop a second dialog; each call adds a new one, unlike
    // Fragment.showDialogOnce.
    createMessageButtonDialog(message, okText()).show(fm, "showMessageTip")
}

fun Context.showTip(fm: FragmentManager, messageRes: Int) = showMessageTip(fm, getString(messageRes))

fun Context.showTitledTip(fm: FragmentManager, titleRes: Int, message: CharSequence) {
    // The message is passed as message.toString(), so only its plain text reaches the dialog.
    createTitledSingleButtonDialog(getString(titleRes), message.toString(), okText()).show(fm, "showTitledTip")
}

/**
 * Same result as showTitledTip; it passes the message through unchanged.
 */
fun Context.showTitledSpanTip(fm: FragmentManager, titleRes: Int, message: CharSequence) = showTitledTip(fm, titleRes, message)

fun Context.showTitledResTip(fm: FragmentManager, titleRes: Int, messageRes: Int) = showTitledTip(fm, titleRes, getString(messageRes))

fun Context.showTwoActionTip(
    fm: FragmentManager, message: String, leftRes: Int, rightRes: Int,
    onLeft: (CommonDialog) -> Unit, onRight: (CommonDialog) -> Unit
) {
    // onLeft and onRight receive the dialog after dismiss has already been called on it, so they
    // must not count on it still showing.
    createMessageTwoButtonDialog(
        message = message,
        leftContent = getString(leftRes),
        leftOnClick = { it.dismiss(); onLeft(it) },
        rightContent = getString(rightRes),
        rightOnClick = { it.dismiss(); onRight(it) },
    ).show(fm, "showTwoActionTip")
}

/** Cancel (action_7) and a confirm button with [confirmRes] text. */
fun Context.showConfirmTip(fm: FragmentManager, messageRes: Int, confirmRes: Int, color: Int, onConfirm: (CommonDialog) -> Unit) {
    // The left button only dismisses. The confirm style comes from confirmStyle, e.g.
    // ColorRes.dl_color_error gives SurfaceHighWithError and any other colour gives
    // SurfaceHighWithPrimary.
    createMessageTwoButtonDialog(
        message = getString(messageRes),
        leftContent = getString(StringResourceIds.action_7),
        leftOnClick = { it.dismiss() },
        rightContent = getString(confirmRes),
        rightStyle = confirmStyle(color),
        rightOnClick = { it.dismiss(); onConfirm(it) },
    ).show(fm, "showConfirmTip")
}

fun Context.showMessageConfirmTip(
    fm: FragmentManager, titleRes: Int, messageRes: Int, confirmRes: Int, cancelRes: Int, onConfirm: (CommonDialog) -> Unit
) {
    // Titled form: both button texts come from the caller, and no rightStyle is passed, so the
    // confirm button keeps the builder's default.
    com.belrorel.dwarflab.ui.fragment.dialog.createTitledTwoButtonDialog(
        title = getString(titleRes),
        message = getString(messageRes),
        leftContent = getString(cancelRes),
        leftOnClick = { it.dismiss() },
        rightContent = getString(confirmRes),
        rightOnClick = { it.dismiss(); onConfirm(it) },
    ).show(fm, "showMessageConfirmTip")
}

/** [cancelable] false keeps the dialog open on outside taps and Back. */
fun Context.showStyledConfirmTip(
    fm: FragmentManager, message: String, confirmRes: Int, cancelRes: Int, color: Int, cancelable: Boolean,
    onConfirm: (CommonDialog) -> Unit
) {
    // Unlike showConfirmTip, a non-error colour gives PrimaryWithOnSurface here, and isCancelable
    // is set before show so it holds from the first frame.
    createMessageTwoButtonDialog(
        message = message,
        leftContent = getString(cancelRes),
        leftOnClick = { it.dismiss() },
        rightContent = getString(confirmRes),
        rightStyle = if (color == ColorRes.dl_color_error) ButtonStyle.SurfaceHighWithError else ButtonStyle.PrimaryWithOnSurface,
        rightOnClick = { it.dismiss(); onConfirm(it) },
    ).apply { isCancelable = cancelable }.show(fm, "showStyledConfirmTip")
}

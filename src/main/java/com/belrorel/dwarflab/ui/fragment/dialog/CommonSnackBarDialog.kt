package com.belrorel.dwarflab.ui.fragment.dialog

import android.graphics.Rect
import android.view.Gravity
import android.view.ViewGroup
import unnamed.SnackBarDialogKt
import unnamed.StyleIds

/**
 * A snack bar in a dialog of its own: title as the content line, subline1 as the action that runs
 * onActionClick (and dismisses), icon1 tinted with colorBackgroundIcon1 as a close icon. The
 * dialog does not dim what is behind it. snackBarHalfWidth limits it to half the window width,
 * isBottomTransform puts it at the bottom and slides it in and out; the margins are in px and
 * a snackBarBackground of 0 keeps the dialog's default background.
 */
fun createCommonDialog(
    title: String? = null,
    subline1: String? = null,
    icon1: Int = 0,
    colorBackgroundIcon1: Int = 0,
    snackBarHalfWidth: Boolean = false,
    isBottomTransform: Boolean = false,
    snackBarHorizontalMargin: Int = 0,
    snackBarVerticalMargin: Int = 0,
    snackBarBackground: Int = 0,
    onActionClick: (CommonDialog) -> Unit = {},
): CommonDialog {
    val gravity = if (isBottomTransform) Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL else Gravity.CENTER
    val default = CommonDialog.Config(containGravity = gravity)
    val dialog = CommonDialog.newInstance(
        default.copy(
            containBackground = if (snackBarBackground != 0) snackBarBackground else default.containBackground,
            containWidth = ViewGroup.LayoutParams.MATCH_PARENT,
            containMaxWidthPercent = if (snackBarHalfWidth) 0.5f else default.containMaxWidthPercent,
            containMargin = Rect(snackBarHorizontalMargin, snackBarVerticalMargin, snackBarHorizontalMargin, snackBarVerticalMargin),
            contentPadding = Rect(0, 0, 0, 0),
            windowAnimation = if (isBottomTransform) StyleIds.StyleArcFastAnimDialogDownEnterExit else default.windowAnimation,
            clearDimBehind = true,
        )
    )
    SnackBarDialogKt.showSnackBar(
        dialog, title.orEmpty(), 0, subline1, 0, null, 0, icon1, colorBackgroundIcon1,
        { it.dismiss() }, { it.dismiss() }, { onActionClick(it) },
    )
    return dialog
}

/*
 * Turns capture events into on-screen feedback. onCaptureStatus asks CaptureStatusMapper for a
 * display state, then either shows a HUD or opens a modal dialog. loadingDialog only ever shows
 * the loading spinner, and it is hidden before any result HUD, tip or modal appears; statusDialog
 * shows the success, failure and tip messages. Dialog buttons reach the activity only through the
 * Callbacks lambdas, so the handler keeps no capture state of its own. DracoGuiding events go to a
 * separate controller together with the original event.
 */
package com.belrorel.dwarflab.ui.activity.capture

import androidx.fragment.app.FragmentActivity
import com.belrorel.dwarflab.ui.fragment.dialog.ActionDialogs
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle
import com.belrorel.dwarflab.ui.fragment.dialog.createTitledTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTitledSingleButtonDialog
import unnamed.AlbumStringIds
import unnamed.ConfirmAction
import unnamed.ActionRole
import unnamed.HudType
import unnamed.ModalType
import unnamed.VerticalAction
import unnamed.DialogLauncher

/**
 * 拍摄页状态提示处理器。
 *
 * 负责把拍摄事件映射为 HUD 和弹窗。
 */
class CaptureStatusHandler(
    private val activity: FragmentActivity,
    private val statusDialog: StatusHUDDialog,
    private val loadingDialog: StatusHUDDialog,
    private val dracoGuidingStatusDialogController: DracoGuidingDialogController,
    private val callbacks: Callbacks,
) {

    /**
     * Actions that the dialogs and tips trigger in the host screen, bundled so this handler never
     * needs the activity's own methods; the ones shown here are invoked from button clicks, a tip
     * result, or handleAutoFocusAction.
     */
    data class Callbacks(
        val checkUfoAutoFocus: () -> Unit,
        val fastStopRawLiveStacking: () -> Unit,
        val resetMosaicShoot: () -> Unit,
        val gotoAtlas: () -> Unit,
        val eqModeClick: () -> Unit,
    )

    /**
     * 响应拍摄状态事件并更新界面交互。
     */
    fun onCaptureStatus(status: CaptureViewModel.CaptureEvent) {
        /**
         * The mapper yields one of three cases. NoneState shows nothing. For ModalState the
         * original event is passed on as well, because the DracoGuiding branch needs the raw event
         * rather than just the modal type.
         */
        when (val state = CaptureStatusMapper.INSTANCE.toDisplayState(status)) {
            CaptureDialogState.NoneState -> Unit
            is CaptureDialogState.HudState -> showStatusHud(state)
            is CaptureDialogState.ModalState -> dispatchDialogType(state.type, status)
        }
    }

    fun showStatusHud(status: CaptureDialogState.HudState) {
        when (status.type) {
            // The Loading case does not hide anything, so the spinner stays up until a later
            // Success, Failed, tip or modal state hides loadingDialog.
            HudType.Loading ->
                loadingDialog.showLoading(
                    activity.supportFragmentManager,
                    activity.getString(status.titleRes),
                )

            HudType.Success -> {
                loadingDialog.hideDialog()
                statusDialog.showSuccess(activity.supportFragmentManager, activity.getString(status.titleRes))
            }

            HudType.Failed -> {
                loadingDialog.hideDialog()
                statusDialog.showFailed(activity.supportFragmentManager, activity.getString(status.titleRes))
            }

            // requireNotNull throws IllegalArgumentException if the mapper builds a single-button
            // tip without buttonRes.
            HudType.TipWithSingleButton -> {
                loadingDialog.hideDialog()
                statusDialog.showTipWithButton(
                    activity.supportFragmentManager,
                    activity.getString(status.titleRes),
                    activity.getString(requireNotNull(status.buttonRes)),
                )
            }

            // This variant needs both contentRes and buttonRes. Its result lambda gets an onCancel
            // flag, which is forwarded to handleTipResult along with the state.
            HudType.TitleTipWithSingleButton -> {
                loadingDialog.hideDialog()
                statusDialog.showTitleTipWithButton(
                    activity.supportFragmentManager,
                    activity.getString(status.titleRes),
                    activity.getString(requireNotNull(status.contentRes)),
                    activity.getString(requireNotNull(status.buttonRes)),
                ) { onCancel -> handleTipResult(status, onCancel) }
            }
        }
    }

    /**
     * Passes the state's confirmAction to handleAutoFocusAction; a state without a confirm action
     * leads to no callback.
     */
    private fun handleTipResult(status: CaptureDialogState.HudState, onCancel: Boolean) {
        handleAutoFocusAction(status.confirmAction)
    }

    fun dispatchDialogType(
        type: ModalType,
        status: CaptureViewModel.CaptureEvent,
    ) {
        // Hides the spinner first so it does not stay on screen beneath the modal. This also
        // happens for DracoGuiding, whose display the controller owns.
        loadingDialog.hideDialog()
        when (type) {
            ModalType.OverExposure -> showOverExposureDialog()
            ModalType.MosaicNeedGoToDso -> showMosaicNeedGoToDsoDialog()
            ModalType.MosaicNeedEq -> showMosaicNeedEqDialog()
            ModalType.StarTooFew -> showStarTooFewDialog()
            ModalType.DracoGuiding -> dracoGuidingStatusDialogController.updateStatus(status)
            ModalType.AutoAdjustParamsFailed -> showAutoAdjustParamsFailedDialog()
        }
    }

    fun handleAutoFocusAction(action: ConfirmAction?) {
        // A null action returns at once. Each ConfirmAction value maps to exactly one callback.
        when (action ?: return) {
            ConfirmAction.CheckUfoAutoFocus -> callbacks.checkUfoAutoFocus()
        }
    }

    fun showOverExposureDialog() {
        // Showing a fragment on a finishing or destroyed activity, or after its state is saved,
        // would fail, so each of those cases leaves without showing anything.
        if (activity.isFinishing || activity.isDestroyed) return
        val fm = activity.supportFragmentManager
        val tag = "OverExposureDialog"
        if (tag.isBlank() || fm.isStateSaved || fm.isDestroyed) return
        // A dialog already visible under this tag is kept, which prevents stacked duplicates. A
        // leftover fragment under the tag whose dialog is not showing is dismissed allowing state
        // loss, so the new one can take the tag.
        val existing = fm.findFragmentByTag(tag) as? CommonDialog
        if (existing?.dialog?.isShowing == true) return
        existing?.dismissAllowingStateLoss()
        // Rechecked after the dismissal, just before show commits the new fragment.
        if (fm.isStateSaved || fm.isDestroyed) return
        // The left button only closes the dialog. The right one closes it and then calls
        // fastStopRawLiveStacking. isCancellable lets the user dismiss the dialog without choosing
        // either button.
        createTitledTwoButtonDialog(
            title = activity.getString(AlbumStringIds.camera_astro_229),
            message = activity.getString(AlbumStringIds.camera_astro_231),
            leftContent = activity.getString(AlbumStringIds.action_7),
            leftOnClick = { dialog -> dialog.dismiss() },
            rightContent = activity.getString(AlbumStringIds.camera_astro_230),
            rightOnClick = { dialog ->
                dialog.dismiss()
                callbacks.fastStopRawLiveStacking()
            },
            config = CommonDialog.Config(isCancellable = true),
        ).show(fm, tag)
    }

    fun showMosaicNeedGoToDsoDialog() {
        // The dialog is built inside the lambda handed to DialogLauncher together with a fixed
        // tag. The positive action resets the mosaic shoot, and the neutral one opens the atlas.
        DialogLauncher.showDialog(activity, "MosaicNeedGoToDSODialog") {
            ActionDialogs.`createDefaultedActionDialog$default`(
                activity.getString(AlbumStringIds.camera_astro_250),
                listOf(
                    VerticalAction(
                        text = activity.getString(AlbumStringIds.camera_astro_244),
                        role = ActionRole.Positive,
                        onClick = ::onGoToDsoPositive,
                    ),
                    VerticalAction(
                        text = activity.getString(AlbumStringIds.camera_astro_251),
                        role = ActionRole.Neutral,
                        onClick = ::onGoToDsoNeutral,
                    ),
                ),
                null, false, false, false, false, 124, null,
            )
        }
    }

    fun showMosaicNeedEqDialog() {
        // Same builder as the go-to-DSO dialog, but the third argument supplies extra text. The
        // neutral action calls eqModeClick instead of opening the atlas.
        DialogLauncher.showDialog(activity, "MosaicNeedEQDialog") {
            ActionDialogs.`createDefaultedActionDialog$default`(
                activity.getString(AlbumStringIds.camera_astro_243),
                listOf(
                    VerticalAction(
                        text = activity.getString(AlbumStringIds.camera_astro_244),
                        role = ActionRole.Positive,
                        onClick = ::onMosaicNeedEqPositive,
                    ),
                    VerticalAction(
                        text = activity.getString(AlbumStringIds.camera_astro_245),
                        role = ActionRole.Neutral,
                        onClick = ::onMosaicNeedEqNeutral,
                    ),
                ),
                activity.getString(AlbumStringIds.camera_astro_242), false, false, false, false, 120, null,
            )
        }
    }

    fun showStarTooFewDialog() {
        // The positive action resets the mosaic shoot, and the neutral one opens the atlas, as in
        // the go-to-DSO dialog. Like the EQ dialog, it passes an extra string as the third
        // argument.
        DialogLauncher.showDialog(activity, "StarTooFewDialog") {
            ActionDialogs.`createDefaultedActionDialog$default`(
                activity.getString(AlbumStringIds.camera_astro_269),
                listOf(
                    VerticalAction(
                        text = activity.getString(AlbumStringIds.camera_astro_244),
                        role = ActionRole.Positive,
                        onClick = ::onStarTooFewPositive,
                    ),
                    VerticalAction(
                        text = activity.getString(AlbumStringIds.camera_astro_251),
                        role = ActionRole.Neutral,
                        onClick = ::onStarTooFewNeutral,
                    ),
                ),
                activity.getString(AlbumStringIds.camera_autocapture_30), false, false, false, false, 120, null,
            )
        }
    }

    fun showAutoAdjustParamsFailedDialog() {
        DialogLauncher.showDialog(activity, "AutoAdjustParamsFailedDialog") {
            // No click handler is passed here, so pressing the button triggers no callback from
            // this handler.
            createTitledSingleButtonDialog(
                title = activity.getString(AlbumStringIds.camera_astro_564),
                message = activity.getString(AlbumStringIds.camera_astro_565),
                buttonText = activity.getString(AlbumStringIds.action_5),
                buttonStyle = ButtonStyle.PrimaryWithOnSurface,
                config = CommonDialog.Config(isCancellable = true),
            )
        }
    }

    /**
     * The six click handlers ignore their dialog argument and only forward to a callback. All
     * three positive buttons share resetMosaicShoot.
     */
    private fun onGoToDsoPositive(dialog: CommonDialog) = callbacks.resetMosaicShoot()

    private fun onGoToDsoNeutral(dialog: CommonDialog) = callbacks.gotoAtlas()

    private fun onMosaicNeedEqPositive(dialog: CommonDialog) = callbacks.resetMosaicShoot()

    private fun onMosaicNeedEqNeutral(dialog: CommonDialog) = callbacks.eqModeClick()

    private fun onStarTooFewPositive(dialog: CommonDialog) = callbacks.resetMosaicShoot()

    private fun onStarTooFewNeutral(dialog: CommonDialog) = callbacks.gotoAtlas()

    companion object

}

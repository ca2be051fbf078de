/*
 * Hosts a full-screen panorama composition grid: the user drags on the composition view to choose
 * rows and columns, and each changed framing rectangle is sent over the websocket. startFraming
 * asks the device to start framing and waits for its first preview. It then resizes that preview
 * to the camera's stored row and column counts and waits for the device to confirm the new
 * rectangle. The start button writes the row and column params, starts the grid shoot and passes
 * the chosen size to onStartShootListener. The websocket handle exists only while the view is
 * attached, so every device call made outside that window does nothing.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.bean.ws.request.updateGeneralIntParam
import com.belrorel.dwarflab.data.ext.awaitNext
import com.belrorel.dwarflab.data.ext.awaitValue
import com.belrorel.dwarflab.data.websocket.panocomposition.PanoCompositionWsResponseHandle
import com.belrorel.dwarflab.data.websocket.panocomposition.PanoCompositionWsResponseHandle.PreviewInfo
import com.belrorel.dwarflab.databinding.LayoutPanoCompositionBinding
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.LoadingDialogs
import com.belrorel.dwarflab.ui.fragment.dialog.createTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import kotlinx.coroutines.async
import unnamed.ActivityGuideOrchestrator
import unnamed.AppConfig
import unnamed.CameraParamUpdater
import unnamed.DrawableIds
import unnamed.FramingRectChecker
import unnamed.GuideSequences
import unnamed.StringsR
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.launchWithViewLifecycle
import unnamed.AppLog
class PanoCompositionLayout : FrameLayout {
    companion object {
        private const val TAG = "PanoCompositionLayout"
    }

    /**
     * Assigned in initView, which every constructor calls, so it is ready before any listener can
     * fire.
     */
    private lateinit var vibrator: Vibrator
    
    /**
     * Start at 3 by 3 and return to it in resetState; the drag callback updates them and
     * startGridShoot reads them.
     */
    private var rows = 3
    private var columns = 3

    /**
     * Last value reported by the view's max event; null until the first event and again after
     * resetState.
     */
    private var maxState: Boolean? = null
    /**
     * Keeps the limit tip hidden after the user closes it, until resetState clears the flag.
     */
    private var limitTipDismissed = false
    /**
     * Loading dialog shown while startGridShoot runs; dismissFramingDialog dismisses it and sets
     * this back to null.
     */
    private var framingDialog: DialogFragment? = null
    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow; the safe calls turn
     * device requests into null results at other times, so startFraming would report null.
     */
    private var wsHandle: PanoCompositionWsResponseHandle? = null

    private lateinit var binding: LayoutPanoCompositionBinding

    constructor(context: Context) : super(context) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    /**
     * The binding inflates with attachToRoot true, so its views become children of this layout.
     * wsHandle is still null here, so the clearLiveData step inside resetState is skipped.
     */
    private fun initView() {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        binding = LayoutPanoCompositionBinding.inflate(LayoutInflater.from(context), this, true)
        
        resetState()
        updateGridLineIcon()
        updateViewVisibility()
        
        // The callback gives a changed flag and the new counts. Vibration fires only when a count
        // differs from the stored one, and the rectangle is sent only when changed and not in
        // preview mode. Example: dragging from 3 by 3 to 4 by 3 vibrates, sets rows to 4 and shows
        // the label followed by "4*3".
        binding.compositionView.setOnDragEvent { changed, r, c ->
            if (rows != r || columns != c) {
                onGridSizeChanged(r, c)
            }
            rows = r
            columns = c
            if (changed && !binding.compositionView.isPreviewMode) {
                sendGridLine(rows, columns)
            }
            // 更新行列数显示
            val panoNumberText = context.getString(StringsR.camera_pano_49) + " $rows*$columns"
            // Compares before assigning, so a drag event that keeps the same size does not set the
            // text again.
            if (panoNumberText != binding.panoNumberText.text) {
                binding.panoNumberText.text = panoNumberText
            }
        }

        binding.compositionView.setOnMaxEvent { max ->
            if (maxState != max) {
                maxState = max
            }
        }

        // showGridLine is set directly on the view, so an explicit invalidate is needed to redraw
        // it.
        binding.gridLineIcon.setOnClickListener {
            binding.compositionView.showGridLine = !binding.compositionView.showGridLine
            updateGridLineIcon()
            binding.compositionView.invalidate()
        }

        // The bitmap bounds are updated first, so refreshPreview uses the new mode's limits before
        // the controls and banner change.
        binding.fullIcon.setOnClickListener {
            binding.compositionView.isPreviewMode = !binding.compositionView.isPreviewMode
            updateMaxBitmapSize()
            updateViewVisibility()
            updateBannerTip()
        }

        binding.refreshIcon.setOnClickListener {
            showRefreshConfirm()
        }

        // Reuses the full-screen toggle, so leaving preview runs the same three updates.
        binding.exitFullCard.setOnClickListener {
            binding.fullIcon.callOnClick()
        }

        binding.exitShootCard.setOnClickListener {
            showExitConfirm()
        }

        binding.startShootCard.setOnClickListener {
            startGridShoot()
        }

        // Stores the disabled flag, queues the guide, then rechecks the limit tip, which stays
        // hidden while the banner is visible.
        binding.bannerCloseIcon.setOnClickListener {
            AppConfig.setBannerTipEnabled(false)
            binding.bannerTipLayout.visibility = GONE
            showCaptureGuide()
            updateLimitTipVisibility()
        }

        binding.limitCloseIcon.setOnClickListener {
            limitTipDismissed = true
            updateLimitTipVisibility()
        }
    }

    /**
     * In preview mode only the exit-full card is shown and all editing controls are hidden. The
     * limit tip is recomputed last because it also depends on preview mode.
     */
    private fun updateViewVisibility() {
        val enable = binding.compositionView.isPreviewMode
        binding.fullIcon.visibility = if (!enable) View.VISIBLE else View.GONE
        binding.gridLineIcon.visibility = if (!enable) View.VISIBLE else View.GONE
        binding.startShootCard.visibility = if (!enable) View.VISIBLE else View.GONE
        binding.exitShootCard.visibility = if (!enable) View.VISIBLE else View.GONE
        binding.refreshIcon.visibility = if (!enable) View.VISIBLE else View.GONE
        binding.panoNumberText.visibility = if (!enable) View.VISIBLE else View.GONE
        binding.exitFullCard.visibility = if (enable) View.VISIBLE else View.GONE
        updateLimitTipVisibility()
    }

    /**
     * The banner is visible only when enabled and not in preview mode. When it is disabled the
     * capture guide is queued instead, so each toggle with the banner off enqueues the guide
     * again.
     */
    private fun updateBannerTip() {
        val enable = AppConfig.isBannerTipEnabled()
        binding.bannerTipLayout.visibility =
            if (enable && !binding.compositionView.isPreviewMode) View.VISIBLE else View.GONE
        if (!enable) {
            showCaptureGuide()
        }
    }

    /**
     * Shows the limit tip only when the banner is hidden, preview mode is off, the latest rect
     * notify counts as limited, and the user has not dismissed the tip.
     */
    private fun updateLimitTipVisibility(
        isPreviewMode: Boolean = binding.compositionView.isPreviewMode,
        previewInfo: PreviewInfo? = wsHandle?.previewLiveData?.value,
    ) {
        val bannerShowing = binding.bannerTipLayout.visibility == VISIBLE
        val rectValid = PanoCompositionWsResponseHandle.isRectLimited(
            wsHandle?.rectLiveData?.value
        )
        val show = !bannerShowing && !isPreviewMode && rectValid && !limitTipDismissed
        binding.limitTipLayout.visibility = if (show) VISIBLE else GONE
    }

    private fun updateGridLineIcon() {
        if (binding.compositionView.showGridLine) {
            binding.gridLineIcon.setImageResource(DrawableIds.icon_action_clearall)
        } else {
            binding.gridLineIcon.setImageResource(DrawableIds.icon_action_clearall_off)
        }
    }

    /**
     * Bitmap limits derive from this view's width and height, so they are recomputed only when the
     * bounds change.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            updateMaxBitmapSize()
        }
    }

    /**
     * In edit mode the preview is capped at 90% of the width and 60% of the height; for example a
     * 1000 by 2000 view gives 900 by 1200. Preview mode passes 0 for both.
     */
    private fun updateMaxBitmapSize() {
        if (binding.compositionView.isPreviewMode) {
            binding.compositionView.setMaxBitmapWidth(0f)
            binding.compositionView.setMaxBitmapHeight(0f)
        } else {
            binding.compositionView.setMaxBitmapWidth(width * 0.9f)
            binding.compositionView.setMaxBitmapHeight(height * 0.6f)
        }
        binding.compositionView.refreshPreview()
    }

    /**
     * A new handle is created on each attach and observed with observeForever, so detaching must
     * release it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val handle = PanoCompositionWsResponseHandle()
        wsHandle = handle
        handle.register()
        handle.previewLiveData.observeForever(::onPreviewInfo)
    }

    /**
     * Removes the observer, the camera info source and the registration, then nulls the handle so
     * later coroutine steps see null.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        wsHandle?.previewLiveData?.removeObserver(::onPreviewInfo)
        wsHandle?.removeCameraInfoSource()
        wsHandle?.unregister()
        wsHandle = null
    }

    /**
     * Receives the rows and columns captured just before the reset that follows a successful grid
     * start.
     */
    var onStartShootListener: ((rows: Int, columns: Int) -> Unit)? = null

    /**
     * Clears the preview and cached live data first, so awaitNext waits for a fresh preview. The
     * result is null when the start request fails or gets no reply, false when not connected, when
     * no camera data exists or when framing is not confirmed, and true once the initial framing is
     * confirmed.
     */
    fun startFraming(resultCall: (Boolean?) -> Unit) {
        binding.compositionView.clearPreview()
        wsHandle?.clearLiveData()
        val connected = MyWsManager.getInstance()?.connectedFlow?.value
        if (connected == true && CameraParamUpdater.getCurrentData() != null) {
            launchWithViewLifecycle {
                // The preview wait starts alongside the start request, so a preview that arrives
                // with the reply is not missed; it is capped at 8 seconds.
                val startAsync = async { wsHandle?.startFraming() }
                val previewInfoAsync = async {
                    withTimeoutOrNull(8000) {
                        wsHandle?.previewLiveData?.awaitNext()
                    }
                }
                val response = startAsync.await()
                if (response == null || response.code != WsRespCode.WS_OK.code) {
                    startAsync.cancel()
                    resultCall(null)
                } else {
                    // This second 8-second bound also covers awaitInitialFraming and its 3-second
                    // check. A preview wait that timed out yields null, which ends as false.
                    val previewInfo = withTimeoutOrNull(8000) {
                        awaitInitialFraming(previewInfoAsync.await())
                    }
                    resultCall(previewInfo != null)
                }
            }
            return
        }
        resultCall(false)
    }

    /**
     * Both params are written in parallel, each capped at 5 seconds, and the grid starts only if
     * both return a value. A failure at either step shows the exit toast. The loading dialog is
     * dismissed at the end on every path.
     */
    private fun startGridShoot() {
        launchWithViewLifecycle {
            showFramingDialog()
            val deferredRow = async { updateParamValue(ParamType.PANO_ROW, rows) }
            val deferredCol = async { updateParamValue(ParamType.PANO_COL, columns) }
            val rowResult = deferredRow.await()
            val columnResult = deferredCol.await()
            if (rowResult != null && columnResult != null) {
                val result = wsHandle?.startGrid()
                AppLog.log(TAG, "startGrid result:$result rowResult:$rowResult columnResult:$columnResult")
                if (result != null && result.code == WsRespCode.WS_OK.code) {
                    val shootRows = rows
                    val shootColumns = columns
                    hideAndReset()
                    // State is reset before the listener runs, but rows and columns are captured
                    // before the reset.
                    onStartShootListener?.invoke(shootRows, shootColumns)
                } else {
                    showExitNotice()
                }
            } else {
                showExitNotice()
                AppLog.log(TAG, "startGrid rowResult:$rowResult columnResult:$columnResult")
            }
            dismissFramingDialog()
        }
    }

    /**
     * Returns null when the copied param is not a GeneralIntParam or no reply arrives within 5
     * seconds. The copy's currentValue is set before sending.
     */
    private suspend fun updateParamValue(paramType: ParamType, value: Int): NotifyProto.GeneralIntParam? {
        val param = CameraParamUpdater.getParamCopy(
            paramType, CameraType.General, ShootingTech.PANORAMA
        ) as? GeneralIntParam ?: return null
        param.currentValue = value
        return withTimeoutOrNull(5000) {
            updateGeneralIntParam(param.paramId, value)
        }
    }

    /**
     * Reads wsGridLineRect when the request is sent, so it reflects the latest drag. It retries
     * once on null or a non-OK reply, and the second result is not checked.
     */
    private fun sendGridLine(row: Int, column: Int) {
        launchWithViewLifecycle {
            suspend fun updateParam(): BaseProto.ComResponse? {
                return wsHandle?.updateFramingRect(binding.compositionView.wsGridLineRect)
            }

            val result = updateParam()
            if (result == null || result.code != WsRespCode.WS_OK.code) {
                updateParam()
            }
        }
    }

    private fun onGridSizeChanged(row: Int, column: Int) {
        vibrateShort()
    }

    /**
     * Cancelling first stops rapid size changes from queuing buzzes. On API 26 and later this is a
     * 30 ms one-shot at amplitude 255; older versions use a plain 30 ms vibrate.
     */
    private fun vibrateShort() {
        vibrator.cancel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    30,
                    255
                )
            )
        } else {
            vibrator.vibrate(30)
        }
    }

    /**
     * Restores 3 by 3, turns grid lines off and clears the tip dismissal; visibility and preview
     * mode are left as they are.
     */
    private fun resetState() {
        rows = 3
        columns = 3
        maxState = null
        wsHandle?.clearLiveData()
        binding.compositionView.showGridLine = false
        updateGridLineIcon()
        limitTipDismissed = false
    }

    /**
     * Centres a rectangle sized by the stored column and row counts on the current preview.
     * Example: centre (500,400), columnWidth 100, rowHeight 80, 4 columns and 3 rows give halfW
     * 200 and halfH 120, so the rect is (300,280,700,520). If either param is missing, the preview
     * is returned unchanged and nothing is sent; a null preview returns null.
     */
    private suspend fun awaitInitialFraming(previewInfo: PreviewInfo?): PreviewInfo? {
        val rowParam = CameraParamUpdater.getParamCopy(
            type = ParamType.PANO_ROW,
            cameraType = CameraType.General,
            tech = ShootingTech.PANORAMA,
        ) as? GeneralIntParam ?: return previewInfo
        val colParam = CameraParamUpdater.getParamCopy(
            type = ParamType.PANO_COL,
            cameraType = CameraType.General,
            tech = ShootingTech.PANORAMA,
        ) as? GeneralIntParam ?: return previewInfo
        val source = previewInfo ?: return null
        val previewRect = source.bitmapRect
        val halfW = colParam.currentValue * source.columnWidth / 2f
        val halfH = rowParam.currentValue * source.rowHeight / 2f
        val result = source.copy(
            bitmapRect = RectF(
                previewRect.centerX() - halfW,
                previewRect.centerY() - halfH,
                previewRect.centerX() + halfW,
                previewRect.centerY() + halfH,
            ),
        )
        val handle = wsHandle ?: return null
        val framingRect = PanoCompositionView.computeFramingRect(result, result.bitmapRect)
            ?: return null
        // Captured before sending, so checkRectChanged can tell fresh notifications from stale
        // ones; the result's bitmap stands in when no preview is cached.
        val previousRect = handle.rectLiveData.value
        val previousBitmap = handle.previewLiveData.value?.bitmap ?: result.bitmap
        val maxAttempt = 2
        var responseCode: Int? = null
        // 连续发送两次，以最后一次的结果为准
        repeat(maxAttempt) {
            val response = handle.updateFramingRect(framingRect)
            responseCode = response?.code
        }
        // After an OK reply, waits up to 3 seconds for a matching preview, stores it on the view
        // and returns it; every other outcome is logged and returns null.
        if (responseCode == WsRespCode.WS_OK.code) {
            val previewState = withTimeoutOrNull(3000) {
                checkRectChanged(
                    handle = handle,
                    previousRect = previousRect,
                    expectedRect = framingRect,
                    previousBitmap = previousBitmap,
                )
            }
            if (previewState != null) {
                binding.compositionView.previewInfo = previewState
                return previewState
            }
        }
        AppLog.log(TAG, "initial framing unconfirmed after two sends: expected=$framingRect actual=${handle.rectLiveData.value}")
        return null
    }

    /**
     * The predicate pairs an accept flag with the value. It accepts when the rect notify is a
     * different object from previousRect and lies inside the expected rect, and the preview bitmap
     * is a different object from previousBitmap. Identity checks mean a newly received but equal
     * value still counts as new.
     */
    private suspend fun checkRectChanged(
        handle: PanoCompositionWsResponseHandle,
        previousRect: NotifyProto.PanoFramingRectUpdateNotify?,
        expectedRect: RectF,
        previousBitmap: Bitmap?,
    ): PreviewInfo? {
        return handle.previewLiveData.awaitValue { value ->
            val previewInfo = value as PreviewInfo?
            val currentRect = handle.rectLiveData.value
            val isCurrentState = currentRect != null && currentRect !== previousRect
            &&
            FramingRectChecker.isInside(
                left = expectedRect.left,
                top = expectedRect.top,
                right = expectedRect.right,
                bottom = expectedRect.bottom,
                rect = currentRect,
            )
            val isRelyBitmap = previewInfo != null && previewInfo.bitmap !== previousBitmap
            (isCurrentState && isRelyBitmap) to previewInfo
        } as PreviewInfo?
    }

    /**
     * Shows the toast only while the layout is visible, so failures after hiding stay silent.
     */
    private fun showExitNotice() {
        if (visibility == VISIBLE) {
            val activity = context as AppCompatActivity
            activity.showToast(activity.getString(StringsR.camera_general_122))
        }
    }

    /**
     * Passes each preview to the view and rechecks the limit tip; a null preview hides the layout
     * and stops framing.
     */
    private fun onPreviewInfo(ps: PreviewInfo?) {
        binding.compositionView.updatePreviewInfo(ps)
        updateLimitTipVisibility(previewInfo = ps)
        if (ps == null) hideIfVisible()
    }

    /**
     * Does not stop framing itself; the exit dialog calls cancelFraming right after it.
     */
    private fun hideAndReset() {
        visibility = GONE
        resetState()
    }

    /**
     * The visibility check means repeated null previews send stopFraming only once.
     */
    private fun hideIfVisible() {
        if (visibility == VISIBLE) {
            visibility = GONE
            cancelFraming()
        }
    }

    /**
     * Consumes every touch so none reach the views behind this layout.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    /**
     * The tag lookup stops repeated taps from stacking dialogs. The right button hides, resets and
     * stops framing.
     */
    private fun showExitConfirm() {
        val activity = (context as? FragmentActivity) ?: return
        val manager = activity.supportFragmentManager
        val dialog = manager.findFragmentByTag("showExitDialog") as? CommonDialog
        if (dialog != null) return
        createTwoButtonDialog(
            title = activity.getString(StringsR.camera_pano_72),
            leftContent = activity.getString(StringsR.action_7),
            leftOnClick = { it.dismiss() },
            rightContent = activity.getString(StringsR.action_8),
            rightOnClick = { it.dismiss();hideAndReset(); cancelFraming(); },
            config = CommonDialog.Config()
        ).show(manager, "showExitDialog")
    }

    /**
     * Sends only resetFraming; local rows, columns and visibility stay as they are.
     */
    private fun requestExit() {
        launchWithViewLifecycle {
            wsHandle?.resetFraming()
        }
    }

    /**
     * Uses the same tag guard; confirming calls requestExit.
     */
    private fun showRefreshConfirm() {
        val activity = (context as? FragmentActivity) ?: return
        val manager = activity.supportFragmentManager
        val dialog = manager.findFragmentByTag("showRefreshDialog") as? CommonDialog
        if (dialog != null) return
        createTwoButtonDialog(
            title = activity.getString(StringsR.camera_pano_59),
            message = activity.getString(StringsR.camera_pano_60),
            leftContent = activity.getString(StringsR.action_7),
            leftOnClick = { it.dismiss() },
            rightContent = activity.getString(StringsR.action_2),
            rightOnClick = { it.dismiss();requestExit(); },
            config = CommonDialog.Config()
        ).show(manager, "showRefreshDialog")
    }

    /**
     * Reuses an existing "startFraming" dialog if one is found. The field stays null when the
     * context is not a FragmentActivity, which makes the later dismiss do nothing.
     */
    private fun showFramingDialog() {
        val activity = context as? FragmentActivity
        framingDialog = if (activity != null) {
            val manager = activity.supportFragmentManager
            val existingDialog = manager.findFragmentByTag("startFraming") as? DialogFragment
            existingDialog ?: run {
                val dialog = LoadingDialogs.createLoadingDialog(true, null)
                dialog.show(manager, "startFraming")
                dialog
            }
        } else {
            null
        }
    }

    /**
     * Clears the preview right away, sends stopFraming in the background and closes the loading
     * dialog.
     */
    private fun cancelFraming() {
        binding.compositionView.clearPreview()
        launchWithViewLifecycle {
            wsHandle?.stopFraming()
        }
        dismissFramingDialog()
    }

    private fun dismissFramingDialog() {
        framingDialog?.dismiss()
        framingDialog = null
    }

    /**
     * The lambda builds the guide sequence only when the orchestrator runs it.
     */
    private fun showCaptureGuide() {
        val activity = context as AppCompatActivity
        ActivityGuideOrchestrator.enqueue(
            activity,
            "CamCaptureActivity",
            "capture",
            "capture_pano"
        ) {
            GuideSequences.capturePano()
        }
    }
}

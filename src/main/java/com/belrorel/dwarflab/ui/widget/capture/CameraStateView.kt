/*
 * Shows a rotating loading image while the wide or tele camera is shutting down or starting up,
 * driven by camera-state LiveData that the view observes while attached to a window. The camera
 * type comes from an XML attribute read in init and picks the LiveData lazily; Guide and General
 * get none, so those views are simply hidden on first attach. onCameraState maps each state to
 * shown or hidden. A DEINITIALIZED right after DEINITIALIZING keeps the loader up for 800 ms
 * waiting for INITIALIZING, and a posted timeout hides it if none comes. restartPending and
 * currentState are shared by these callbacks and reset on detach.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MediatorLiveData
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CameraState
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.websocket.camera.CameraStateWsResponseHandler
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import unnamed.DrawableIds2
import unnamed.ViewStyleableIds
import unnamed.startRotation
import unnamed.stopRotation
import unnamed.AppLog
class CameraStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Fires only if no INITIALIZING or other clearing state arrives within 800 ms of being posted;
     * it clears the flag so a later DEINITIALIZED is judged afresh.
     */
    private val restartTimeoutTask = Runnable {
        restartPending = false
        AppLog.log(TAG, "camera restart not detected, hide loading cameraType:$cameraType")
        setStateVisible(false)
    }

    /**
     * True from posting the timeout until it fires or is cancelled, so a repeated DEINITIALIZED
     * keeps the loader without posting a second timeout.
     */
    private var restartPending = false
    /**
     * Previous value, compared against DEINITIALIZING to tell a restart from a plain shutdown.
     */
    private var currentState: CameraState? = null

    val cameraType: CameraType

    /**
     * Lazy so cameraType is already set by init; the first access happens on attach and applies
     * the current value once, which for Guide or General is null and hides the view.
     */
    private val cameraLiveData: MediatorLiveData<CameraState?>? by lazy {
        when (cameraType) {
            CameraType.Guide -> null
            CameraType.Wide -> CameraStateWsResponseHandler.getWideCameraState()
            CameraType.Tele -> CameraStateWsResponseHandler.getTeleCameraState()
            CameraType.General -> null
        }.also { cameraState ->
            onCameraState(cameraState?.value)
        }
    }

    init {
        kotlin.run {
            val typedArray =
                context.obtainStyledAttributes(attrs, ViewStyleableIds.CameraStateView, defStyleAttr, 0)
            // A missing attribute falls back to General, which observes nothing.
            cameraType = CameraType.fromInt(
                typedArray.getInt(
                    ViewStyleableIds.CameraStateView_cameraType,
                    CameraType.General.camId
                )
            )
            typedArray.recycle()

            // A drawable given in XML is kept; the default image is set only otherwise.
            if (drawable == null) {
                setImageResource(DrawableIds2.loading_atom)
            }
        }
    }

    private fun cancelRestartTimeout() {
        removeCallbacks(restartTimeoutTask)
        restartPending = false
    }

    private fun onCameraState(state: CameraState?) {
        val prevState = currentState
        currentState = state
        val shootingMode = ShootingModeWsResponseHandle.modeList.value
        val isDSo = shootingMode?.shootingType == ShootingModeType.DSO
                && CameraStateManager.getCaptureStateLiveData().value?.isRawTaking == true
        AppLog.log(TAG, "onCameraState cameraType:$cameraType previousState:$prevState state:$state isDsoStacking:$isDSo")

        when (state) {
            CameraState.UNINITIALIZED, CameraState.UNKNOWN, null -> {
                cancelRestartTimeout()
                setStateVisible(false)
            }

            CameraState.DEINITIALIZING -> {
                cancelRestartTimeout()
                setStateVisible(true)
            }

            CameraState.DEINITIALIZED -> {
                // Keep the loader up for a short while in case the camera is restarting
                if (prevState == CameraState.DEINITIALIZING || restartPending) {
                    setStateVisible(true)
                    if (!restartPending) {
                        restartPending = true
                        postDelayed(restartTimeoutTask, 800L)
                    }
                    return
                }
                // A DEINITIALIZED that does not follow DEINITIALIZING hides at once.
                cancelRestartTimeout()
                setStateVisible(false)
            }

            CameraState.INITIALIZING -> {
                // Read before cancelRestartTimeout clears the flag.
                val restartDetected = restartPending
                cancelRestartTimeout()
                if (restartDetected) {
                    AppLog.log(TAG, "camera restart detected cameraType:$cameraType")
                }
                setStateVisible(true)
            }

            CameraState.INITIALIZED -> {
                cancelRestartTimeout()
                setStateVisible(false)
            }
        }
    }

    /**
     * Also called by the timeout task; visibility and rotation always change together.
     */
    fun setStateVisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
        if (isVisible) {
            startRotation(2000L)
        } else {
            stopRotation()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cameraLiveData?.observeForever(::onCameraState)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops a pending timeout from touching a detached view, and clearing
        // currentState keeps a stale DEINITIALIZING from counting as prevState after reattach.
        cameraLiveData?.removeObserver(::onCameraState)
        cancelRestartTimeout()
        currentState = null
    }

    companion object {
        private const val TAG = "CameraStateView"
    }
}

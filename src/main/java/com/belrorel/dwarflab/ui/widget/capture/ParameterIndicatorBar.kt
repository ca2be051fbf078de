/*
 * Shows the exposure, gain and filter values of the camera chosen by mainPreviewType as a
 * horizontal row of texts and icons, each hidden when it has no value. refreshParams reads the
 * current camera data from CameraParamUpdater, turns each value into a subtitle through
 * ShootingModeCoordinator and passes it to the three setters. Attaching the view starts observers
 * on five registry tags, and each update re-runs refreshParams. The observers are keyed by the
 * view-tree lifecycle owner when one exists and by the view itself otherwise. Detaching calls
 * stopObserving, which unregisters them only when the view was the key.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.databinding.ViewParameterIndicatorBarBinding
import unnamed.CameraParamUpdater
import unnamed.DimenIds
import unnamed.ShootingModeCoordinator
import unnamed.TaggedLiveDataRegistry
import unnamed.ViewStyleableIds

@SuppressLint("SetTextIl8n")

class ParameterIndicatorBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the layout's children are added straight into this
     * LinearLayout.
     */
    private val binding = ViewParameterIndicatorBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Selects which camera entry refreshParams reads; every assignment re-reads and redraws, even
     * when the value is unchanged.
     */
    var mainPreviewType: CameraType = CameraType.Tele
        set(value) {
            field = value
            refreshParams()
        }

    /**
     * Each assignment re-runs refreshParams, just like changing the camera.
     */
    var currentShootingModeType = ShootingModeType.NORMAL
        set(value) {
            field = value
            refreshParams()
        }

    private var textColor: Int = Color.WHITE
    /**
     * True from the end of startObserving until the next stopObserving; it keeps both from running
     * twice in a row.
     */
    private var attached = false
    /**
     * Tells stopObserving whether the observers were tied to a lifecycle owner; it unregisters by
     * key only when they were not.
     */
    private var lifecycleOwned = false
    /**
     * The key the observers were registered under, either the lifecycle owner or this view; null
     * while not observing.
     */
    private var observerSource: Any? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        context.resources.getDimensionPixelSize(DimenIds.dl_gap_level_4)
        context.resources.getDimensionPixelSize(
            DimenIds.dl_gap_level_12
        )

        // Reads android:textColor from XML and keeps white when it is unset; recycle releases the
        // TypedArray, so it must come after the last read.
        context.obtainStyledAttributes(
            attrs, ViewStyleableIds.ParameterIndicatorBar, 0, 0
        ).apply {
            textColor = getColor(
                ViewStyleableIds.ParameterIndicatorBar_android_textColor,
                textColor
            )
            recycle()
        }

        // The color goes only to the three text views, not to the icons or the separator.
        applyTextColor()
        // Starting with null hides every value, icon and separator until data arrives.
        setShutterText(null)
        setGainText(null)
        setFilterText(null)

        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                startObserving()
            }

            override fun onViewDetachedFromWindow(v: View) {
                stopObserving()
            }
        })
        // A second, posted attempt; the attached flag makes whichever of this and the attach
        // callback runs second return at once.
        post { startObserving() }
    }

    @SuppressLint("SetTextIl8n")
    fun setFilterText(text: String?) {
        // A null or blank filter hides the separator together with the title, so no divider is
        // left on its own.
        val hasValue = !text.isNullOrBlank()
        binding.separator.isVisible = hasValue
        binding.titleText.isVisible = hasValue
        binding.titleText.text = text.orEmpty()
    }

    @SuppressLint("SetTextIl8n")
    fun setGainText(text: String?) {
        val hasValue = !text.isNullOrBlank()
        binding.valueText.isVisible = hasValue
        binding.leftIcon.isVisible = hasValue
        // Null puts "-" into the view, but the view is hidden in that case; a blank non-null text
        // is set as it is and also hidden.
        binding.valueText.text = text ?: "-"
    }

    @SuppressLint("SetTextIl8n")
    fun setShutterText(text: String?) {
        val hasValue = !text.isNullOrBlank()
        // Exposure goes to unitText with the right icon, gain to valueText with the left icon and
        // the filter to titleText; the view names don't match the values they hold.
        binding.unitText.isVisible = hasValue
        binding.rightIcon.isVisible = hasValue
        binding.unitText.text = text.orEmpty()
    }

    fun stopObserving() {
        // Does nothing unless startObserving has run since the last stop.
        if (!attached) return
        // When a lifecycle owner was the key, nothing is unregistered here; only the flag and the
        // key are cleared.
        if (!lifecycleOwned) {
            observerSource?.let { TaggedLiveDataRegistry.unregister(it) }
        }
        attached = false
        observerSource = null

    }

    fun refreshParams() {
        // Takes the first camera entry whose id equals mainPreviewType; with no data or no match
        // cameraParam is null, every resolved text is null and all three fields hide.
        val cameraParam = CameraParamUpdater.getCurrentData()?.cameraParams?.firstOrNull { cameraParam ->
            cameraParam.cameraId == mainPreviewType
        }

        val unitText = ShootingModeCoordinator
            .resolveParam(
                cameraParam?.specialParams?.exp,
                mainPreviewType
            )?.subTitle(context)
        setShutterText(unitText)

        val s = ShootingModeCoordinator
            .resolveParam(
                cameraParam?.specialParams?.gain, mainPreviewType
            )?.subTitle(context)
        setGainText(s)

        val filterText = ShootingModeCoordinator
            .resolveParam(
                cameraParam
                    ?.generalParams?.let {
                        // The filter is looked up among the general params, while exposure and
                        // gain come from the special params.
                        CameraParamUpdater.findFilterTypeParam(
                            it
                        )
                    }, mainPreviewType
            )?.subTitle(context)
        setFilterText(filterText)
    }

    private fun applyTextColor() {
        binding.unitText.setTextColor(textColor)
        binding.valueText.setTextColor(textColor)
        binding.titleText.setTextColor(textColor)
    }

    private fun startObserving() {
        if (attached) return
        // The owner comes from the view tree, so it is found only once the view sits under a
        // parent that set one.
        val lifecycleOwner = findViewTreeLifecycleOwner()
        if (lifecycleOwner != null) {
            lifecycleOwned = true
            observerSource = lifecycleOwner
            observeOwner(lifecycleOwner)
        } else {
            // No lifecycle owner found: this view itself is the registration key
            lifecycleOwned = false
            observerSource = this
            observeSelf()
        }
        // Refreshes at once so the bar shows current values without waiting for the first update.
        refreshParams()
        attached = true
    }

    /**
     * Registers a refresh for five tags with this view as the key; tag 200 uses observe2 and the
     * other four use observeSticky.
     */
    private fun observeSelf() {
        TaggedLiveDataRegistry.observeSticky(
            this,
            230,
            Observer<Any> {
                refreshParams()
            }
        )

        TaggedLiveDataRegistry.observe2(
            this,
            200,
            Observer<Any> {
                refreshParams()
            }
        )

        TaggedLiveDataRegistry.observeSticky(
            this,
            201,
            Observer<Any> {
                refreshParams()
            }
        )
        TaggedLiveDataRegistry.observeSticky(
            this,
            202,
            Observer<Any> {
                refreshParams()
            }
        )
        TaggedLiveDataRegistry.observeSticky(
            this,
            213,
            Observer<Any> {
                refreshParams()
            }
        )
    }

    /**
     * Registers the same five tags as observeSelf, all through observe2 and keyed by the owner; an
     * update on any tag re-reads the whole bar.
     */
    private fun observeOwner(owner: LifecycleOwner) {
        TaggedLiveDataRegistry.observe2(
            owner,
            230,
            Observer<Any> {
                refreshParams()
            }
        )

        TaggedLiveDataRegistry.observe2(
            owner,
            200,
            Observer<Any> {
                refreshParams()
            }
        )

        TaggedLiveDataRegistry.observe2(
            owner,
            201,
            Observer<Any> {
                refreshParams()
            }
        )
        TaggedLiveDataRegistry.observe2(
            owner,
            202,
            Observer<Any> {
                refreshParams()
            }
        )
        TaggedLiveDataRegistry.observe2(
            owner,
            213,
            Observer<Any> {
                refreshParams()
            }
        )
    }
}

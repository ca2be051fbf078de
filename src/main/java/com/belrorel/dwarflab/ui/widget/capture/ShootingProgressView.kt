/*
 * Hosts one progress layout for a capture and fills it with mosaic, live-stacking or time figures.
 * Each show method asks StatusStrategyHolder for a strategy by number and camera type, and lets
 * that strategy create its view. If the view has no parent yet, it is attached centred in this
 * FrameLayout and styled as small or large; the text is then bound and the layout redone. The
 * small and large styles come from XML attributes, and updateStyle switches between them. The
 * strategy from the two stacking methods is kept so that window attach, detach and visibility
 * changes can switch its animation, and release can reset it.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.proto.NotifyProto
import kotlin.jvm.JvmOverloads
import unnamed.CaptureFilterFactory
import unnamed.ProgressTopStatus
import unnamed.ResourceIds2
import unnamed.StatusStrategyHolder
import unnamed.StringResourceIds
import unnamed.ViewStyleableIds
import unnamed.ResourceHelper

class ShootingProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val TAG = "ShootingProgressView"

    // true: 小型；false: 大型
    private var isSmaller = false

    /**
     * Style used when isSmaller is false; smallerStyleRes below is used when it is true. Both are
     * 0 when the attribute is absent.
     */
    @StyleRes
    private var greaterStyleRes = 0

    @StyleRes
    private var smallerStyleRes = 0

    private var greaterTextSize = 0f
    private var smallerTextSize = 0f

    /**
     * Set only by showMosaicProgress and showRawLiveStackingProgress. showTime and
     * showTotalAndOutTime leave it unchanged, so release and the autoAnimate hooks act on the last
     * stacking strategy.
     */
    private var statusStrategy: ProgressTopStatus? = null

    init {
        readAttributes(attrs)
    }

    fun release() {
        statusStrategy?.reset()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // The TypedArray is recycled right after the five values are read; missing attributes fall
        // back to false, 0 and 0f.
        context.obtainStyledAttributes(attrs, ViewStyleableIds.ProgressLayout, 0, 0).apply {
            isSmaller = getBoolean(ViewStyleableIds.ProgressLayout_pl_tv_is_smaller, false)
            greaterStyleRes = getResourceId(ViewStyleableIds.ProgressLayout_pl_tv_greater_style, 0)
            smallerStyleRes = getResourceId(ViewStyleableIds.ProgressLayout_pl_tv_smaller_style, 0)
            greaterTextSize = getDimension(ViewStyleableIds.ProgressLayout_pl_tv_greater_text_size, 0f)
            smallerTextSize = getDimension(ViewStyleableIds.ProgressLayout_pl_tv_smaller_text_size, 0f)
        }.recycle()
    }

    /**
     * Stores the size for layouts attached later, then restyles the Tele strategy for a Tele
     * camera and the Wide one for any other. If the holder returns null, nothing is restyled now.
     */
    fun updateStyle(isSmaller: Boolean, cameraType: CameraType) {
        this.isSmaller = isSmaller
        if (cameraType == CameraType.Tele) {
            val strategy = StatusStrategyHolder.getTeleStrategy()
            strategy?.setTextStyle(if (isSmaller) smallerStyleRes else greaterStyleRes,
                ResourceHelper.getColor(context, ResourceIds2.dl_color_on_surface_dark))
        } else {
            val strategy = StatusStrategyHolder.getWideStrategy()
            strategy?.setTextStyle(if (isSmaller) smallerStyleRes else greaterStyleRes,
                ResourceHelper.getColor(context, ResourceIds2.dl_color_on_surface_dark))
        }
    }

    fun showMosaicProgress(result: NotifyProto.ProgressCaptureMosaic, cameraType: CameraType) {
        val statusStrategy = StatusStrategyHolder.getStrategy(4, cameraType)
        // The cast throws if the holder returns null or a type other than ProgressTopStatus.
        this@ShootingProgressView.statusStrategy = statusStrategy as ProgressTopStatus
        val layout = statusStrategy.createView(context)

        // A layout with no parent is new here, so old children are cleared, and the layout is
        // centred and styled once. On later updates it is already attached, and only the text
        // below changes.
        if (layout.parent == null) {
            this.removeAllViews()
            val layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            layout.layoutParams = layoutParams
            this.addView(layout)
            statusStrategy.setTextStyle(if (isSmaller) smallerStyleRes else greaterStyleRes,
                ResourceHelper.getColor(context, ResourceIds2.dl_color_on_surface_dark))
        }

        // For example, currentCount 3 and totalCount 10 give "3/10".
        val total = "${result.currentCount}/${result.totalCount}"
        val stackCount = "${result.stackedCount}"
        // The localized label followed by the field-of-view index; for example, fovId 2 and
        // fovTotal 6 give the label plus ":2/6".
        val panels =
            ResourceHelper.getString(context, StringResourceIds.camera_astro_249) + ":${result.fovId}/${result.fovTotal}"

        // The third filter argument is true if any of the six so or ho counts is set. The count
        // values are passed either way, and an unset proto field reads as 0.
        statusStrategy.bindProgress(
            total,
            stackCount,
            panels,
            CaptureFilterFactory.buildFilterSettings(
                result.hasCurrentFilterType(),
                result.currentFilterType,
                result.hasSoTotalCount() || result.hasSoCurrentCount() || result.hasSoStackedCount() || result.hasHoTotalCount() || result.hasHoCurrentCount() || result.hasHoStackedCount(),
                result.soCurrentCount,
                result.soTotalCount,
                result.soStackedCount,
                result.hoCurrentCount,
                result.hoTotalCount,
                result.hoStackedCount
            )
        )
        // New text can change the layout's size, so it is remeasured as well as redrawn.
        layout.requestLayout()
        layout.invalidate()
    }

    fun showRawLiveStackingProgress(result: NotifyProto.ProgressCaptureRawLiveStacking, cameraType: CameraType) {
        // Uses the same strategy number and attach steps as the mosaic path.
        val statusStrategy = StatusStrategyHolder.getStrategy(4, cameraType)
        this@ShootingProgressView.statusStrategy = statusStrategy as ProgressTopStatus
        val layout = statusStrategy.createView(context)

        if (layout.parent == null) {
            this.removeAllViews()
            val layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            layout.layoutParams = layoutParams
            this.addView(layout)
            statusStrategy.setTextStyle(if (isSmaller) smallerStyleRes else greaterStyleRes,
                ResourceHelper.getColor(context, ResourceIds2.dl_color_on_surface_dark))
        }

        val parent = layout.parent
        childCount
        cameraType
        result
        parent

        val total = "${result.currentCount}/${result.totalCount}"
        val stackCount = "${result.stackedCount}"

        // The panel text is left at its default here
        statusStrategy.bindProgress(
            total,
            stackCount,
            shoData = CaptureFilterFactory.buildFilterSettings(
                result.hasCurrentFilterType(),
                result.currentFilterType,
                result.hasSoTotalCount() || result.hasSoCurrentCount() || result.hasSoStackedCount() || result.hasHoTotalCount() || result.hasHoCurrentCount() || result.hasHoStackedCount(),
                result.soCurrentCount,
                result.soTotalCount,
                result.soStackedCount,
                result.hoCurrentCount,
                result.hoTotalCount,
                result.hoStackedCount
            )
        )
        layout.requestLayout()
        layout.invalidate()
    }

    fun showTime(time: String, cameraType: CameraType) {
        // Strategy 1 shows a single time string. It is not stored, so release does not reset it.
        val statusStrategy = StatusStrategyHolder.getStrategy(1, cameraType)
        val layout = statusStrategy.createView(context)
        layout.parent
        cameraType

        if (layout.parent == null) {
            this.removeAllViews()
            val layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            layout.layoutParams = layoutParams
            this.addView(layout)
            statusStrategy.setTextStyle(if (isSmaller) smallerStyleRes else greaterStyleRes,
                ResourceHelper.getColor(context, ResourceIds2.dl_color_on_surface_dark))
        }

        statusStrategy.updateProgress(time)
        layout.requestLayout()
        layout.invalidate()
    }

    fun showTotalAndOutTime(totalTime: String, outTime: String, cameraType: CameraType) {
        // Strategy 3 takes the total time and the output time as two separate strings.
        val statusStrategy = StatusStrategyHolder.getStrategy(3, cameraType)
        val layout = statusStrategy.createView(context)

        if (layout.parent == null) {
            this.removeAllViews()
            val layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            layout.layoutParams = layoutParams
            this.addView(layout)
            statusStrategy.setTextStyle(if (isSmaller) smallerStyleRes else greaterStyleRes,
                ResourceHelper.getColor(context, ResourceIds2.dl_color_on_surface_dark))
        }

        statusStrategy.updateProgress(totalTime, outTime)
        layout.requestLayout()
        layout.invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // isShown is true only if this view and every ancestor are visible and in a window, so the
        // animation runs only while the progress can be seen.
        statusStrategy?.autoAnimate = isShown
    }

    override fun onDetachedFromWindow() {
        // Stopped before super, so no animation runs once the view leaves the window.
        statusStrategy?.autoAnimate = false
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // This also fires when an ancestor's visibility changes, so isShown is read again instead
        // of using the visibility argument.
        super.onVisibilityChanged(changedView, visibility)
        statusStrategy?.autoAnimate = isShown
    }
}

/*
 * Animates a camera preview panel between its resting layout and a larger preview area beside the
 * RGB container, driving layout params from a 0..100 integer animator. A show captures a start
 * rectangle and a delta toward the surface space's target, hides other children of the root
 * layout, and runs forward. A hide runs the same values backward, so it relies on the preceding
 * show. Each frame applies start plus delta times fraction, fades the close button in and slides
 * the RGB container in; when a hide ends, the views hidden by the show come back.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.unit.IntRect
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrorel.cvgccamera.sdk.common.PreviewTransformInfo
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.databinding.ActivityCaptureBinding
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity
import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel
import com.belrorel.dwarflab.ui.widget.camera.function.RGBContainerLayout
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

internal class CapturePreviewAnimator(
    private val mBinding: ActivityCaptureBinding,
    private val activity: CaptureActivity,
    private val captureViewModel: CaptureViewModel,
) : ValueAnimator.AnimatorUpdateListener {
    companion object {
        /**
         * Progress bounds; onAnimationUpdate divides by END_VALUE, so progress 50 is fraction 0.5.
         */
        private val START_VALUE = 0
        private val END_VALUE = 100

        /**
         * A non-VISIBLE panel counts as zero width, so it wins any minOf comparison.
         */
        private fun visibleWidth(view: View): Int {
            return if (view.visibility == View.VISIBLE) view.width else 0
        }
    }

    private val rgbContainer: RGBContainerLayout = mBinding.rGBContainerLayout
    private val closeButton: AppCompatImageView = mBinding.ivCloseCurve
    private val animator: ValueAnimator = ValueAnimator.ofInt(START_VALUE, END_VALUE).apply {
        duration = 400L
        addUpdateListener(this@CapturePreviewAnimator)
    }
    /**
     * Views that a show set INVISIBLE; only these are made VISIBLE when the hide ends, so views
     * that were already hidden stay hidden.
     */
    private val hiddenViews = mutableListOf<View>()

    private var animatedView: View? = null
    /**
     * Set on a show and reused by the next hide: true when the chosen panel's width equals the
     * smaller panel width, which switches the animation from margins to explicit width and height.
     */
    private var isSameWidth: Boolean = false
    /**
     * Marks that computeTargetRect changed the surface ratio, so a hide restores 16:9 only in that
     * case.
     */
    private var ratioApplied: Boolean = false
    /**
     * In same-width mode right and bottom hold width and height; otherwise all four values are
     * margins.
     */
    private var startRect: IntRect = IntRect.Zero
    /**
     * Offsets added to startRect at full progress, with the same meaning per field.
     */
    private var deltaRect: IntRect = IntRect.Zero

    private fun hideViewIfVisible(view: View, excludedViews: List<View>) {
        if (view.visibility != View.VISIBLE) {
            return
        }
        if (view in excludedViews) {
            return
        }
        hiddenViews.add(view)
        view.visibility = View.INVISIBLE
    }

    /**
     * Prefers a positive texture size, else the active player's frame size; a null result makes
     * computeTargetRect keep the surface space's current rect.
     */
    private fun computeAspectRatio(width: Int?, height: Int?): Float? {
        if (width != null && height != null && width > 0 && height > 0) {
            return width.toFloat() / height.toFloat()
        }

        val playerView = if (captureViewModel.getCameraStateLiveData().value == CameraType.Tele) {
            mBinding.telePlayerView
        } else {
            mBinding.wideAnglePlayerView
        }

        val playerWidth = playerView.width
        val playerHeight = playerView.height
        if (playerWidth > 0 && playerHeight > 0) {
            val transformInfo = playerView.transformInfo
            if (transformInfo != null) {
                val frameSize = transformInfo.getFrameSize() ?: return null
                val targetWidth = frameSize.width
                val targetHeight = frameSize.height
                if (targetWidth > 0 && targetHeight > 0) {
                    // Cross-multiplies in Long to avoid Int overflow; with center crop, or a frame
                    // at least as wide as the player, the player's ratio is used. Example: player
                    // 1600x900, frame 4000x3000 gives 3,600,000 < 4,800,000, so without center
                    // crop it returns 4000/3000.
                    if (
                        PreviewTransformInfo.centerCrop ||
                        targetWidth.toLong() * playerHeight >= playerWidth.toLong() * targetHeight
                    ) {
                        return playerWidth.toFloat() / playerHeight.toFloat()
                    }

                    return targetWidth.toFloat() / targetHeight.toFloat()
                }
            }
        }

        return null
    }

    /**
     * Spans from the root's padding plus the view's start and top margins to the RGB container's
     * left edge and the root's bottom padding, less the end and bottom margins, then shifts into
     * window coordinates; returns null before layout or when the span is empty.
     */
    private fun getPreviewBounds(view: View): Rect? {
        val rootLayout = mBinding.itemRootLayout
        if (rootLayout.width <= 0 || rootLayout.height <= 0 || rgbContainer.width <= 0) {
            return null
        }

        val containerPaddingStart = rootLayout.paddingLeft
        val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
        val startMargin = if (layoutParams == null) {
            0
        } else {
            maxOf(layoutParams.marginStart, layoutParams.leftMargin)
        }
        val left = containerPaddingStart + startMargin
        val top = rootLayout.paddingTop + (layoutParams?.topMargin ?: 0)
        val endBoundary = rgbContainer.left -
                maxOf(layoutParams?.marginEnd ?: 0, layoutParams?.rightMargin ?: 0)
        val right = endBoundary
        val containerBottomBoundary = rootLayout.height - rootLayout.paddingBottom
        val bottom = containerBottomBoundary - (layoutParams?.bottomMargin ?: 0)
        if (right - left <= 0 || bottom - top <= 0) {
            return null
        }

        val containerPosition = IntArray(2)
        rootLayout.getLocationInWindow(containerPosition)
        val containerLeft = containerPosition[0]
        val containerTop = containerPosition[1]
        return Rect(
            left + containerLeft,
            top + containerTop,
            right + containerLeft,
            bottom + containerTop,
        )
    }

    /**
     * Outside same-width mode this is just the view's window rect; otherwise it is the largest
     * rect of the aspect ratio, centred in the preview bounds.
     */
    private fun computeTargetRect(
        view: View,
        textureWidth: Int?,
        textureHeight: Int?,
    ): Rect {
        val viewPosition = IntArray(2)
        view.getLocationInWindow(viewPosition)
        val originalRect = Rect(
            viewPosition[0],
            viewPosition[1],
            viewPosition[0] + view.width,
            viewPosition[1] + view.height,
        )

        if (!isSameWidth) {
            return originalRect
        }

        val aspectRatio = computeAspectRatio(textureWidth, textureHeight) ?: return originalRect
        val previewBounds = getPreviewBounds(view) ?: return originalRect

        val availableWidth = previewBounds.width().toFloat()
        val availableHeight = previewBounds.height().toFloat()
        val targetWidth: Float
        val targetHeight: Float

        // Example: bounds 1000x500 with ratio 16/9 give 2.0 > 1.78, so height 500 and width about
        // 889, centred with about 56 px on each side.
        if (availableWidth / availableHeight > aspectRatio) {
            targetHeight = availableHeight
            targetWidth = targetHeight * aspectRatio
        } else {
            targetWidth = availableWidth
            targetHeight = targetWidth / aspectRatio
        }

        val targetLeft = previewBounds.left + (availableWidth - targetWidth) / 2f
        val targetTop = previewBounds.top + (availableHeight - targetHeight) / 2f
        val alignedRect = Rect(
            targetLeft.roundToInt(),
            targetTop.roundToInt(),
            (targetLeft + targetWidth).roundToInt(),
            (targetTop + targetHeight).roundToInt(),
        )
        // Edges within one pixel count as rounding and leave the layout params untouched.
        if (
            abs(alignedRect.left - originalRect.left) <= 1 &&
            abs(alignedRect.top - originalRect.top) <= 1 &&
            abs(alignedRect.right - originalRect.right) <= 1 &&
            abs(alignedRect.bottom - originalRect.bottom) <= 1
        ) {
            return originalRect
        }

        val spaceLayoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        // A dimension ratio keeps the new shape through later layouts.
        spaceLayoutParams.dimensionRatio = "${alignedRect.width()}:${alignedRect.height()}"
        view.layoutParams = spaceLayoutParams
        ratioApplied = true
        return alignedRect
    }

    private fun resetSurfaceRatio() {
        if (!ratioApplied) {
            return
        }

        ratioApplied = false
        val spaceLayoutParams = mBinding.surfaceSpace.layoutParams as ConstraintLayout.LayoutParams
        spaceLayoutParams.dimensionRatio = "16:9"
        mBinding.surfaceSpace.layoutParams = spaceLayoutParams
    }

    /**
     * Ignored while running or when already at the requested end. The caller's views are spared
     * from hiding, and a given texture size sets the target aspect ratio.
     */
    internal fun animateToPreview(
        visible: Boolean,
        needDynamicUpdatesViewList: List<View>,
        textureWidth: Int? = null,
        textureHeight: Int? = null,
    ) {
        if (animator.isRunning) return

        val targetValue = if (visible) END_VALUE else START_VALUE
        val currentValue = animator.animatedValue as? Int ?: START_VALUE
        if (currentValue == targetValue) return

        val sourceView = if (
            captureViewModel.getCameraStateLiveData().value == CameraType.Tele
        ) {
            mBinding.itemPreviewLayoutPhotography
        } else {
            mBinding.itemWideAnglePreviewLayoutPhotography
        }

        val currentWidth = minOf(
            visibleWidth(mBinding.itemPreviewLayoutPhotography),
            visibleWidth(mBinding.itemWideAnglePreviewLayoutPhotography),
        )
        // With either panel not VISIBLE the minimum is 0, so a source with nonzero width is then
        // never same-width.
        if (visible) isSameWidth = sourceView.width == currentWidth

        animatedView = sourceView
        if (visible) {
            val spaceLayoutParams = sourceView.layoutParams as? ViewGroup.MarginLayoutParams

            // Same-width mode starts from the margins plus the panel's size; otherwise it starts
            // from the four margins.
            startRect = if (isSameWidth) {
                IntRect(
                    max(
                        spaceLayoutParams?.marginStart ?: 0,
                        spaceLayoutParams?.leftMargin ?: 0,
                    ),
                    spaceLayoutParams?.topMargin ?: 0,
                    sourceView.width,
                    sourceView.height,
                )
            } else {
                IntRect(
                    max(
                        spaceLayoutParams?.marginStart ?: 0,
                        spaceLayoutParams?.leftMargin ?: 0,
                    ),
                    spaceLayoutParams?.topMargin ?: 0,
                    spaceLayoutParams?.marginEnd ?: 0,
                    spaceLayoutParams?.bottomMargin ?: 0,
                )
            }

            val targetRect = computeTargetRect(
                view = mBinding.surfaceSpace,
                textureWidth = textureWidth,
                textureHeight = textureHeight,
            )
            val sourcePosition = IntArray(2)
            sourceView.getLocationInWindow(sourcePosition)
            val sourceRight = sourceView.width
            // Left and top move the panel's window position onto the target's. Right and bottom
            // grow the size in same-width mode; otherwise they shift the end and bottom margins by
            // the edge gap. For example, a panel at x=100 with width 300 and a target right edge
            // at 800 give 400 - 800 = -400, shrinking the end margin.
            deltaRect = IntRect(
                left = targetRect.left - sourcePosition[0],
                top = targetRect.top - sourcePosition[1],
                right = if (isSameWidth) targetRect.width() - sourceView.width else sourcePosition[0] + sourceRight - targetRect.right,
                bottom = if (isSameWidth) targetRect.height() - sourceView.height else sourcePosition[1] + sourceView.height - targetRect.bottom,
            )

            hiddenViews.clear()
            val animatedViews = mutableListOf(sourceView, mBinding.surfaceSpace, rgbContainer)
            animatedViews.addAll(needDynamicUpdatesViewList)

            val previewParent = mBinding.itemRootLayout
            // Only direct children of the root layout are hidden; the animated views and the
            // caller's list are skipped.
            for (index in 0 until previewParent.childCount) {
                hideViewIfVisible(previewParent.getChildAt(index), animatedViews)
            }

            rgbContainer.visibility = View.VISIBLE
            closeButton.visibility = View.VISIBLE
            closeButton.alpha = 0f
            // Keeps the container off to the right and the button transparent until the first
            // frame.
            rgbContainer.translationX = rgbContainer.width.toFloat()
            closeButton.setOnClickListener {
                captureViewModel.setLoadingVisible(false)
            }
        } else {
            // A hide captures nothing new; it replays the show's rectangles.
            closeButton.setOnClickListener(null)
            resetSurfaceRatio()
        }

        // Runs from the current value, so a hide plays the show in reverse.
        animator.setIntValues(currentValue, targetValue)
        animator.start()
    }

    /**
     * Puts INVISIBLE back on any recorded view that became VISIBLE again; does nothing after a
     * finished hide has cleared the record.
     */
    internal fun rehideViews() {
        hiddenViews.forEach { view ->
            if (view.visibility == View.VISIBLE) {
                view.visibility = View.INVISIBLE
            }
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = animatedView ?: return
        val progress = animation.animatedValue as Int
        val fraction = progress / END_VALUE.toFloat()
        val left = startRect.left + deltaRect.left * fraction
        val top = startRect.top + deltaRect.top * fraction
        val right = startRect.right + deltaRect.right * fraction
        val bottom = startRect.bottom + deltaRect.bottom * fraction
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

        // Both the start and left forms are written so either one takes effect.
        layoutParams.marginStart = left.toInt()
        layoutParams.leftMargin = left.toInt()
        layoutParams.topMargin = top.toInt()
        if (isSameWidth) {
            layoutParams.width = right.toInt()
            layoutParams.height = bottom.toInt()
        } else {
            layoutParams.marginEnd = right.toInt()
            layoutParams.rightMargin = right.toInt()
            layoutParams.bottomMargin = bottom.toInt()
        }

        view.layoutParams = layoutParams

        if (view == mBinding.itemWideAnglePreviewLayoutPhotography) {
            activity.logPreviewSize()
        }

        closeButton.alpha = fraction
        // Slides from width plus end margin at fraction 0 to no offset at fraction 1.
        val maxTranslationX = rgbContainer.width.toFloat() +
                ((rgbContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
        rgbContainer.translationX = maxTranslationX - maxTranslationX * fraction

        // Only the last frame of a hide reaches this branch: progress 0 with the run complete.
        if (animation.animatedFraction == 1f && progress == START_VALUE) {
            rgbContainer.visibility = View.INVISIBLE
            closeButton.visibility = View.INVISIBLE
            hiddenViews.forEach { hiddenView ->
                hiddenView.visibility = View.VISIBLE
            }
            hiddenViews.clear()
        }
    }
}

/*
 * Sizes a dialog window from the screen and the host activity. getDialogBounds takes the screen
 * bounds, or the visible display frame if those are empty. sizeDialogWindow subtracts status and
 * navigation bar insets, caps width and height through computeDialogSize, and places the window
 * bottom-centered on a transparent background. applyHeightOnPreDraw waits for the content view's
 * next pre-draw, clamps its measured height with clampHeight, and sets the window height to match.
 * The Bounds returned by sizeDialogWindow carry the height cap that applyHeightOnPreDraw reads.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.roundToInt

object DialogSizer {
    /**
     * Assigning attributes back goes through Window.setAttributes, so the new width and height are
     * dispatched to the window.
     */
    fun setWindowSize(window: Window, bounds: Bounds, height: Int) {
        window.attributes = window.attributes.apply {
            width = bounds.width
            this.height = height
        }
    }

    fun sizeDialogWindow(
        window: Window,
        context: Context,
        maxWidthDp: Int = 500,
        heightMode: HeightMode = HeightMode.Middle,
    ): Bounds {
        val windowBounds = getDialogBounds(context)
        val maxWidthPx = dpToPx(maxWidthDp, context)
        val verticalMarginPx = dpToPx(8, context)
        val activity = context as? Activity
        // Insets are subtracted only when context is an Activity whose decor view has root insets;
        // otherwise both count as 0.
        val windowInsets = activity?.let { ViewCompat.getRootWindowInsets(it.window.decorView) }
        val topInset = windowInsets?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        val bottomInset = windowInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
        val availableHeight = windowBounds.height() - topInset - bottomInset
        val bounds = computeDialogSize(
            screenWidth = windowBounds.width(),
            availableHeight = availableHeight,
            maxWidthPx = maxWidthPx,
            verticalMarginPx = verticalMarginPx,
            isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
            heightMode = heightMode,
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        window.decorView.setPadding(0, 0, 0, 0)
        // Height stays WRAP_CONTENT here; bounds.height is only returned as a cap for later height
        // adjustment.
        window.attributes = window.attributes.apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            width = bounds.width
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        return bounds
    }

    fun dpToPx(dp: Int, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics,
        ).roundToInt()
    }

    fun getVisibleFrame(context: Context): Rect {
        // A non-Activity context yields an empty Rect, which chooseSize treats as invalid.
        val activity = context as? Activity ?: return Rect()
        return Rect().also { visibleBounds ->
            activity.window.decorView.getWindowVisibleDisplayFrame(visibleBounds)
        }
    }

    fun getDialogBounds(context: Context): Rect {
        val visibleBounds = getVisibleFrame(context)
        val screenBounds = getScreenBounds(context)
        // With preferFirst true the screen size wins whenever both its sides are positive, and the
        // visible frame is only a fallback: screen 0x0 with frame 1080x2200 gives 1080x2200.
        val bounds = chooseSize(
            firstWidth = screenBounds.width(),
            firstHeight = screenBounds.height(),
            secondWidth = visibleBounds.width(),
            secondHeight = visibleBounds.height(),
            preferFirst = true,
        )
        // The result is rebased at origin 0,0; an empty Rect means neither source had a usable
        // size.
        return if (bounds.isValidSize) {
            Rect(0, 0, bounds.width, bounds.height)
        } else {
            Rect()
        }
    }

    fun getScreenBounds(context: Context): Rect {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds
        } else {
            val display = windowManager.defaultDisplay
            val size = Point()
            // If getRealSize reports a nonpositive size, the display metrics are used instead.
            display.getRealSize(size)
            if (size.x > 0 && size.y > 0) {
                Rect(0, 0, size.x, size.y)
            } else {
                val metrics = DisplayMetrics()
                display.getMetrics(metrics)
                Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
            }
        }
    }

    /**
     * Both dimensions must be strictly positive.
     */
    val Size2.isValidSize: Boolean
        get() = width > 0 && height > 0

    fun computeDialogSize(
        screenWidth: Int,
        availableHeight: Int,
        maxWidthPx: Int,
        verticalMarginPx: Int,
        isLandscape: Boolean,
        heightMode: HeightMode,
    ): Bounds {
        // Example: screen 1080, max 1500 (500dp at density 3), available 2000, margin 24 gives
        // width 1080. Portrait Middle gives height 1200 (60%); landscape or any other mode gives
        // 1976. The margin is subtracted once, and a negative height becomes 0.
        val width = minOf(screenWidth, maxWidthPx)
        val height = if (isLandscape || heightMode != HeightMode.Middle) {
            availableHeight - verticalMarginPx
        } else {
            (availableHeight * 0.6f).roundToInt()
        }.coerceAtLeast(0)
        return Bounds(width = width, height = height)
    }

    fun applyHeightOnPreDraw(
        window: Window,
        bounds: Bounds,
        contentView: View,
        minHeight: Int = 0,
        heightMode: HeightMode = HeightMode.Middle,
    ) {
        // Runs once, just before the next draw, after contentView has been measured.
        val runnable = Runnable {
            val contentHeight = contentView.measuredHeight
            val height = clampHeight(
                contentHeight = contentHeight,
                minHeight = minHeight,
                maxHeight = bounds.height,
                heightMode = heightMode,
            )
            // A zero or unmeasured content height leaves both the view and the window untouched.
            if (height > 0) {
                // Layout params are forced only for Large or for content outside
                // minHeight..bounds.height, so in-range content keeps its own height while the
                // window still matches it. Example: min 300, cap 1200, content 1500 sets both to
                // 1200; content 800 in Middle leaves params alone and sets the window to 800.
                if (heightMode == HeightMode.Large ||
                    contentHeight < minHeight ||
                    contentHeight > bounds.height
                ) {
                    val params = contentView.layoutParams
                    if (params.height != height) {
                        params.height = height
                        contentView.layoutParams = params
                    }
                }
                setWindowSize(window, bounds, height)
            }
        }
        OneShotPreDrawListener.add(contentView, runnable)
    }

    fun clampHeight(contentHeight: Int, minHeight: Int, maxHeight: Int, heightMode: HeightMode): Int {
        if (contentHeight <= 0) return 0
        val clampedToTarget = when (heightMode) {
            // If minHeight exceeds maxHeight, coerceAtMost runs last, so maxHeight wins.
            HeightMode.Middle, HeightMode.Free -> contentHeight.coerceAtLeast(minHeight).coerceAtMost(maxHeight)

            // Large ignores the content height and fills the cap.
            HeightMode.Large -> maxHeight
        }

        // Keeps the result at 0 or above when maxHeight is negative.
        return clampedToTarget.coerceAtLeast(0)
    }

    fun chooseSize(
        firstWidth: Int,
        firstHeight: Int,
        secondWidth: Int,
        secondHeight: Int,
        preferFirst: Boolean,
    ): Size2 {
        val first = Size2(width = firstWidth, height = firstHeight)
        val second = Size2(width = secondWidth, height = secondHeight)
        // Second is chosen only when it is valid and first is not both preferred and valid; an
        // invalid second falls back to first even when first is invalid too.
        return when {
            preferFirst && first.isValidSize -> first
            !second.isValidSize -> first
            else -> second
        }
    }
}

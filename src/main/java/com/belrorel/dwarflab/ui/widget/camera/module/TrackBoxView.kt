/*
 * Custom box view whose outline shows the tracking mode and target id, and which reports single
 * taps together with that id. Each constructor reads the track-mode attribute and a default color,
 * then inflates the layout and applies the background. Touches go to a GestureDetector, which
 * turns a confirmed single tap into performClick, and the click listener forwards trackId to the
 * OnTrackBoxViewListener. Changing trackMode, trackId or boxColor does not redraw by itself,
 * because only updateBackground applies them.
 */
package com.belrorel.dwarflab.ui.widget.camera.module

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrorel.dwarflab.databinding.ViewTrackBoxBinding
import unnamed.ColorIds
import unnamed.DrawableIds
import unnamed.ViewStyleableIds
import unnamed.ResourceHelper

class TrackBoxView : ConstraintLayout {

    private lateinit var binding: ViewTrackBoxBinding

    var trackMode: Boolean = false

    var centerSameColor: Boolean = false

    var boxColor: Int = 0

    var trackId: Int = 0

    var listener: OnTrackBoxViewListener? = null

    private lateinit var gestureDetector: GestureDetector

    constructor(context: Context) : super(context) {
        loadAttributes(context, null)
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(context, attrs)
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(context, attrs)
        setupViews()
    }

    /**
     * Runs before setupViews so that the first updateBackground already sees the attribute value.
     * boxColor starts as the primary dark color until setColorType replaces it.
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, ViewStyleableIds.TrackBoxView)
        this.trackMode = ta.getBoolean(ViewStyleableIds.TrackBoxView_tbv_track_mode, false)
        ta.recycle()
        this.boxColor = ResourceHelper.getColor(context, ColorIds.dl_color_primary_dark)
    }

    private fun setupViews() {
        gestureDetector = GestureDetector(getContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                performClick()
                return true
            }
        })
        binding = ViewTrackBoxBinding.inflate(LayoutInflater.from(getContext()), this, true)
        setOnClickListener { listener?.onTrackClicked(trackId) }
        updateBackground()
    }

    fun getStrokeWidth(): Int {
        val density = resources.displayMetrics.density
        // Rounds 1.5dp to the nearest pixel and never returns less than 1. For example, density
        // 2.0 gives (3.0 + 0.5).toInt() = 3, and density 0.5 gives 1.
        return (((1.5f * density) + 0.5f).toInt()).coerceAtLeast(1)
    }

    fun createBackground(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setStroke(getStrokeWidth(), color)
        }
    }

    fun updateBackground() {
        val view = binding.root
        // The background goes on the binding's root view. A nonzero trackId in track mode builds a
        // stroked rectangle in boxColor, and the other two states use fixed drawables.
        val state = TrackBoxColors.resolveState(trackMode, trackId, boxColor)

        val bg: Drawable? = when (state) {
            TrackBoxColors.TrackBoxState.TrackingDefault ->
                ResourceHelper.getDrawable(context, DrawableIds.bg_track_tracking)

            TrackBoxColors.TrackBoxState.DrawingDefault ->
                ResourceHelper.getDrawable(context, DrawableIds.bg_track_drawing)

            is TrackBoxColors.TrackBoxState.TargetColor ->
                createBackground(state.color)
        }

        view.background = bg
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        w.coerceAtMost(h)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Always returns true so the view keeps receiving the rest of the gesture, and the
        // detector decides whether it was a single tap.
        gestureDetector.onTouchEvent(event)
        return true
    }

    interface OnTrackBoxViewListener {
        fun onTrackClicked(trackId: Int)
    }

    /**
     * Sets only the id and its palette color, so call updateBackground afterwards for the outline
     * to change. Id 0 still gets a palette color, but resolveState ignores it in track mode.
     */
    fun setColorType(id: Int) {
        trackId = id
        boxColor = TrackBoxColors.colorAt(id)
    }

}

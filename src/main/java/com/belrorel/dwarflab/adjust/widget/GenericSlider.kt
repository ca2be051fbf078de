/*
 * Builds one labelled SeekBar row for a ToolSetting and reports each progress change to a
 * GenericToolListener, keyed by the setting id. makeWidget must run first: it inflates the layout
 * and assigns the lateinit views that the save, restore and progress callbacks use. An optional
 * background name chooses the track drawable, with the hue track built in code. Progress persists
 * in a Bundle under a key derived from the setting id.
 */
package com.belrorel.dwarflab.adjust.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.adjust.model.ToolSetting
import com.belrorel.dwarflab.adjust.utils.ImageUtils

class GenericSlider(
        val context: Context,
        val setting: ToolSetting,
        val listener: GenericToolListener
) : SeekBar.OnSeekBarChangeListener, GenericToolInterface {
    lateinit var root: View
    lateinit var titleTv: TextView
    lateinit var valueTv: TextView
    lateinit var progressSb: SeekBar
    override fun makeWidget(): View? {
        // Inflated with no parent, so the caller must attach the returned root to a container.
        root = LayoutInflater.from(context).inflate(R.layout.generic_progress, null, false)
        titleTv = root.findViewById(R.id.tv_generic_title)
        valueTv = root.findViewById(R.id.tv_generic_value)
        progressSb = root.findViewById(R.id.sb_generic_progress)
        if (setting.background != null) {
            val background = setting.background
            val res = context.resources
            var back: Drawable? = null
            var layerDrawable: LayerDrawable
            // A name matching no branch leaves back null, so the SeekBar keeps its default track.
            when (background) {
                "gradient_red" -> {
                    back = res.getDrawable(R.drawable.gradient_red, context.theme) as GradientDrawable
                }
                "gradient_green" -> {
                    back = res.getDrawable(R.drawable.gradient_green, context.theme) as GradientDrawable
                }
                "gradient_magenta" -> {
                    back = res.getDrawable(R.drawable.gradient_magenta, context.theme) as GradientDrawable
                }
                "gradient_yellow" -> {
                    back = res.getDrawable(R.drawable.gradient_yellow, context.theme) as GradientDrawable
                }
                "gradient_cyan" -> {
                    back = res.getDrawable(R.drawable.gradient_cyan, context.theme) as GradientDrawable
                }
                "gradient_blue" -> {
                    back = res.getDrawable(R.drawable.gradient_blue, context.theme) as GradientDrawable
                }
                "gradient_gray" -> {
                    back = res.getDrawable(R.drawable.gradient_gray, context.theme) as GradientDrawable
                }
                "gradient_hue" -> {
                    // Seven stops with red at both ends, so the track wraps around the full hue
                    // circle.
                    val hueBack: Drawable = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(
                            Color.RED,
                            Color.YELLOW,
                            Color.GREEN,
                            Color.CYAN,
                            Color.BLUE,
                            Color.MAGENTA,
                            Color.RED
                        )
                    )
                    // Shrink the progress track around its vertical center once it has been laid out
                    val mHandler = Handler()
                    // Bounds are only meaningful after layout, so the resize is posted 10 ms later
                    // on the Looper of the thread that called makeWidget.
                    mHandler.postDelayed(object : Runnable {
                        override fun run() {
                            val progressBarDrawable: Drawable
                            progressBarDrawable = progressSb.progressDrawable
                            val progressBarBounds = progressBarDrawable.bounds
                            // Example: at density 3, getPx(2) is 6, divided by 1.5 gives 4, so the
                            // track becomes 8 px tall around its old center.
                            val newMargin = (ImageUtils.getPx(2) / 1.5f).toInt()
                            val center =
                                (progressBarBounds.top + progressBarBounds.bottom) / 2
                            progressBarBounds.top = center - newMargin
                            progressBarBounds.bottom = center + newMargin
                            progressBarDrawable.bounds = progressBarBounds
                            progressSb.invalidate()
                            progressSb.requestLayout()
                        }
                    }, 10L)
                    back = hueBack
                }
                "gradient_wbtemp" -> {
                    back = res.getDrawable(R.drawable.gradient_wbtemp, context.theme) as GradientDrawable
                }
                "gradient_wbtint" -> {
                    back = res.getDrawable(R.drawable.gradient_wbtint, context.theme) as GradientDrawable
                }
                "gradient_saturation" -> {
                    // This resource is a LayerDrawable rather than a GradientDrawable, so it needs
                    // its own cast; it is loaded without the theme.
                    layerDrawable = res.getDrawable(R.drawable.gradient_saturation) as LayerDrawable
                    back = layerDrawable
                }
            }
            if (back != null) progressSb.progressDrawable = back
        }
        titleTv.text = setting.label
        // SeekBar.min exists only from API 26, so on older devices the range starts at 0 whatever
        // min_value says.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            progressSb.min = setting.min_value
        }
        progressSb.max = setting.max_value
        // The change listener is attached only at the end, so this initial value is not reported
        // to the listener, and the label is set by hand on the next line.
        progressSb.progress = setting.default_value
        valueTv.text = setting.default_value.toString()
        // A long press on the title resets to the default; the listener is registered by then, so
        // the reset is reported.
        titleTv.setOnLongClickListener {
            progressSb.progress = setting.default_value
            true
        }
        progressSb.setOnSeekBarChangeListener(this)
        return root
    }

    private var SIS_SLIDER = "slider_"
    override fun onSaveInstanceState(bundle: Bundle?) {
        // Example: setting id 5 is stored as "slider_5", so sliders sharing one bundle need
        // distinct ids.
        if (bundle != null) bundle.putInt(SIS_SLIDER + setting.id, progressSb.progress)
    }

    override fun onRestoreInstanceState(bundle: Bundle?) {
        // A missing key falls back to the default value, and the assignment fires
        // onProgressChanged.
        if (bundle != null) progressSb.progress =
            bundle.getInt(SIS_SLIDER + setting.id, setting.default_value)
    }

    /**
     * Fires for programmatic changes as well as drags, since fromUser is ignored.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        valueTv.text = progress.toString()
        listener.onValueChanged(setting.id, progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

}

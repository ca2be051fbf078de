/*
 * Drives a generic filter screen: it reads a JSON tool description from the launching intent,
 * picks the filter function whose id matches, and shows the shared filtered bitmap in the view's
 * filter widget. setupActivity must run first because it sets the lateinit fields that every later
 * call reads. buildUI creates one curves or slider widget per setting and registers this presenter
 * as their listener. Each change lands in onValueChanged, which stores the value in toolSettings
 * under its setting id and rebuilds the whole FilterParam in executeTool. Saving and restoring
 * state covers the brush and mask fields and then hands the same Bundle to each widget.
 */
package com.belrorel.dwarflab.ui.activity.album

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log

import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.adjust.model.BlendingMode
import com.belrorel.dwarflab.adjust.model.FilterFun
import com.belrorel.dwarflab.adjust.model.FilterParam
import com.belrorel.dwarflab.adjust.model.IGFrameFilter
import com.belrorel.dwarflab.adjust.model.LayerBlending
import com.belrorel.dwarflab.adjust.model.ToolModel
import com.belrorel.dwarflab.adjust.utils.Cube
import com.belrorel.dwarflab.adjust.utils.ImageUtils
import com.belrorel.dwarflab.adjust.utils.RSImageProcessor
import com.belrorel.dwarflab.adjust.widget.FingerPath
import com.belrorel.dwarflab.adjust.widget.GenericCurves
import com.belrorel.dwarflab.adjust.widget.GenericSlider
import com.belrorel.dwarflab.adjust.widget.GenericToolInterface
import com.belrorel.dwarflab.adjust.widget.GenericToolListener
import com.belrorel.dwarflab.adjust.widget.RGBCurvesWidget
import unnamed.Spline
import com.belrorel.dwarflab.utils.picture.DisplayUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Arrays
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max

/**
 *
 *
 * 通用属性实现
 *
 *
 */
class GenericFilterActivityPresenterImpl(val view: GenericFilterActivityPresenter.View) : GenericFilterActivityPresenter,
    GenericToolListener {
    /**
     * Bundle keys for saveInstanceState and restoreInstanceState.
     */
    val SIS_COLOR = "color"
    val SIS_BLURTYPE = "blur_type"
    val SIS_SBRADIUS = "progress_radius"
    val SIS_PATHS = "paths"
    val SIS_ISLAYERMASK = "is_layer_mask"
    val SIS_ISERASER = "is_eraser"

    // convex slope formula: f(x) = a * exp(b * x)
    private var ymax = 100.0f
    /**
     * Coefficients of a*exp(b*x), set in setupActivity so that x=99 gives ymax. With ymax=200,
     * b=ln(200)/99≈0.0535 and a=200/exp(5.298)≈1.
     */
    private var coeffa = 0.0f
    private var coeffb = 0.0f
    /**
     * Reset to 0 in setupActivity; restoreInstanceState falls back to image height/20 when no
     * value is saved.
     */
    var radius = 0f
    /**
     * 99 for most filters, 250 for Vibrance.
     */
    var radiusMax = 0

    private val BLUR_RADIUS_MAX = 300f
    private val SCALE = 1

    /**
     * Side length in pixels of the square mask thumbnail, taken from 48dp.
     */
    private val thumbnailSize = DisplayUtils.dp2Px(48f).toFloat()
    /**
     * Scaled in setupActivity by thumbnailSize over the longer image side, e.g. 144px over a
     * 4000px width gives 0.036.
     */
    private val maskMatrix = Matrix()
    private val maskPaint = Paint()

    /**
     * Lateinit: reading these before setupActivity has parsed a tool throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filter_Fun: FilterFun
    private lateinit var original_image: Bitmap

    private lateinit var maskThumbnailCanvas: Canvas
    /**
     * Wraps the bitmap that maskThumbnailCanvas draws into; onDestroy recycles that bitmap.
     */
    private lateinit var maskThumbnail: BitmapDrawable
    var isEraser = false
    var isLayerMask = false

    lateinit var layerBlending: LayerBlending

    private lateinit var tool: ToolModel
    /**
     * One entry per curves or slider setting, in settings order; save and restore go through them
     * all.
     */
    private var toolWidget: ArrayList<GenericToolInterface> = ArrayList()

    /**
     * Clears to black, then stretches the whole mask into the thumbnail square, ignoring aspect
     * ratio. Needs setupActivity to have run first.
     */
    override fun createMaskThumbnail(maskBitmap: Bitmap) {
        maskThumbnailCanvas.drawColor(Color.BLACK)
        maskThumbnailCanvas.drawBitmap(maskBitmap, null, RectF(0f, 0f, thumbnailSize, thumbnailSize), maskPaint)
    }

    override fun setupActivity(genericFilterActivity: GenericFilterActivity) {


        // The tool JSON is expected under "app:filter" inside the "data" bundle; without it
        // nothing below is set up.
        val args = genericFilterActivity.intent.getBundleExtra("data")
        val toolStr = args.getSerializable("app:filter")
        if (toolStr != null) {
            // first throws NoSuchElementException if no FilterFun has the tool's id.
            tool = Gson().fromJson(toolStr as String, ToolModel::class.java)
            // determine the Filter Function from the tool id
            filter_Fun = FilterFun.values().first { it.id == tool.id }

            // fetch the filtered bitmap from static ImageUtils class
            original_image = Bitmap.createBitmap(ImageUtils.filteredBitmap)
            RSImageProcessor.init(view.getAsActivity(), view.getAsActivity())
            view.filterWidget.setOriginalImage(original_image)

            // Initialize filter with default settings
            var param = FilterParam().also { it.radius = radius }
            // First render with the default radius; executeTool renders again once the widgets
            // exist.
            view.filterWidget.filterImage(param, filter_Fun)
            // if auto fill mask set fill mask on start
            if (tool.fillmask) {
                view.filterWidget.fillMask(original_image)
            }
            if (filter_Fun == FilterFun.Draw) {
                isLayerMask = true
            }
            // sb range = 0 -> 99
            val ymaxStart = (original_image.height / 2)
            radiusMax = 99

            if (filter_Fun == FilterFun.Vibrance) {
                radiusMax = 250
            }
            // ymax value = half of height or 300 max
            ymax = (original_image.height / 2f).coerceAtMost(300f)
            // calculate b coeff saving ymax as before
            coeffb = (ln(ymax.toDouble()).toFloat() / 99)
            // calculate a coeff saving ymax as before
            coeffa = (ymax / exp((coeffb * 99).toDouble()).toFloat())
            // init seekbar radius progress value
            radius = 0f
            // init layerblending
            layerBlending = LayerBlending(100, BlendingMode.NORMAL)
            // initialize filterwidget paths settings
            view.filterWidget.isLayerMaskMode = isLayerMask
            // ARGB_8888 square that the mask thumbnail is drawn into.
            val thumbnail = Bitmap.createBitmap(thumbnailSize.toInt(),
                thumbnailSize.toInt(), Bitmap.Config.ARGB_8888)
            maskThumbnail = BitmapDrawable(genericFilterActivity.resources, thumbnail)
            maskThumbnailCanvas = Canvas(thumbnail)
            maskMatrix.postScale(thumbnailSize / max(original_image.width, original_image.height), thumbnailSize / max(original_image.width, original_image.height))
            maskPaint.color = Color.WHITE
            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)


            // executeTool passes brushColor as igBgColor, so this filter starts with a white
            // background.
            if (filter_Fun == FilterFun.IGFrameFilter){
                brushColor = Color.WHITE
            }

            // Widgets must exist before executeTool so that its result can reach the curves
            // observer.
            buildUI(genericFilterActivity)
            // execute default filter settings
            executeTool()
        }
    }


    /**
     * Only the "curves" and "slider" types produce a widget. Other types are skipped, and a null
     * settings list builds nothing.
     */
    private fun buildUI(genericFilterActivity: GenericFilterActivity) {
        Log.d(TAG, "buildUI: ")
        if (tool.settings != null) {
            var w: android.view.View? = null
            for (setting in tool.settings) {
                // Reset on each pass so a skipped type does not add the previous view a second
                // time.
                w = null
                Log.d(TAG, "buildUI: " + setting.toString())

                val settingType: String = setting.type
                if (settingType.equals("curves")) {
                    val t: GenericCurves = GenericCurves(genericFilterActivity, setting, this)
                    toolWidget.add(t)
                    w = t.makeWidget()
                    // The curves layout must contain widget_curves; that widget then observes each
                    // newly filtered bitmap.
                    val curves = w.findViewById<RGBCurvesWidget>(R.id.widget_curves)
                    view.filterWidget.observeFilteredBitmap(curves)
                } else if (settingType.equals("slider")) {
                    val t: GenericSlider = GenericSlider(genericFilterActivity, setting, this)
                    toolWidget.add(t)
                    w = t.makeWidget()
                }
                if (w != null) {
                    Log.d(TAG, "buildUI: addToolView")
                    view.addToolView(w)
                }
            }
        }
    }

    /**
     * With a null bundle the puts are skipped, but each widget is still called with null.
     */
    override fun saveInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.putInt(SIS_COLOR, this.brushColor)
        savedInstanceState?.putFloat(SIS_SBRADIUS, this.radius)
        savedInstanceState?.putString(SIS_PATHS, view.serializeFilterPaths())
        savedInstanceState?.putBoolean(SIS_ISERASER, this.isEraser)
        savedInstanceState?.putBoolean(SIS_ISLAYERMASK, this.isLayerMask)

        for (t in toolWidget) {
            t.onSaveInstanceState(savedInstanceState)
        }
    }

    /**
     * Defaults are opaque red and height/20 (100 for a 2000px image). Needs original_image, so it
     * must follow setupActivity.
     */
    override fun restoreInstanceState(varsBundle: Bundle) {
        this.brushColor = varsBundle.getInt(SIS_COLOR, Color.RED)
        this.radius = varsBundle.getFloat(SIS_SBRADIUS, (original_image.height / 20f))
        this.isLayerMask = varsBundle.getBoolean(SIS_ISLAYERMASK, false)
        this.isEraser = varsBundle.getBoolean(SIS_ISERASER, false)

        // Restored paths are appended to the widget's list. Any exception while parsing or syncing
        // is swallowed, and the steps after this block still run.
        try {
            val sPaths = varsBundle.getString(SIS_PATHS, "")
            val type = object : TypeToken<List<FingerPath>>() {}.type
            view.filterWidget.paths.addAll(Gson().fromJson<MutableList<FingerPath>>(sPaths, type))
            // Sync each restored path
            for (p in view.filterWidget.paths) {
                p.path.syncPath()
            }
        } catch (e: Exception) {
        }
        // Reapplied because isLayerMask may have changed above.
        view.filterWidget.isLayerMaskMode = isLayerMask


        for (t in toolWidget) {
            t.onRestoreInstanceState(varsBundle)
        }
    }

    /**
     * The param object is reused for every run. toolSettings maps a setting id to its latest Int,
     * Spline array, Cube or IGFrameFilter, and each new value replaces the old one.
     */
    var param = FilterParam()
    var toolSettings = HashMap<Int, Any?>()
    private fun executeTool() {
        // Reset first and then refilled from every stored setting, so values set in earlier
        // changes are applied again on each run.
        param.reset()
        // HashMap iteration order is not defined. If both 140030 and 210030 are present, which
        // contrast value is used depends on that order.
        for ((settingId, value) in toolSettings) {
            when (settingId) {
                10010 -> {
                    // Casts are unchecked: a value of the wrong type throws ClassCastException.
                    // Ids not listed here are ignored.
                    val splines = value as Array<Spline>
                    Log.e(TAG, "executeTool: " + Arrays.deepToString(splines))
                    param.curves = splines
                }//Curves

                100001 -> param.effect = value as Int//Effect

                90010 -> param.noisetool = value as Int//NoiseTool

                100010 ->     param.offsetHorizontal = value as Int//OffsetHorizontal
                100020 ->    param.offsetVertical = value as Int//OffsetVertical

                140010 ->   param.hue = value as Int//Hue
                140020 ->    param.saturation = value as Int//Saturation
                140030 ->  param.contrast = value as Int//Contrast
                140040 ->    param.luminosity = value as Int//Luminosity

                150010 ->    param.chanRR = value as Int//Channel_RR
                150020 ->  param.chanRG = value as Int//Channel_Rg
                150030 ->    param.chanRB = value as Int//Channel_Rb
                150110 ->     param.chanGR = value as Int//Channel_gR
                150120 ->   param.chanGG = value as Int//Channel_gG
                150130 ->    param.chanGB = value as Int//Channel_gB
                150210 ->  param.chanBR = value as Int//Channel_bR
                150220 -> param.chanBG = value as Int //Channel_bG
                150230 ->   param.chanBB = value as Int//Channel_bB

                170010 ->    param.vigScale = value as Int//VignetteScale
                170020 ->    param.vigShade = value as Int//VignetteShade
                170030 ->   param.vigSlope = value as Int//VignetteSlope

                180010 ->   param.bwcRed = value as Int//BW_color_red
                180020 ->    param.bwcYellow = value as Int//BW_color_yellow
                180030 ->    param.bwcGreen = value as Int//BW_color_green
                180040 ->   param.bwcCyan = value as Int//BW_color_cyan
                180050 ->    param.bwcBlue = value as Int//BW_color_blue
                180060 ->    param.bwcMagenta = value as Int//BW_color_magenta

                190000 ->    param.cube = value as Cube

                200000 ->    param.igFrameFilter = value as IGFrameFilter

                210010 ->    param.wbTemp = value as Int//WhiteBalanceTemp
                210020 ->  param.wbTint = value as Int // WhiteBalanceTint
                210030 -> param.contrast = value as Int //Contrast

            }
        }
        // Applied after the settings on every run, so these fields always come from the tool,
        // layerBlending and brushColor.
        param.doNothingOnDefault = tool.doNothingOnDefault
        param.layerOpacity = layerBlending.opacity
        param.blendingMode = layerBlending.blengindMode
        param.igBgColor = brushColor

        view.filterWidget.filterImage(param, filter_Fun)
    }


    /**
     * Opaque red. It is saved with the instance state and sent to the filter as igBgColor.
     */
    var brushColor = Color.parseColor("#ffff0000") // the color already prepared as alpha + color

    /**
     * Clears the shared filtered bitmap before closing the screen.
     */
    override fun onBackPressed(newImageWidth: Int) {
        ImageUtils.filteredBitmap = null
        view.getAsActivity().finish()
    }

    override fun onDestroy() {
        // After this the thumbnail drawable must not be drawn again.
        maskThumbnail.bitmap.recycle()
    }

    /**
     *
     * @param type toolId
     * @param value  progress
     * @param splines splines
     * @param cube  cube
     */
    @Synchronized
    override fun onValueChanged(
            type: Int,
            value: Int?,
            splines: Array<out Spline>?,
            cube: Cube?,
            iGFrameFilter:IGFrameFilter?
    ) {
        // Synchronized, so widget callbacks update toolSettings and re-render one at a time.
        Log.e(TAG, "onValueChanged i: " + type + ", num: " + value + ", splineArr: " + splines + ", cube: " + cube)
        // All non-null arguments write to the same key, so when several are set the last one,
        // iGFrameFilter, is kept.
        if (value != null){
            toolSettings[type] = value
        }
        if (splines != null){
            toolSettings[type] = splines
        }
        if (cube != null){
            toolSettings[type] = cube
        }
        if (iGFrameFilter != null){
            toolSettings[type] = iGFrameFilter
        }
        executeTool()
    }




    companion object {
        /**
         * Log tag.
         */
        private const val TAG = "GenericFilterActivityPr"
    }

}

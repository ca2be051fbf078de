/*
 * Runs image adjustments through RenderScript. Nearly every execute method goes through runFilter:
 * loadBitmap copies the bitmap into an input and an output allocation, one script kernel writes
 * from input into output, blend can mix the result back with the input, and the output is copied
 * into a mutable bitmap copy that is returned. Scripts are created on first use and cached per
 * ScriptName. The allocations and the output bitmap are fields replaced on every call, so
 * overlapping calls would share them. init sets the shared instance, and the lifecycle owner's
 * ON_DESTROY frees the bitmap, the allocations and the RenderScript context.
 */
package com.belrorel.dwarflab.adjust.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.Script
import android.renderscript.ScriptIntrinsic3DLUT
import android.renderscript.ScriptIntrinsicBlend
import android.renderscript.ScriptIntrinsicBlur
import android.renderscript.ScriptIntrinsicColorMatrix
import android.renderscript.ScriptIntrinsicConvolve3x3
import android.renderscript.Type

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.belrorel.dwarflab.adjust.model.BlendingMode
import com.belrorel.dwarflab.adjust.model.FilterParam
import com.belrorel.dwarflab.adjust.model.IGFrameFilter

import unnamed.BlendHelperScript
import unnamed.BWConvScript
import unnamed.ContrastScript
import unnamed.Convolve3Script
import unnamed.CurvesScript
import unnamed.ExposureScript
import unnamed.FisheyeScript
import unnamed.HistogramEqualizationScript
import unnamed.MozaicScript
import unnamed.Noise2Script
import unnamed.SaturationScript
import unnamed.ShadowsScript
import unnamed.VibranceScript
import unnamed.VignetteScript
import unnamed.WBalanceShiftScript

/**
 * The context is only passed to RenderScript.create, and the constructor registers this object as
 * an observer of lifecycleOwner.
 */
class RSImageProcessor(context: Context?, lifecycleOwner: LifecycleOwner) :
    LifecycleObserver {

    companion object {
        /**
         * Reading this before init throws UninitializedPropertyAccessException; each init replaces
         * it with a new processor and a new RenderScript context.
         */
        lateinit var instance: RSImageProcessor
        fun init(context: Context?, lifecycleOwner: LifecycleOwner) {
            instance = RSImageProcessor(
                context,
                lifecycleOwner
            )
        }
    }

    /**
     * Keys of the script cache; getScript's when is an expression, so every entry added here needs
     * a branch there or the code does not compile.
     */
    enum class ScriptName {
        IntrinsicBlur, Vibrance, Exposure, Saturation, Shadows, Noise2, Curves, Fisheye, Mozaic, IntrinsicBlend, BlendHelper, IntrinsicConvolve3, Convolve3, IntrinsicColorMatrix, HistogramEqualization, Vignette, BWConv, Intrinsic3DLut, WBalanceShift, Contrast
    }

    /**
     * Filled lazily by getScript and never cleared, so each script lives as long as renderScript.
     */
    private val scripts = hashMapOf<ScriptName, Script>()
    private val renderScript = RenderScript.create(context)

    /**
     * Backed by outputBitmap and null until the first loadBitmap; applyFilter and runFilter
     * dereference it with !!, so a kernel run before any bitmap is loaded throws.
     */
    private var outputAllocation: Allocation? = null
    private var inputAllocation: Allocation? = null
    private var outputBitmap: Bitmap? = null
    private val blurRadius = 25f

    private val edgeKernel = floatArrayOf(
        0f, -1f, 0f,
        -1f, 5f, -1f,
        0f, -1f, 0f
    )

    /**
     * The coefficients sum to zero (8 − 8), so a scaled copy leaves flat areas unchanged;
     * executeSharpenTool adds 1 at the centre to keep the picture itself.
     */
    private val sharpenKernel = floatArrayOf(
        -1f, -1f, -1f,
        -1f, 8f, -1f,
        -1f, -1f, -1f
    )

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Blending is skipped for opacity 100 with mode id 0, leaving output as the plain filtered
     * picture; otherwise BlendHelper mixes input and output in place. Returns the same output
     * allocation it received.
     */
    private fun blend(
        input: Allocation?,
        output: Allocation?,
        opacity: Int,
        mode: BlendingMode
    ): Allocation? {
        val s = System.currentTimeMillis()
        if (opacity != 100 || mode.id != 0) {
            val blendHelper = getScript(ScriptName.BlendHelper) as BlendHelperScript
            // Percent to 0..255: 50 → 127.5 → 127, 100 → 255.
            blendHelper.setOpacity(((opacity * 255f / 100f).toInt().toShort()))
            blendHelper.setBlendMode(mode.id)
            blendHelper.applyBlend(input, output)
        }

        val e = System.currentTimeMillis()
        return output
    }

    /**
     * Ignores inputBitmap and works on the allocations, so loadBitmap must run first, as
     * executeCurveTool does. Needs at least four curves: the master curve and then the red, green
     * and blue curves.
     */
    fun applyFilter(
        inputBitmap: Bitmap?, filterParam: FilterParam
    ): Bitmap? {
        val rsCurves = filterParam.curves
        val curvesHelper =
            getScript(ScriptName.Curves) as CurvesScript
        val rgb = ByteArray(256)
        val red = ByteArray(256)
        val green = ByteArray(256)
        val blue = ByteArray(256)
        // The first curve is applied to every channel, the channel curves then map its result
        for (i in 0 until 256) {
            // interpolate must stay within 0..255, since toByte keeps only the low 8 bits.
            rgb[i] = (rsCurves[0].interpolate(i).toInt().toByte())
            // and 0xFF turns the signed byte back into an index: byte −56 → 200.
            red[i] = (rsCurves[1].interpolate(rgb[i].toInt() and 0xFF).toInt().toByte())
            green[i] = (rsCurves[2].interpolate(rgb[i].toInt() and 0xFF).toInt().toByte())
            blue[i] = (rsCurves[3].interpolate(rgb[i].toInt() and 0xFF).toInt().toByte())
        }

        // Each 256-entry lookup table lives in its own signed 8-bit allocation; copyFrom keeps the
        // byte patterns, so 200 is stored as −56.
        val redAloc = Allocation.createSized(renderScript, Element.I8(renderScript), 256)
        redAloc.copyFrom(red)
        curvesHelper.setRedLut(redAloc)

        val greenAloc = Allocation.createSized(renderScript, Element.I8(renderScript), 256)
        greenAloc.copyFrom(green)
        curvesHelper.setGreenLut(greenAloc)

        val blueAloc = Allocation.createSized(renderScript, Element.I8(renderScript), 256)
        blueAloc.copyFrom(blue)
        curvesHelper.setBlueLut(blueAloc)

        curvesHelper.applyCurves(
            inputAllocation,
            outputAllocation
        )

        blend(
            inputAllocation,
            outputAllocation,
            filterParam.layerOpacity,
            filterParam.blendingMode
        )
        outputAllocation!!.copyTo(
            outputBitmap
        )

        // The lookup-table allocations are made per call and freed only after the output has been
        // copied out.
        redAloc.destroy()
        greenAloc.destroy()
        blueAloc.destroy()

        return outputBitmap
    }

    /**
     * Loads the bitmap, lets [kernel] write the filtered picture from the input into the output
     * allocation, blends it over the input by the param's layer opacity and mode (when given) and
     * returns the output bitmap.
     */
    private fun runFilter(bitmap: Bitmap?, param: FilterParam?, kernel: (Allocation?, Allocation?) -> Unit): Bitmap? {
        // A null bitmap returns null without touching the allocations or outputBitmap.
        bitmap ?: return null
        loadBitmap(bitmap)
        kernel(inputAllocation, outputAllocation)
        // A null param means no blending. The Mozaic and Shadows tools and the frame's blurred
        // background use this.
        if (param != null) blend(inputAllocation, outputAllocation, param.layerOpacity, param.blendingMode)
        // The result is the outputBitmap field, which the next loadBitmap replaces with a new
        // copy.
        outputAllocation!!.copyTo(outputBitmap)
        return outputBitmap
    }

    /** Draws the input through a colour matrix into the output. */
    private fun runColorMatrix(bitmap: Bitmap?, param: FilterParam, matrix: ColorMatrix) = runFilter(bitmap, param) { _, output ->
        Canvas(outputBitmap!!).drawBitmap(bitmap!!, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
        // The canvas draw changes only outputBitmap. Copying it into the output allocation is what
        // lets blend and runFilter's final copyTo see the filtered pixels, since this kernel never
        // reads the input allocation.
        output!!.copyFrom(outputBitmap)
    }

    /**
     * The radius is clamped to the 0.1..25 range the intrinsic blur accepts: 40 → 25, 0 → 0.1.
     */
    fun executeBlurTool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runFilter(bitmap, param) { input, output ->
        (getScript(ScriptName.IntrinsicBlur) as ScriptIntrinsicBlur).run {
            setRadius(param.radius.coerceIn(0.1f, 25f))
            setInput(input)
            forEach(output)
        }
    }

    /**
     * The radius is truncated to an integer cell size, with tiles off, and the result is blended
     * by the param.
     */
    fun executePixelateTool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runFilter(bitmap, param) { input, output ->
        (getScript(ScriptName.Mozaic) as MozaicScript).apply { cellSize = param.radius.toInt(); tiles = false }.forEach_root(input, output)
    }

    /**
     * Same script as pixelate, but with tiles on and no blending.
     */
    fun executeMozaicTool(context: Context?, bitmap: Bitmap?, radius: Float) = runFilter(bitmap, null) { input, output ->
        (getScript(ScriptName.Mozaic) as MozaicScript).apply { cellSize = radius.toInt(); tiles = true }.forEach_root(input, output)
    }

    /**
     * With a null bitmap, loadBitmap does nothing, so applyFilter reuses the previous call's
     * allocations, or throws if no bitmap was ever loaded.
     */
    fun executeCurveTool(context: Context?, bitmap: Bitmap?, param: FilterParam): Bitmap? {
        loadBitmap(bitmap)
        return applyFilter(bitmap, param)
    }

    /**
     * The percent is scaled to a factor: radius 50 → amount 0.5.
     */
    fun executeVibranceTool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runFilter(bitmap, param) { input, output ->
        (getScript(ScriptName.Vibrance) as VibranceScript).apply { amount = param.radius / 100f }.forEach_root(input, output)
    }

    fun executeExposureTool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runFilter(bitmap, param) { input, output ->
        (getScript(ScriptName.Exposure) as ExposureScript).apply { exposure = param.radius / 100f }.forEach_root(input, output)
    }

    fun executeSaturationTool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runFilter(bitmap, param) { input, output ->
        (getScript(ScriptName.Saturation) as SaturationScript).apply { amount = param.radius / 100f }.forEach_root(input, output)
    }

    /**
     * noisetool is passed through unscaled, unlike the radius-based tools.
     */
    fun executeNoise2Tool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runFilter(bitmap, param) { input, output ->
        (getScript(ScriptName.Noise2) as Noise2Script).apply { amount = param.noisetool }.forEach_root(input, output)
    }

    /**
     * The strength is radius / 100; both offsets go through unchanged.
     */
    fun executeFisheyeTool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runFilter(bitmap, param) { input, output ->
        (getScript(ScriptName.Fisheye) as FisheyeScript).apply {
            strength = param.radius / 100f
            offsetX = param.offsetHorizontal
            offsetY = param.offsetVertical
        }.forEach_root(input, output)
    }

    /**
     * Takes a bare radius and no param, so the result is never blended.
     */
    fun executeShadowsTool(context: Context?, bitmap: Bitmap?, radius: Float) = runFilter(bitmap, null) { input, output ->
        (getScript(ScriptName.Shadows) as ShadowsScript).apply { amount = radius / 100f }.forEach_root(input, output)
    }

    /** Adds the Laplacian (sharpenKernel) scaled by radius / 100 to the picture. */
    fun executeSharpenTool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runFilter(bitmap, param) { input, output ->
        (getScript(ScriptName.Convolve3) as Convolve3Script).apply {
            // Example at radius 50: edge and corner weights are −0.5 and the centre is 8·0.5 + 1 =
            // 5. The weights sum to 1, so overall brightness is kept.
            kernel = FloatArray(9) { sharpenKernel[it] * param.radius / 100f + if (it == 4) 1f else 0f }
        }.forEach_root(input, output)
    }

    /** Hue (degrees), saturation and luminosity (percent, 100 = unchanged) and contrast (-100..100). */
    fun executeHslTool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runColorMatrix(bitmap, param, ColorMatrix().apply {
        // setRotate with axes 0, 1 and 2 rotates hue around the red, green and blue axes by the
        // same number of degrees, and the three rotations are chained by postConcat.
        setRotate(0, param.hue.toFloat())
        postConcat(ColorMatrix().apply { setRotate(1, param.hue.toFloat()) })
        postConcat(ColorMatrix().apply { setRotate(2, param.hue.toFloat()) })
        // Saturation 100 gives factor 1, the identity; 0 gives grey.
        postConcat(ColorMatrix().apply { setSaturation(param.saturation / 100f) })
        // Contrast scales around 128, with luminosity folded into the gain. At luminosity 100 and
        // contrast 50: k = 1.5 and shift = −64, so 128 stays 128 and 200 becomes 236. At
        // luminosity 100 and contrast 0 the matrix is the identity.
        val k = param.luminosity / 100f * (100 + param.contrast) / 100f
        val shift = 128f * (1 - (100 + param.contrast) / 100f)
        // The row-major 4×5 matrix adds the fifth column as an offset in 0..255 units and passes
        // alpha through unchanged.
        postConcat(ColorMatrix(floatArrayOf(k, 0f, 0f, 0f, shift, 0f, k, 0f, 0f, shift, 0f, 0f, k, 0f, shift, 0f, 0f, 0f, 1f, 0f)))
    })

    /** Each output channel is the sum of the input channels weighted by the mixer's percents. */
    fun executeChannelmixerTool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runColorMatrix(bitmap, param, ColorMatrix(floatArrayOf(
        param.chanRR / 100f, param.chanRG / 100f, param.chanRB / 100f, 0f, 0f,
        param.chanGR / 100f, param.chanGG / 100f, param.chanGB / 100f, 0f, 0f,
        param.chanBR / 100f, param.chanBG / 100f, param.chanBB / 100f, 0f, 0f,
        0f, 0f, 0f, 1f, 0f)))

    /**
     * Sets no parameters; the script's defaults apply.
     */
    fun executeHistEqTool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runFilter(bitmap, param) { input, output ->
        (getScript(ScriptName.HistogramEqualization) as HistogramEqualizationScript).forEach_root(input, output)
    }

    /**
     * The three vignette values are passed through unscaled.
     */
    fun executeVignetteTool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runFilter(bitmap, param) { input, output ->
        (getScript(ScriptName.Vignette) as VignetteScript).apply {
            scale = param.vigScale
            shade = param.vigShade
            slope = param.vigSlope
        }.forEach_root(input, output)
    }

    fun executeBWConvTool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runFilter(bitmap, param) { input, output ->
        (getScript(ScriptName.BWConv) as BWConvScript).apply {
            // The weights are passed in the order red, yellow, green, cyan, blue, magenta.
            weights = intArrayOf(param.bwcRed, param.bwcYellow, param.bwcGreen, param.bwcCyan, param.bwcBlue, param.bwcMagenta)
        }.forEach_root(input, output)
    }

    /** Maps the colours through the param's 3D lookup table; without one the picture stays as it is. */
    fun executeLUTTool(context: Context?, bitmap: Bitmap?, param: FilterParam): Bitmap? {
        // Without a cube, the input bitmap itself is returned: no copy and no change to the shared
        // state.
        val cube = param.cube ?: return bitmap
        return runFilter(bitmap, param) { input, output ->
            val n = cube.size
            val lut = Allocation.createTyped(renderScript, Type.Builder(renderScript, Element.U8_4(renderScript)).setX(n).setY(n).setZ(n).create())
            // Byte index i reads channel i % 4 of cell i / 4 from cube.data, which holds three
            // floats per cell. For example, i = 5 reads data[4]. Values are scaled by 255 and
            // clamped, so 1.2 → 255. The alpha byte is −1, which is 0xFF. cube.data needs at least
            // 3·n³ values.
            lut.copyFrom(ByteArray(n * n * n * 4) { if (it % 4 == 3) -1 else (cube.data[it / 4 * 3 + it % 4] * 255).toInt().coerceIn(0, 255).toByte() })
            (getScript(ScriptName.Intrinsic3DLut) as ScriptIntrinsic3DLUT).run {
                setLUT(lut)
                forEach(input, output)
            }
            // The table is freed right after forEach, before runFilter blends and copies the
            // output.
            lut.destroy()
        }
    }

    /**
     * Puts the picture in the middle of a square frame: the border is border_size percent of the
     * longer side (unit "%") or pixels, on the param's background colour, or on the picture itself
     * blurred by blur_effect when that is above 0.
     */
    fun executeIGFrameFilterTool(context: Context?, bitmap: Bitmap?, param: FilterParam): Bitmap? {
        // Without a frame, the input bitmap is returned as it is.
        val frame: IGFrameFilter = param.igFrameFilter ?: return bitmap
        bitmap ?: return null
        val longer = maxOf(bitmap.width, bitmap.height)
        // Integer maths truncates. Example: longer side 1000 with border 5 % gives 50 px, so side
        // = 1100.
        val border = if (frame.border_unit == "%") longer * frame.border_size / 100 else frame.border_size
        val side = longer + 2 * border
        // The framed picture is a new bitmap, separate from the shared outputBitmap.
        val result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        if (frame.blur_effect > 0) {
            // The whole picture is stretched to the square, ignoring its aspect, and blurred; the
            // returned value is the shared outputBitmap.
            val blurred = runFilter(Bitmap.createScaledBitmap(bitmap, side, side, true), null) { input, output ->
                (getScript(ScriptName.IntrinsicBlur) as ScriptIntrinsicBlur).run {
                    setRadius(frame.blur_effect.toFloat().coerceIn(0.1f, 25f))
                    setInput(input)
                    forEach(output)
                }
            }
            canvas.drawBitmap(blurred!!, 0f, 0f, null)
        } else {
            // An igBgColor of −1, which equals opaque white, selects the frame's own background
            // string when it has one. Color.parseColor throws IllegalArgumentException on a string
            // it cannot parse.
            canvas.drawColor(if (param.igBgColor == -1 && frame.background != null) Color.parseColor(frame.background) else param.igBgColor)
        }
        // Centring example: a 1000×800 picture in an 1100 square gives left 50 and top 150.
        val left = (side - bitmap.width) / 2f
        val top = (side - bitmap.height) / 2f
        // The destination rectangle matches the bitmap's size, so the picture is drawn unscaled.
        canvas.drawBitmap(bitmap, null, RectF(left, top, left + bitmap.width, top + bitmap.height), null)
        return result
    }

    /**
     * Temperature and tint are passed to the script unchanged.
     */
    fun executeWBalanceShift(context: Context?, bitmap: Bitmap?, param: FilterParam) = runFilter(bitmap, param) { input, output ->
        (getScript(ScriptName.WBalanceShift) as WBalanceShiftScript).apply {
            temperature = param.wbTemp
            tint = param.wbTint
        }.forEach_root(input, output)
    }

    fun executeContrastTool(context: Context?, bitmap: Bitmap?, param: FilterParam) = runFilter(bitmap, param) { input, output ->
        (getScript(ScriptName.Contrast) as ContrastScript).apply { contrast = param.contrast }.forEach_root(input, output)
    }

    /**
     * Returns the cached script if there is one, otherwise builds it, caches it and returns it.
     * Intrinsics use U8_4, the four-byte RGBA element. Script globals set by one call stay set for
     * the next, so each tool sets its own values before forEach.
     */
    private fun getScript(name: ScriptName): Script {
        scripts[name]?.let {
            return it
        }
        val script = when (name) {
            ScriptName.IntrinsicBlur -> {
                ScriptIntrinsicBlur.create(
                    renderScript,
                    Element.U8_4(renderScript)
                )
            }
            ScriptName.Exposure -> ExposureScript(renderScript)
            ScriptName.Vibrance -> VibranceScript(renderScript)
            ScriptName.Saturation -> SaturationScript(renderScript)
            ScriptName.Shadows -> ShadowsScript(renderScript)
            ScriptName.Contrast -> ContrastScript(renderScript)
            ScriptName.Noise2 -> Noise2Script(renderScript)
            ScriptName.Curves -> CurvesScript(renderScript)
            ScriptName.Fisheye -> FisheyeScript(renderScript)
            ScriptName.Mozaic -> MozaicScript(renderScript)
            ScriptName.IntrinsicBlend -> ScriptIntrinsicBlend.create(
                renderScript,
                Element.U8_4(renderScript)
            )
            ScriptName.BlendHelper -> BlendHelperScript(renderScript)
            ScriptName.IntrinsicConvolve3 -> {
                ScriptIntrinsicConvolve3x3.create(
                    renderScript,
                    Element.U8_4(renderScript)
                )
            }
            ScriptName.Convolve3 -> Convolve3Script(renderScript)
            ScriptName.IntrinsicColorMatrix -> {
                ScriptIntrinsicColorMatrix.create(
                    renderScript,
                    Element.U8_4(renderScript)
                )
            }
            ScriptName.HistogramEqualization -> HistogramEqualizationScript(renderScript)
            ScriptName.Vignette -> VignetteScript(renderScript)
            ScriptName.BWConv -> BWConvScript(renderScript)
            ScriptName.Intrinsic3DLut -> ScriptIntrinsic3DLUT.create(
                renderScript,
                Element.U8_4(renderScript)
            )
            ScriptName.WBalanceShift -> WBalanceShiftScript(renderScript)
        }
        scripts[name] = script
        return script
    }


    /**
     * A null bitmap is ignored, and the previous allocations and outputBitmap stay.
     */
    fun loadBitmap(inputBitmap: Bitmap?) {
        inputBitmap?.let {
            // The mutable copy starts with the input's pixels, so outputAllocation also begins as
            // the unfiltered picture. The previous outputBitmap is dropped without being recycled.
            outputBitmap = it.copy(it.config, true)
            // The old allocations are destroyed before being replaced, so only one input and one
            // output allocation exist at a time.
            inputAllocation?.destroy()
            inputAllocation = Allocation.createFromBitmap(
                renderScript,
                it
            )
            outputAllocation?.destroy()
            outputAllocation = Allocation.createFromBitmap(
                renderScript,
                outputBitmap
            )
        }
    }


    /**
     * Recycling outputBitmap invalidates the bitmap most recently returned by the runFilter-based
     * tools. Each destroy has its own try, so one failure does not skip the rest, and exceptions
     * are discarded.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        outputBitmap?.recycle()
        try {
            inputAllocation?.destroy()
        } catch (e: Exception) {
            e.message
        }
        try {
            outputAllocation?.destroy()
        } catch (e: Exception) {
            e.message
        }
        try {
            renderScript.destroy()
        } catch (e: Exception) {
            e.message
        }
    }
}

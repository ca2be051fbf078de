package com.belrorel.dwarflab.adjust.utils

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.Script
import android.renderscript.ScriptIntrinsic3DLUT
import android.renderscript.ScriptIntrinsicBlend
import android.renderscript.ScriptIntrinsicBlur
import android.renderscript.ScriptIntrinsicColorMatrix
import android.renderscript.ScriptIntrinsicConvolve3x3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.belrorel.dwarflab.adjust.model.BlendingMode
import com.belrorel.dwarflab.adjust.model.FilterParam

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
 * Holds one RenderScript context plus reusable allocations and scripts. loadBitmap must run before
 * applyFilter, because the allocations and the output bitmap stay null until then. Everything is
 * released when the owner reaches ON_DESTROY.
 */
class RSImageProcessor(context: Context?, lifecycleOwner: LifecycleOwner) :
    LifecycleObserver {

    companion object {
        /**
         * Reading this before init throws UninitializedPropertyAccessException. Calling init again
         * replaces the instance, and the old one is released only when its own owner is destroyed.
         */
        lateinit var instance: RSImageProcessor
        fun init(context: Context?, lifecycleOwner: LifecycleOwner) {
            instance = RSImageProcessor(
                context,
                lifecycleOwner
            )
        }
    }

    enum class ScriptName {
        IntrinsicBlur, Vibrance, Exposure, Saturation, Shadows, Noise2, Curves, Fisheye, Mozaic, IntrinsicBlend, BlendHelper, IntrinsicConvolve3, Convolve3, IntrinsicColorMatrix, HistogramEqualization, Vignette, BWConv, Intrinsic3DLut, WBalanceShift, Contrast
    }

    /**
     * Each script is built on first use and then reused for every later call.
     */
    private val scripts = hashMapOf<ScriptName, Script>()
    private val renderScript = RenderScript.create(context)

    private var outputAllocation: Allocation? = null
    private var inputAllocation: Allocation? = null
    private var outputBitmap: Bitmap? = null
    private val blurRadius = 25f

    private val edgeKernel = floatArrayOf(
        0f, -1f, 0f,
        -1f, 5f, -1f,
        0f, -1f, 0f
    )

    private val sharpenKernel = floatArrayOf(
        -1f, -1f, -1f,
        -1f, 8f, -1f,
        -1f, -1f, -1f
    )

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun blend(
        input: Allocation?,
        output: Allocation?,
        opacity: Int,
        mode: BlendingMode
    ): Allocation? {
        val s = System.currentTimeMillis()
        // When opacity is 100 and the mode id is 0, this is skipped and output is returned exactly
        // as the filter left it.
        if (opacity != 100 || mode.id != 0) {
            val blendHelper = getScript(ScriptName.BlendHelper) as BlendHelperScript
            // Converts a percentage to a 0..255 byte range with truncation. For example, 50
            // becomes 127 (from 127.5) and 100 becomes 255.
            blendHelper.setOpacity(((opacity * 255f / 100f).toInt().toShort()))
            blendHelper.setBlendMode(mode.id)
            blendHelper.applyBlend(input, output)
        }

        val e = System.currentTimeMillis()
        return output
    }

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
            // toByte keeps only the low 8 bits, so 200 is stored as -56. The mask with 0xFF turns
            // it back into 200 before it is used as the next curve's index.
            rgb[i] = (rsCurves[0].valueAt(i).toInt().toByte())
            red[i] = (rsCurves[1].valueAt(rgb[i].toInt() and 0xFF).toInt().toByte())
            green[i] = (rsCurves[2].valueAt(rgb[i].toInt() and 0xFF).toInt().toByte())
            blue[i] = (rsCurves[3].valueAt(rgb[i].toInt() and 0xFF).toInt().toByte())
        }

        // Holds one signed 8-bit entry for each of the 256 input levels. These lookup tables are
        // rebuilt on every call and destroyed at the end of it.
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

        // Mixes the unfiltered input back into the filtered output in place. The returned value is
        // that same output allocation, so it is not used.
        blend(
            inputAllocation,
            outputAllocation,
            filterParam.layerOpacity,
            filterParam.blendingMode
        )
        // Throws if loadBitmap has not run. The bitmap returned is the same object on every call,
        // so the next applyFilter overwrites it.
        outputAllocation!!.copyTo(
            outputBitmap
        )

        redAloc.destroy()
        greenAloc.destroy()
        blueAloc.destroy()

        return outputBitmap
    }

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
     * A null bitmap does nothing and keeps the previous allocations. The output is a mutable copy,
     * so the caller's bitmap is never written to. The old allocations are destroyed before they
     * are replaced.
     */
    fun loadBitmap(inputBitmap: Bitmap?) {
        inputBitmap?.let {
            outputBitmap = it.copy(it.config, true)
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
     * Each release has its own try, so one failure does not skip the others. After this runs, the
     * processor cannot be used again.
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

package unnamed

import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptC
import com.belrorel.dwarflab.adjust.model.BlendingMode
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random

/*
 * The picture-adjustment scripts that RSImageProcessor runs (their .rs sources and bitcode are not
 * in the tree). Each kernel works on the CPU over the RGBA_8888 bytes of its allocations:
 * forEach_root(input, output) reads the input, applies the script's settings and writes the output.
 */

/** Base of the kernels: copies the input pixels out, lets [process] change them, writes the output. */
abstract class PixelScript(rs: RenderScript) : ScriptC(0L, rs) {
    fun forEach_root(input: Allocation?, output: Allocation?) {
        val px = ByteArray(input!!.bytesSize).also { input.copyTo(it) }
        output!!.copyFrom(process(px, input.type.x, input.type.y))
    }

    protected abstract fun process(px: ByteArray, width: Int, height: Int): ByteArray
}

internal fun Int.clamp255() = coerceIn(0, 255)

/** Runs [f] on each pixel's red, green and blue (0..255), writing back what it leaves in the array. */
internal inline fun ByteArray.eachRgb(f: (IntArray) -> Unit): ByteArray {
    val rgb = IntArray(3)
    for (i in indices step 4) {
        for (c in 0..2) rgb[c] = this[i + c].toInt() and 0xFF
        f(rgb)
        for (c in 0..2) this[i + c] = rgb[c].clamp255().toByte()
    }
    return this
}

internal fun luma(rgb: IntArray) = (rgb[0] * 299 + rgb[1] * 587 + rgb[2] * 114) / 1000

/** Maps red, green and blue through 256-entry lookup tables. */
class CurvesScript(rs: RenderScript) : PixelScript(rs) {
    private val luts = arrayOfNulls<ByteArray>(3)
    fun setRedLut(lut: Allocation) { luts[0] = ByteArray(256).also { lut.copyTo(it) } }
    fun setGreenLut(lut: Allocation) { luts[1] = ByteArray(256).also { lut.copyTo(it) } }
    fun setBlueLut(lut: Allocation) { luts[2] = ByteArray(256).also { lut.copyTo(it) } }
    fun applyCurves(input: Allocation?, output: Allocation?) = forEach_root(input, output)
    override fun process(px: ByteArray, width: Int, height: Int) =
        px.eachRgb { for (c in 0..2) it[c] = luts[c]!![it[c]].toInt() and 0xFF }
}

/** Blends the filtered output over the original input by a BlendingMode id and an opacity (0..255). */
class BlendHelperScript(rs: RenderScript) : ScriptC(0L, rs) {
    private var opacity = 255
    private var mode = BlendMode.NORMAL
    fun setOpacity(value: Short) { opacity = value.toInt() }
    fun setBlendMode(id: Int) { mode = BlendMode.valueOf(BlendingMode.values().first { it.id == id }.name) }
    fun applyBlend(input: Allocation?, output: Allocation?) {
        val base = ByteArray(input!!.bytesSize).also { input.copyTo(it) }
        val top = ByteArray(output!!.bytesSize).also { output.copyTo(it) }
        val percent = Math.round(opacity * 100f / 255f)
        for (i in top.indices) if (i % 4 != 3) {
            top[i] = CurveLookupTable.blend(base[i].toInt() and 0xFF, top[i].toInt() and 0xFF, percent, mode).clamp255().toByte()
        }
        output.copyFrom(top)
    }
}

/** Multiplies the colours by 2^exposure (exposure in stops). */
class ExposureScript(rs: RenderScript) : PixelScript(rs) {
    var exposure = 0f
    override fun process(px: ByteArray, width: Int, height: Int): ByteArray {
        val gain = 2f.pow(exposure)
        return px.eachRgb { for (c in 0..2) it[c] = (it[c] * gain).toInt() }
    }
}

/** Moves the colours away from (amount > 0) or towards (amount < 0) their grey by amount. */
class SaturationScript(rs: RenderScript) : PixelScript(rs) {
    var amount = 0f
    override fun process(px: ByteArray, width: Int, height: Int) = px.eachRgb {
        val grey = luma(it)
        for (c in 0..2) it[c] = (grey + (it[c] - grey) * (1 + amount)).toInt()
    }
}

/** Raises the saturation of dull colours more than that of already vivid ones. */
class VibranceScript(rs: RenderScript) : PixelScript(rs) {
    var amount = 0f
    override fun process(px: ByteArray, width: Int, height: Int) = px.eachRgb {
        val max = maxOf(it[0], it[1], it[2])
        val grey = luma(it)
        val boost = 1 + amount * (1 - (max - minOf(it[0], it[1], it[2])) / 255f)
        if (max > 0) for (c in 0..2) it[c] = (grey + (it[c] - grey) * boost).toInt()
    }
}

/** Lifts the dark tones by amount (0..1), the darker the more. */
class ShadowsScript(rs: RenderScript) : PixelScript(rs) {
    var amount = 0f
    override fun process(px: ByteArray, width: Int, height: Int) = px.eachRgb {
        val lift = amount * (255 - luma(it)) * (255 - luma(it)) / 255f / 2f
        for (c in 0..2) it[c] = (it[c] + lift).toInt()
    }
}

/** Scales the colours around the middle grey by (100 + contrast) / 100. */
class ContrastScript(rs: RenderScript) : PixelScript(rs) {
    var contrast = 0
    override fun process(px: ByteArray, width: Int, height: Int): ByteArray {
        val k = (100 + contrast) / 100f
        return px.eachRgb { for (c in 0..2) it[c] = (128 + (it[c] - 128) * k).toInt() }
    }
}

/** Adds random grey noise of up to ±amount levels. */
class Noise2Script(rs: RenderScript) : PixelScript(rs) {
    var amount = 0
    override fun process(px: ByteArray, width: Int, height: Int) = px.eachRgb {
        val n = if (amount > 0) Random.nextInt(-amount, amount + 1) else 0
        for (c in 0..2) it[c] += n
    }
}

/** Shifts the white balance: temperature warms (> 0) or cools, tint adds magenta (> 0) or green. */
class WBalanceShiftScript(rs: RenderScript) : PixelScript(rs) {
    var temperature = 0
    var tint = 0
    override fun process(px: ByteArray, width: Int, height: Int) = px.eachRgb {
        it[0] += temperature / 2
        it[2] -= temperature / 2
        it[1] -= tint / 2
    }
}

/** Black and white: each colour's grey is weighted by how red, yellow, green, cyan, blue or magenta it is (percent). */
class BWConvScript(rs: RenderScript) : PixelScript(rs) {
    var weights = intArrayOf(40, 60, 40, 60, 40, 60) // red, yellow, green, cyan, blue, magenta
    override fun process(px: ByteArray, width: Int, height: Int) = px.eachRgb {
        val min = minOf(it[0], it[1], it[2])
        val r = it[0] - min
        val g = it[1] - min
        val b = it[2] - min
        // the primary part is the largest channel over the middle one, the secondary the middle one
        val grey = when {
            r >= g && r >= b -> min + (r - maxOf(g, b)) * weights[0] / 100 + maxOf(g, b) * weights[if (g >= b) 1 else 5] / 100
            g >= r && g >= b -> min + (g - maxOf(r, b)) * weights[2] / 100 + maxOf(r, b) * weights[if (r >= b) 1 else 3] / 100
            else -> min + (b - maxOf(r, g)) * weights[4] / 100 + maxOf(r, g) * weights[if (g >= r) 3 else 5] / 100
        }
        it.fill(grey)
    }
}

/** Spreads each channel's levels evenly over 0..255 (histogram equalisation). */
class HistogramEqualizationScript(rs: RenderScript) : PixelScript(rs) {
    override fun process(px: ByteArray, width: Int, height: Int): ByteArray {
        val maps = Array(3) { c ->
            val hist = IntArray(256)
            for (i in px.indices step 4) hist[px[i + c].toInt() and 0xFF]++
            var sum = 0
            IntArray(256) { v -> sum += hist[v]; (sum * 255L / (width * height).coerceAtLeast(1)).toInt() }
        }
        return px.eachRgb { for (c in 0..2) it[c] = maps[c][it[c]] }
    }
}

/** Darkens towards the corners: no change inside scale (percent of the half diagonal), then shade (percent) darker with slope. */
class VignetteScript(rs: RenderScript) : PixelScript(rs) {
    var scale = 25
    var shade = 50
    var slope = 200
    override fun process(px: ByteArray, width: Int, height: Int): ByteArray {
        val half = hypot(width / 2f, height / 2f)
        for (y in 0 until height) for (x in 0 until width) {
            val d = (hypot(x - width / 2f, y - height / 2f) / half - scale / 100f).coerceAtLeast(0f)
            val k = 1 - shade / 100f * (d * slope / 100f).coerceAtMost(1f)
            val i = (y * width + x) * 4
            for (c in 0..2) px[i + c] = ((px[i + c].toInt() and 0xFF) * k).toInt().clamp255().toByte()
        }
        return px
    }
}

/** Bulges the picture like a fisheye lens by strength, around the centre moved by offsetX / offsetY percent of the half size. */
class FisheyeScript(rs: RenderScript) : PixelScript(rs) {
    var strength = 0f
    var offsetX = 0
    var offsetY = 0
    override fun process(px: ByteArray, width: Int, height: Int): ByteArray {
        val out = px.copyOf()
        val cx = width / 2f * (1 + offsetX / 100f)
        val cy = height / 2f * (1 + offsetY / 100f)
        val r = minOf(cx, cy)
        for (y in 0 until height) for (x in 0 until width) {
            val d = hypot(x - cx, y - cy) / r
            if (d >= 1f || d == 0f) continue
            val a = atan2(y - cy, x - cx)
            val src = d.pow(1 + strength) * r
            val sx = (cx + src * cos(a)).toInt().coerceIn(0, width - 1)
            val sy = (cy + src * sin(a)).toInt().coerceIn(0, height - 1)
            System.arraycopy(px, (sy * width + sx) * 4, out, (y * width + x) * 4, 4)
        }
        return out
    }
}

/** Fills square cells of cellSize pixels with their mean colour, with a dark joint between tiles when tiles is set. */
class MozaicScript(rs: RenderScript) : PixelScript(rs) {
    var cellSize = 1
    var tiles = false
    override fun process(px: ByteArray, width: Int, height: Int): ByteArray {
        val s = cellSize.coerceAtLeast(1)
        for (y0 in 0 until height step s) for (x0 in 0 until width step s) {
            val sum = IntArray(3)
            var n = 0
            for (y in y0 until minOf(y0 + s, height)) for (x in x0 until minOf(x0 + s, width)) {
                for (c in 0..2) sum[c] += px[(y * width + x) * 4 + c].toInt() and 0xFF
                n++
            }
            for (y in y0 until minOf(y0 + s, height)) for (x in x0 until minOf(x0 + s, width)) {
                val joint = tiles && s > 2 && (x == x0 || y == y0)
                for (c in 0..2) px[(y * width + x) * 4 + c] = (if (joint) sum[c] / n / 2 else sum[c] / n).toByte()
            }
        }
        return px
    }
}

/** Convolves the colours with a 3x3 kernel (row by row). */
class Convolve3Script(rs: RenderScript) : PixelScript(rs) {
    var kernel = floatArrayOf(0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f)
    override fun process(px: ByteArray, width: Int, height: Int): ByteArray {
        val out = px.copyOf()
        for (y in 0 until height) for (x in 0 until width) for (c in 0..2) {
            var v = 0f
            for (k in 0..8) {
                val sx = (x + k % 3 - 1).coerceIn(0, width - 1)
                val sy = (y + k / 3 - 1).coerceIn(0, height - 1)
                v += kernel[k] * (px[(sy * width + sx) * 4 + c].toInt() and 0xFF)
            }
            out[(y * width + x) * 4 + c] = v.toInt().clamp255().toByte()
        }
        return out
    }
}

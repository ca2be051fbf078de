package unnamed

/**
 * A tone curve through control points (x ascending, 0..255), evaluated as a natural cubic spline.
 */
class Spline(xs: DoubleArray, ys: DoubleArray) {
    private val x = xs.copyOf()
    private val y = ys.copyOf()
    private val m = DoubleArray(x.size)

    init {
        require(x.size == y.size && x.size >= 2) { "A spline needs at least two points" }
        val n = x.size
        if (n > 2) {
            // Second derivatives by the tridiagonal algorithm, natural ends (m[0] = m[n-1] = 0).
            val u = DoubleArray(n)
            for (i in 1 until n - 1) {
                val sig = (x[i] - x[i - 1]) / (x[i + 1] - x[i - 1])
                val p = sig * m[i - 1] + 2.0
                m[i] = (sig - 1.0) / p
                val d = (y[i + 1] - y[i]) / (x[i + 1] - x[i]) - (y[i] - y[i - 1]) / (x[i] - x[i - 1])
                u[i] = (6.0 * d / (x[i + 1] - x[i - 1]) - sig * u[i - 1]) / p
            }
            m[n - 1] = 0.0
            for (k in n - 2 downTo 0) m[k] = m[k] * m[k + 1] + u[k]
        }
    }

    /** The curve's value at [input], as the curve views draw it. */
    fun interpolate(input: Int): Float = evaluate(input).toFloat()

    fun evaluate(input: Int): Double {
        val v = input.toDouble()
        if (v <= x.first()) return y.first()
        if (v >= x.last()) return y.last()
        var hi = x.indexOfFirst { it >= v }
        val lo = hi - 1
        val h = x[hi] - x[lo]
        val a = (x[hi] - v) / h
        val b = (v - x[lo]) / h
        return a * y[lo] + b * y[hi] + ((a * a * a - a) * m[lo] + (b * b * b - b) * m[hi]) * h * h / 6.0
    }

    companion object {
        /** The curve through the control points the curve views keep as floats. */
        @JvmStatic
        fun create(xs: FloatArray, ys: FloatArray): Spline =
            Spline(DoubleArray(xs.size) { xs[it].toDouble() }, DoubleArray(ys.size) { ys[it].toDouble() })
    }
}

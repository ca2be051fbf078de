/*
 * Represents a 3x3 float matrix stored row-major in nine values, starting as identity. Each
 * rotateX, rotateY or rotateZ call replaces the whole array with a fresh rotation rather than
 * composing with what was there, so combined rotations are built from separate matrices joined
 * with multiply, which returns a new matrix and leaves both operands unchanged.
 */
package com.belrorel.starmap

import kotlin.math.cos
import kotlin.math.sin

class Matrix3x3() {
    var values: FloatArray = FloatArray(9)

    // Default constructor that creates an identity matrix
    init {
        setIdentity()
    }

    // Constructor that takes an array of 9 floats
    constructor(inputValues: FloatArray) : this() {
        if (inputValues.size != 9) {
            throw IllegalArgumentException("Input array must have exactly 9 elements.")
        }
        // Copies the input, so later writes to the caller's array do not change this matrix.
        System.arraycopy(inputValues, 0, values, 0, 9)
    }

    fun multiply(other: Matrix3x3): Matrix3x3 {
        val result = Matrix3x3()
        for (i in 0..2) {
            for (j in 0..2) {
                var sum = 0.0
                for (k in 0..2) {
                    // Element (i, j) is row i of this times column j of other, so a.multiply(b) is
                    // a·b and order matters; sums accumulate in Double and round to Float once.
                    sum += values[i * 3 + k].toDouble() * other.values[k * 3 + j]
                }
                result.values[i * 3 + j] = sum.toFloat()
            }
        }
        return result
    }

    fun rotateX(angleDegrees: Double) {
        val angleRadians = Math.toRadians(angleDegrees)
        val cosX = cos(angleRadians).toFloat()
        val sinX = sin(angleRadians).toFloat()
        // Assigns a new array, so any reference to the previous values array stops tracking this
        // matrix.
        values = floatArrayOf(
            1f, 0f, 0f,
            0f, cosX, -sinX,
            0f, sinX, cosX
        )
    }

    fun rotateY(angleDegrees: Double) {
        val angleRadians = Math.toRadians(angleDegrees)
        val cosY = cos(angleRadians).toFloat()
        val sinY = sin(angleRadians).toFloat()
        values = floatArrayOf(
            cosY, 0f, sinY,
            0f, 1f, 0f,
            -sinY, 0f, cosY
        )
    }

    fun rotateZ(angleDegrees: Double) {
        val angleRadians = Math.toRadians(angleDegrees)
        val cosZ = cos(angleRadians).toFloat()
        val sinZ = sin(angleRadians).toFloat()
        values = floatArrayOf(
            cosZ, -sinZ, 0f,
            sinZ, cosZ, 0f,
            0f, 0f, 1f
        )
    }

    fun setIdentity() {
        for (i in 0 until 9) {
            // In row-major order indices 0, 4 and 8 are the diagonal.
            values[i] = if (i % 4 == 0) 1f else 0f
        }
    }
}

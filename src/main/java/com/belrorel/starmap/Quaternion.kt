/*
 * Represents a quaternion (w, x, y, z) and converts it to and from a 4x4 row-major rotation matrix
 * stored as a 16-element float array. multiply and normalize return new instances and leave the
 * receiver unchanged, although the fields stay mutable. toRotationMatrix gives a pure rotation
 * only for a unit quaternion, so callers normalize first. fromRotationMatrix reads only the
 * upper-left 3x3 block.
 */
package com.belrorel.starmap

class Quaternion(var w: Float, var x: Float, var y: Float, var z: Float) {
    /**
     * Hamilton product this × q; order matters, since q.multiply(this) generally gives a different
     * result.
     */
    fun multiply(q: Quaternion): Quaternion {
        return Quaternion(
            w * q.w - x * q.x - y * q.y - z * q.z,
            w * q.x + x * q.w + y * q.z - z * q.y,
            w * q.y - x * q.z + y * q.w + z * q.x,
            w * q.z + x * q.y - y * q.x + z * q.w
        )
    }

    // Normalize quaternion
    fun normalize(): Quaternion {
        // For an all-zero quaternion mag is 0, so every component becomes 0/0, which is NaN.
        val mag = Math.sqrt((w * w + x * x + y * y + z * z).toDouble())
            .toFloat()
        return Quaternion(w / mag, x / mag, y / mag, z / mag)
    }

    // Convert quaternion to rotation matrix
    fun toRotationMatrix(): FloatArray {
        val xx = x * x
        val yy = y * y
        val zz = z * z
        val xy = x * y
        val xz = x * z
        val yz = y * z
        val wx = w * x
        val wy = w * y
        val wz = w * z

        // Row-major layout: index 1 holds the row 0, column 1 term, which is how
        // fromRotationMatrix reads it; the last row and column make it a homogeneous matrix.
        return floatArrayOf(
            1 - 2 * (yy + zz), 2 * (xy - wz), 2 * (xz + wy), 0f,
            2 * (xy + wz), 1 - 2 * (xx + zz), 2 * (yz - wx), 0f,
            2 * (xz - wy), 2 * (yz + wx), 1 - 2 * (xx + yy), 0f,
            0f, 0f, 0f, 1f
        )
    }

    companion object {
        fun fromRotationMatrix(matrix: FloatArray): Quaternion {
            val m00 = matrix[0]
            val m01 = matrix[1]
            val m02 = matrix[2]
            val m10 = matrix[4]
            val m11 = matrix[5]
            val m12 = matrix[6]
            val m20 = matrix[8]
            val m21 = matrix[9]
            val m22 = matrix[10]

            val trace = m00 + m11 + m22
            val qw: Float
            val qx: Float
            val qy: Float
            val qz: Float
            val s: Double

            // Picks the branch whose square root stays well above zero before dividing by s; for
            // the identity matrix trace is 3 and s is 4, giving (1, 0, 0, 0).
            if (trace > 0) {
                s = Math.sqrt((trace + 1.0)) * 2
                qw = (0.25 * s).toFloat()
                qx = ((m21 - m12) / s).toFloat()
                qy = ((m02 - m20) / s).toFloat()
                qz = ((m10 - m01) / s).toFloat()
            } else if (m00 > m11 && m00 > m22) {
                s = Math.sqrt((1.0 + m00 - m11 - m22)) * 2
                qw = ((m21 - m12) / s).toFloat()
                qx = (0.25 * s).toFloat()
                qy = ((m01 + m10) / s).toFloat()
                qz = ((m02 + m20) / s).toFloat()
            } else if (m11 > m22) {
                s = Math.sqrt((1.0 + m11 - m00 - m22)) * 2
                qw = ((m02 - m20) / s).toFloat()
                qx = ((m01 + m10) / s).toFloat()
                qy = (0.25 * s).toFloat()
                qz = ((m12 + m21) / s).toFloat()
            } else {
                s = Math.sqrt(1.0 + m22 - m00 - m11) * 2
                qw = ((m10 - m01) / s).toFloat()
                qx = ((m02 + m20) / s).toFloat()
                qy = ((m12 + m21) / s).toFloat()
                qz = (s * 0.25).toFloat()
            }
            return Quaternion(qw, qx, qy, qz)
        }
    }
}

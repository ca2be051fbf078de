/*
 * Holds a body's current coordinates and magnitude along with two rise/set records.
 * calculateRiseSet merges those records into one state and optional rise and set dates, and the
 * formatting methods turn the values into text. calculateRiseSet must run before riseDate, setDate
 * and getFormattedRiseSetTime carry anything; until then riseSetState stays at 4 and both dates
 * stay null. Angles are stored in radians and converted to hours or degrees only for output.
 */
package com.belrorel.starmap

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor

/**
 * 当前坐标和升起时间和落下时间
 *
 * **/
data class CelestialPosResult(
    var ra: Double? = null,  // 当前 RA
    var dec: Double? = null, // 当前 DEC
    var alt: Double? = null, // 当前 ALT
    var az: Double? = null,  // 当前 AZ
    var vmag: Double? = null, // 视星等
    var riseSetToday: RiseSet,    // 当天升起降落信息
    var riseSetTomorrow: RiseSet // 第二天升起降落信息
) : Serializable {
    var riseDate: Date? = null
    var setDate: Date? = null
    /**
     * Only state 2 causes the dates to be filled and gives a non-empty time string.
     */
    var riseSetState: Int = 4  // 保存最终的升降状态

    companion object {
        private const val TAG = "CelestialPosResult"
    }

    // 坐标有效性检查
    fun hasValidRa(): Boolean = ra != null
    fun hasValidDec(): Boolean = dec != null
    fun hasValidAlt(): Boolean = alt != null
    fun hasValidAz(): Boolean = az != null
    fun hasValidVmag(): Boolean = vmag != null

    fun isValid(): Boolean = hasValidRa() && hasValidDec() && hasValidAlt() && hasValidAz()

    fun isAboveHorizon(): Boolean = !hasValidAlt() || (alt!! <= 0)

    // 获取 RA/DEC 半径值
    fun getRaRadius(): Double? = ra
    fun getDecRadius(): Double? = dec

    // 获取 RA 小时值
    fun getRaH(): Double? = if (hasValidRa()) Math.toDegrees(ra!!) / 15 else null

    // 获取度数值
    fun getDecDegree(): Double? = if (hasValidDec()) Math.toDegrees(dec!!) else null
    fun getAltDegree(): Double? = if (hasValidAlt()) Math.toDegrees(alt!!) else null

    // 计算升起降落状态
    fun calculateRiseSet() {
        // Branches are tried in order and the first match wins, so a later branch only sees inputs
        // the earlier ones rejected; NaN marks a missing rise or set time.
        val riseSet: RiseSet = when {
            riseSetToday.rise.isNaN() && !riseSetToday.set.isNaN()
                    && !riseSetTomorrow.rise.isNaN() && riseSetTomorrow.set.isNaN() -> {
                RiseSet(4, Float.NaN, Float.NaN)
            }

            // 2. 今天升起在落下之前
            (riseSetToday.state == 2) && !riseSetToday.rise.isNaN()
                    && !riseSetToday.set.isNaN() && (riseSetToday.rise < riseSetToday.set) -> {
                RiseSet(2, riseSetToday.rise, riseSetToday.set)
            }

            riseSetToday.rise.isNaN() && !riseSetToday.set.isNaN() && riseSetTomorrow.state == 4 -> {
                RiseSet(4, Float.NaN, Float.NaN)
            }

            // 4. 今天落下在升起之前
            (riseSetToday.state == 2) && !riseSetToday.rise.isNaN()
                    && !riseSetToday.set.isNaN() && (riseSetToday.set < riseSetToday.rise)
                    && (riseSetTomorrow.state == 3) -> {
                // Example: with today in state 2, set 0.3 before rise 0.8, and tomorrow in state
                // 3, today's rise is paired with tomorrow's set.
                RiseSet(2, riseSetToday.rise, riseSetTomorrow.set)
            }

            (riseSetToday.state == 2) && !riseSetToday.rise.isNaN()
                    && !riseSetToday.set.isNaN() && (riseSetToday.set < riseSetToday.rise)
                    && (riseSetTomorrow.state == 4) -> {
                RiseSet(2, riseSetToday.rise, riseSetToday.set)
            }

            (riseSetToday.state == 2) && !riseSetToday.rise.isNaN()
                    && !riseSetToday.set.isNaN() && riseSetToday.rise > riseSetToday.set
                    && !riseSetTomorrow.set.isNaN() -> {
                // Reached only when tomorrow's state is neither 3 nor 4, because the two branches
                // above already take those cases with the same set-before-rise test.
                RiseSet(2, riseSetToday.rise, riseSetTomorrow.set)
            }

            !riseSetToday.rise.isNaN() && riseSetToday.set.isNaN() && !riseSetTomorrow.set.isNaN() -> {
                RiseSet(2, riseSetToday.rise, riseSetTomorrow.set)
            }

            // 7. 第二天可能升起
            riseSetToday.state != 2 && riseSetTomorrow.state == 2
                    && !riseSetTomorrow.rise.isNaN() && !riseSetTomorrow.set.isNaN() -> {
                RiseSet(2, riseSetTomorrow.rise, riseSetTomorrow.set)
            }

            riseSetToday.state == 3 -> {
                RiseSet(3, Float.NaN, Float.NaN)
            }

            riseSetToday.state == 4 -> {
                RiseSet(4, Float.NaN, Float.NaN)
            }

            // 10. 其他情况
            else -> {
                RiseSet(4, Float.NaN, Float.NaN)
            }
        }
        riseSetState = riseSet.state

        // 生成日期对象
        if (riseSetState == 2) {
            // Each time is passed through mjdToDate only when it is present, so a NaN leaves that
            // date null and it prints as --:--.
            riseDate = if (riseSet.rise.isNaN()) null else mjdToDate(riseSet.rise.toDouble())
            setDate = if (riseSet.set.isNaN()) null else mjdToDate(riseSet.set.toDouble())
        }
    }

    // 数据格式化方法
    fun formatRa(): String {
        if (!hasValidRa()) return ""

        // Example: a raH of 6.5 gives h 6 and m 30, and s is 23400 − 21600 − 1800 = 0, printed as
        // 06h 30m 00.0s.
        val raH = getRaH() ?: 0.0
        val h = floor(raH).toInt()
        val m = floor((raH - h) * 60).toInt()
        val s = raH * 3600 - h * 3600 - m * 60
        return String.format("%02dh %02dm %04.1fs", h, m, s)
    }

    fun formatDec(): String {
        // A null dec falls back to 0.0 and prints as +00° 00′ 00.0″. The sign is taken separately
        // and the parts are built from the absolute value, so −0.5° gives d 0 and m 30 and prints
        // as -00° 30′ 00.0″.
        val decDeg = getDecDegree() ?: 0.0
        val d = abs(decDeg).toInt()
        val m = (abs(decDeg) * 60 - d * 60).toInt()
        val s = abs(decDeg) * 3600 - d * 3600 - m * 60
        return String.format(
            "%s%02d° %02d′ %04.1f″",
            if (decDeg >= 0) "+" else "-", d, m, s
        )
    }

    fun formatAltShort(): String? {
        if (!hasValidAlt()) return ""

        val altDeg = getAltDegree()!!
        val d = abs(altDeg).toInt()
        // Only whole degrees are shown, truncated toward zero, with the sign read from alt itself;
        // an alt of −12.7° prints as -12°.
        return String.format(
            "%s%02d°",
            if (alt!! >= 0) "" else "-", d
        )
    }

    fun getFormatRaDec(): String {
        val raStr = formatRa()
        val decStr = formatDec()
        return """
             $raStr
             $decStr
             """.trimIndent()
    }

    fun getFormattedRiseSetTime(): String {
        if (riseSetState != 2) return ""
        // Times use HH:mm in the device locale and are joined by a hyphen, as in 19:05-04:30.
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        val riseStr = if (riseDate == null) "--:--" else formatter.format(riseDate!!)
        val setStr = if (setDate == null) "--:--" else formatter.format(setDate!!)
        return "$riseStr-$setStr"
    }
}

/*
 * Wraps one sky object: it parses the object's JSON properties and turns its cartesian position
 * vector into right ascension in hours and declination in degrees when it is built. Later calls to
 * calculateHorizontalCoordinates add altitude and azimuth for an observer and a time. Until then
 * coordinates stays null, and the altitude formatters and isBelowHorizon return fallback values.
 * Name, type and magnitude accessors read the parsed property, and some of them use !!, so they
 * throw if parsing gave no property.
 */
package com.belrorel.starmap

import com.belrorel.astronomy.AstronomyUtil
import com.belrorel.astronomy.HorizontalCoordinates
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.floor
import kotlin.math.sqrt

class SteSubObj(
    var objptr: Long,
    var type: Int,
    var propertyJson: String,
    var pvo: DoubleArray,
    var vmag: Double,
    var needRelease: Boolean
) {

    companion object {

        /**
         * Builds an object with objptr and type -1, vmag -1.0 and needRelease false, whose JSON
         * gives "Unknown" as both name and type.
         */
        fun createUnknownObj(pvo: DoubleArray) =
            SteSubObj(-1, -1, """{ "names": ["Unknown"], "types":["Unknown"]}""", pvo, -1.0, false)

    }

    private val TAG = javaClass.simpleName

    var ra:Double = 0.0
    var dec:Double = 0.0
    var coordinates:HorizontalCoordinates? = null
    var steSubProperty: SteSubProperty? = null

    /**
     * This block must stay below the ra and dec initializers, because those run in declaration
     * order and would otherwise overwrite the values eraC2s sets with 0.0.
     */
    init {
        initData()
    }

    /**
     * Tries the formatted name first and then the parent name. The result is computed only once,
     * so later changes to steSubProperty do not update it.
     */
    val planetType: PlanetType? by lazy {
        PlanetType.getType(getFormattedName()) ?:  if (steSubProperty?.parent != null) PlanetType.getType(steSubProperty?.parent!!) else null
    }

    fun initData() {
        steSubProperty = SteSubProperty.parseStarData(propertyJson)
        eraC2s()
    }

    private fun formatStarTimeByCalendar(starTime:Long):Array<Int>{
        val date = Array<Int>(6){0}
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = starTime
        // The zone is set to UTC before any field is read, so the components come out in UTC
        // whatever the device zone is. The result is [year, month (1-12), day, hour, minute,
        // second].
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        val year = calendar[Calendar.YEAR]        // year
        val month = calendar[Calendar.MONTH] + 1  // month
        val day = calendar[Calendar.DAY_OF_MONTH] // day number
        val hour = calendar[Calendar.HOUR_OF_DAY] // hour in 24hr time (0 - 23)
        val minute = calendar[Calendar.MINUTE]    // minutes
        val seconds = calendar[Calendar.SECOND]    // seconds

        date[0] = year
        date[1] = month
        date[2] = day
        date[3] = hour
        date[4] = minute
        date[5] = seconds
        date.joinToString(",")
        return date
    }

    fun calculateHorizontalCoordinates(lon: Double, lat: Double, starTime: Long) {
        val date = formatStarTimeByCalendar(starTime)
        coordinates = AstronomyUtil.getObjectHorizontalCoordinatesFromTime(ra, dec, lon, lat, date[0], date[1], date[2], date[3], date[4], date[5])
    }

    fun displayName(): String? {
        if(getNativeName().isNullOrBlank()){
            return getFormattedName()
        }
        return getNativeName()
    }

    // Converts the cartesian position vector into right ascension (hours) and declination (degrees)
    fun eraC2s(){
        val x = pvo[0]
        val y = pvo[1]
        val z = pvo[2]
        // This is the squared distance from the z axis. When it is zero the right ascension is
        // undefined and is set to 0.
        val r = x * x + y * y
        var raValue = atan2(y,x)
        // Converts radians to degrees and then to hours at 15° per hour. For example, x=0 and y=1
        // give π/2, which is 90° or 6h.
        raValue = if(r == 0.0)0.0 else raValue * (180 / PI) / 15.0
        var decValue = atan2(z, sqrt(r))
        decValue = if( z == 0.0) 0.0 else decValue * (180 / PI)
        // atan2 gives values from -12h to 12h. Adding 24 and taking the remainder maps them into
        // [0, 24), so -6 becomes 18.
        ra = (raValue + 24) % 24
        dec =  when {
            decValue > 90 -> {
                180 - decValue
            }
            decValue < -90 -> {
                -180 - decValue
            }
            else -> {
                decValue
            }
        }
    }



    @JvmName("getRaH")
    fun getRa():Double{
        return ra
    }

    fun getDecDegree(): Double {
        return dec
    }

    fun getDecRadius(): Double {
        return Math.toRadians(this.dec)
    }

    fun getRaRadius(): Double {
        // Converts hours to degrees by multiplying by 15, then converts degrees to radians.
        return Math.toRadians(ra * 15)
    }

    fun formatRa():String{
        // For example, ra=5.5 gives 5h, then floor(0.5·60)=30m, then 19800−18000−1800=0s, so the
        // result is "05h 30m 00.0s".
        val raRaH = floor(ra).toInt()
        val raRaM = floor((ra - raRaH) *  60).toInt()
        val raRaS = ra * 3600 - raRaH * 3600 - raRaM * 60
        return  "%02dh %02dm %04.1fs".format(raRaH,raRaM,raRaS)
    }


    fun formatDec(): String {
        // Works on the absolute value and adds the sign at the end. For example, dec=-12.5 gives
        // "-12° 30′ 00.0″", and a dec of 0 gets "+".
        val decDecD = abs(dec).toInt()
        val decDecM = (abs(dec) * 60 - decDecD *  60).toInt()
        val decDecS = abs(dec) * 3600 - decDecD * 3600 - decDecM * 60
        val c = if (dec >= 0) "+" else "-"
        return  "%s%02d° %02d′ %04.1f″".format(c,decDecD,decDecM,decDecS)
    }

    fun getFormatAltShort(): String {
        // Returns "0°" when no horizontal coordinates have been computed yet.
        val coordinates = this.coordinates ?: return "0°"
        return coordinates.formatAltShort()
    }

    fun getFormatAziAlt() : String {
        coordinates.toString()
        val coordinates = coordinates ?: return ""
        return """
     ${coordinates.formatAzi()}
     ${coordinates.formatAlt()}
     """.trimIndent()
    }

    fun getFormatRaDec():String{
        return """
             ${formatRa()}
             ${formatDec()}
             """.trimIndent()

    }


    fun getDoubleVMag(): Double {
        // A NaN or zero magnitude falls back first to the model's Vmag, then to BVMag, and last to
        // the stored value.
        if(vmag.isNaN() || vmag == 0.0) return steSubProperty?.model_data?.Vmag ?: (steSubProperty?.model_data?.BVMag ?: vmag)
        return vmag
    }
    fun getFormattedName(): String {
        return steSubProperty?.mainFormattedName() ?: ""
    }

    fun getOthersFormattedName():String?{
        return steSubProperty?.getFormattedNamesConcatenated()
    }

    fun getNames(): List<String> {
        return steSubProperty?.names ?: emptyList()
    }

    fun getNativeName() : String? {
        return steSubProperty?.native
    }

    fun getOriginalName(): String{
        return steSubProperty?.originName() ?: ""
    }

    val typeResId
        get() = steSubProperty!!.getTypeResId()

    fun getSteStarType(): SteStarType {
        return steSubProperty!!.getSteStarType()
    }

    fun isSunOrMoon(): Boolean {
        // Requires both the SolarLunar sort type and a formatted name that PlanetType recognises.
        return getSteStarType().sortType === AtlasSortType.SolarLunar && PlanetType.getType(getFormattedName()) != null
    }

    fun isBelowHorizon(): Boolean {
        // Returns false until calculateHorizontalCoordinates has run.
        val coordinates = this.coordinates ?: return false
        return coordinates.isBelowHorizon()
    }

    fun getParentName(): String? {
        return this.steSubProperty?.parent
    }

    override fun toString(): String {
        return "SteSubObj{objptr=$objptr, type=$type, propertyJson='$propertyJson', pvo=${pvo.contentToString()}, vmag=$vmag, needRelease=$needRelease}"
    }
}

/*
 * Turns raw shooting details into display text and holds them in a parcelable class. Each helper
 * copes with missing input: a blank f-number comes back unchanged, a null white balance becomes a
 * dash, and blank location parts are dropped. The order of the location parts follows the current
 * app language.
 */
package com.belrorel.dwarflab.data.bean.album

import android.os.Parcelable
import com.belrorel.lib_base.utils.LanguageUtils
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.parcelize.Parcelize
import unnamed.AppLanguage
import unnamed.AppLog
/**
 * Adds the prefix only when it is absent, ignoring case, so "2.8" becomes "f/2.8" and "F/2.8"
 * stays as it is.
 */
fun String?.appendFNumberUnit(): String?{
    if (this.isNullOrBlank()){
        return this
    }
    return if (startsWith("f/", ignoreCase = true)) this else "f/${this}"
}

fun getLocationStr(country: String?, province: String?, city: String?, district: String?, leverCity: Boolean? = null): String {
    val language = AppLanguage.fromLocale(LanguageUtils.getLanguageType().locale)
    val textList = arrayListOf<String>()
    if(!country.isNullOrBlank()){
        textList.add(country)
    }
    if(!province.isNullOrBlank()){
        textList.add(province)
    }
    if(!city.isNullOrBlank()){
        textList.add(city)
    }
    // A true leverCity leaves out the district even when it is present, while null or false keep
    // it.
    if(leverCity != true && !district.isNullOrBlank()){
        textList.add(district)
    }
    AppLog.log("getLocationStr", "language:$language textList:${textList}")
    // Chinese, Japanese and Korean keep the largest region first; other languages list the smallest first
    return if(language == AppLanguage.ZH || language == AppLanguage.JA || language == AppLanguage.KO) textList.joinToString(", ") else textList.reversed().joinToString(", ")
}

fun getVideoBitRate(length: Int, byte: Long): String {
    // Integer division, so length must not be zero.
    val bitRateValue = byte * 8 / length
    val bitRate = bitRateValue / 1000000.0
    // Below 5 million the value is shown in thousands, truncated: 2,500,000 bytes over length 10
    // gives 2,000,000 and "2000kbps", while 12,500,000 bytes gives "10.00mbps".
    if(bitRate < 5){
        return "${bitRateValue/1000}kbps"
    }
    var bigD = BigDecimal(bitRate.toString())
    bigD = bigD.setScale(2, RoundingMode.HALF_DOWN)
    return "${bigD}mbps"
}

fun whiteBalanceText(wb: Int?): String {
    if(wb == null){
        return "-"
    }
    // Only 0 reads as AWB, and every other value reads as MWB.
    return if(wb == 0) "AWB" else "MWB"
}

/**
 * Shooting details of one album item (its EXIF, or the parameters of a panorama), as the device
 * lists them. Every field may be absent.
 */
@Parcelize
data class AlbumExifInfo(
    val cameraId: Int? = null,
    val focalLength: String? = null,
    val fNumber: String? = null,
    val exposureTime: String? = null,
    val gainValue: Int? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null,
    val panoRows: Int? = null,
    val panoCols: Int? = null,
    val whiteBalance: Int? = null,
    val gpsCountryRegion: String? = null,
    val gpsProvince: String? = null,
    val gpsCity: String? = null,
    val gpsDistrict: String? = null,
    val iso: Int? = null,
    val gpsAltitude: Double? = null,
    val gpsLatitude: Double? = null,
    val gpsLongitude: Double? = null
) : Parcelable

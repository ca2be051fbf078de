/*
 * Holds the watermark options chosen for an image: whether the device name and logo are shown, how
 * the location is shown, and optional custom location text, signature and font name. It is
 * Parcelable, so a whole set of options can travel in a Bundle. The location mode is stored as the
 * enum's name string and turned back into a LocationType on each read, with null or unknown names
 * falling back to Location. fromStyle seeds a fresh set of options from a style's default show
 * fields.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.content.Context
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.StringRes
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import unnamed.ShowField
import unnamed.StringResourceIds

@Parcelize
@Keep
data class WaterMaskInfo(
    var selectDeviceName: Boolean = true,
    var selectDwarflabLogo: Boolean = false,
    var locationTypeName: String? = null,
    var customLocation: String? = null,
    var customSign: String? = null,
    var signFontName: String? = null,
) : Parcelable {

    /**
     * Derived on every read and excluded from the parcel, so only locationTypeName is written and
     * restored.
     */
    @IgnoredOnParcel
    val locationType: LocationType
        get() = LocationType.fromName(locationTypeName)

    companion object {

        // Each flag is true only when the style's defaultShowField contains the matching
        // ShowField; customLocation, customSign and signFontName stay null.
        fun fromStyle(style: WaterMaskStyle): WaterMaskInfo {
            return WaterMaskInfo(
                selectDeviceName = style.defaultShowField.contains(ShowField.DeviceInfo),
                selectDwarflabLogo = style.defaultShowField.contains(ShowField.DwarflabLogo),
                locationTypeName = if (style.defaultShowField.contains(ShowField.Location)) {
                    LocationType.Location.name
                } else {
                    // NotDisplay is stored explicitly because a null name would be read back by
                    // fromName as Location.
                    LocationType.NotDisplay.name
                },
            )
        }
    }

    enum class LocationType {
        Location,
        Address,
        NotDisplay,
        Custom;

        @get:StringRes
        val titleRes: Int
            get() = when (this) {
                Location -> StringResourceIds.album_256
                Address -> StringResourceIds.album_257
                NotDisplay -> StringResourceIds.album_252
                Custom -> StringResourceIds.template_6
            }

        companion object {
            fun fromName(
                name: String?
            ): LocationType {
                // The match is exact and case-sensitive, so "Address" gives Address, while
                // "address" or null gives Location.
                return entries.firstOrNull { it.name == name } ?: Location
            }

            fun fromTitle(
                title: String?,
                context: Context
            ): LocationType {
                // This reverse lookup compares against strings resolved in the given context's
                // current locale, so a title stored under another locale matches nothing and
                // yields Location; if two titles resolve to the same text, the one declared first
                // wins.
                return entries.firstOrNull { context.getString(it.titleRes) == title } ?: Location
            }
        }
    }
}

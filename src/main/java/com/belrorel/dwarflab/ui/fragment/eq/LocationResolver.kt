package com.belrorel.dwarflab.ui.fragment.eq

import android.content.Context
import android.location.Geocoder
import android.location.Location
import com.belrorel.lib_base.utils.LanguageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AddressFormatter
import unnamed.StringResourceIds
import unnamed.ResourceHelper

/**
 * Resolves a human-readable address from a [Location] and updates the UI.
 *
 * Geocoding runs in the caller's context; the UI is updated on Main.
 *
 * @param fragment The parent EQModeFragment
 * @param location The location to resolve
 * @param unknownMessage String to display when address is unavailable
 * @param context Context for string resolution
 */
internal class LocationResolver(
    private val fragment: EQModeFragment,
    private val location: Location,
    private val unknownMessage: String,
    private val context: Context
) {
    /**
     * Geocoder throws IOException when its service is unreachable and IllegalArgumentException for
     * out-of-range coordinates, and both show unknownMessage.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun run() {
        // The app's locale is used so the address reads in the app language rather than the device
        // language.
        val locale = LanguageUtils.getLocaleFromContext(fragment.requireContext())
        val geocoder = Geocoder(fragment.requireContext(), locale)
        try {
            // This lookup blocks and runs on the caller's dispatcher. Only one result is requested
            // because only the first address is used.
            @Suppress("DEPRECATION")
            val addresses = geocoder.getFromLocation(
                location.latitude,
                location.longitude,
                1
            )
            // 拼装地址字符串
            val locationName: String? = addresses?.firstOrNull()?.let { address ->
                AddressFormatter.format(address, fragment.requireContext())
            }
            // The view is touched only on Main, since run() may be on a background dispatcher.
            withContext(Dispatchers.Main) {
                // A null result, an empty list or a blank formatted address all fall back to
                // unknownMessage.
                fragment.binding.tvEQModeLocation.text = if (!locationName.isNullOrBlank()) {
                    ResourceHelper.getString(
                        context,
                        StringResourceIds.settings_location_3,
                        locationName
                    )
                } else {
                    unknownMessage
                }
            }
        } catch (e: Exception) {
            // 异常时显示未知
            withContext(Dispatchers.Main) {
                fragment.binding.tvEQModeLocation.text = unknownMessage
            }
            e.printStackTrace()
        }
    }
}

package unnamed

import android.location.Geocoder
import android.location.Location
import com.belrorel.dwarflab.base.App
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reverse geocoding of a location into LocationInfo entries with the platform Geocoder, run on the
 * IO dispatcher. Null when there is no location, the device has no geocoder, or the lookup fails.
 */
object Geocoder2 {

    suspend fun getLocationInfo(location: Location?): List<LocationInfo>? =
        location?.let { reverseGeocode(it) }

    suspend fun reverseGeocode(location: Location): List<LocationInfo>? = withContext(Dispatchers.IO) {
        if (!Geocoder.isPresent()) return@withContext null
        runCatching {
            @Suppress("DEPRECATION")
            Geocoder(App.context, Locale.getDefault()).getFromLocation(location.latitude, location.longitude, 1)
        }.getOrNull()?.map { address ->
            LocationInfo(
                location.latitude,
                location.longitude,
                location.altitude,
                address.countryCode.orEmpty(),
                address.countryName.orEmpty(),
                address.adminArea.orEmpty(),
                (address.locality ?: address.subAdminArea).orEmpty(),
                address.subLocality.orEmpty(),
                (0..address.maxAddressLineIndex).map { address.getAddressLine(it) },
            )
        }
    }
}

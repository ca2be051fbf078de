package unnamed

import android.content.Context
import android.location.Address

/** A place's name for the screen: its locality, region and country, as the geocoder gives them. */
object AddressFormatter {
    fun format(address: Address, context: Context): String =
        listOfNotNull(address.locality ?: address.subAdminArea, address.adminArea, address.countryName)
            .filter { it.isNotBlank() }.distinct().joinToString(", ")
}

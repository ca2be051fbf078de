package unnamed

import android.content.Context

/** Reads the region list shipped in assets/region.json: index groups, each with its regions. */
object RegionJsonReader {
    private const val FILE = "region.json"

    fun read(context: Context): String =
        context.assets.open(FILE).bufferedReader().use { it.readText() }
}

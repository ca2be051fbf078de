/*
 * Reads the sky render view's observer right ascension and declination through the native library
 * and converts them to horizontal coordinates at the app's current location. It then logs both
 * values alongside the finder response. The computed coordinates are used only for logging.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.allskyrender.AllSkyTextureRenderView
import com.belrorel.allskyrender.NativeLib
import com.belrorel.astronomy.AstronomyUtil
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.proto.AstroProto
import unnamed.SkyMathUtils
import unnamed.AppLog
// SkyTargetFinderJob - 星空寻星任务
class SkyTargetFinderJob(
    private val view: AllSkyTextureRenderView,
    private val response: AstroProto.ResStartSkyTargetFinder
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // The native call fills this two-element array in place, with right ascension at index 0
        // and declination at index 1.
        val coord = doubleArrayOf(0.0, 0.0)
        NativeLib.getObserverRaDec(view.nativeHandle, coord)
        val ra = coord[0]
        val dec = coord[1]
        val location = App.appViewModelInstance.locationLive.value
        // With no known location, longitude and latitude both fall back to 0.0.
        val coordinates =
            AstronomyUtil.getObjectHorizontalCoordinates(
                SkyMathUtils.radiansToHours(ra),
                SkyMathUtils.toDegreesWrapped(dec),
                location?.longitude ?: 0.0,
                location?.latitude ?: 0.0
            )
        AppLog.log("AR找银河", "skyFinderResponse: $response, ra: ${SkyMathUtils.radiansToHours(ra)}, dec: ${SkyMathUtils.toDegreesWrapped(dec)}")
        AppLog.log("AR找银河", "skyFinderResponse coordinates: $coordinates")
    }
}

/*
 * Reads the observer's RA/Dec from the native sky renderer and converts them to hours and degrees.
 * It then computes horizontal coordinates at the phone's location and logs both with the
 * sky-finder response. Nothing is returned or stored; the work is logging only.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.allskyrender.AllSkyTextureRenderView
import com.belrorel.allskyrender.NativeLib
import com.belrorel.astronomy.AstronomyUtil
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.proto.AstroProto
import unnamed.SkyMathUtils
import unnamed.AppLog
/**
 * 记录 AR 找银河时观察者的赤经赤纬及对应的地平坐标。
 */
class SkyTargetFinderJob2(private val view: AllSkyTextureRenderView, private val result:AstroProto.ResStartSkyTargetFinder) {

    operator fun invoke() {
        val raDecArray = doubleArrayOf(0.0, 0.0)
        // The native call fills the two-element array in place, with RA at index 0 and Dec at
        // index 1.
        NativeLib.getObserverRaDec(view.nativeHandle, raDecArray)
        val skyFinderResponse = result
        val ra = raDecArray[0]
        val dec = raDecArray[1]
        val location = App.instance.locationLiveData.value
        // Without a known location, longitude and latitude both fall back to 0.0, so the
        // coordinates are computed for that point.
        val coordinates = AstronomyUtil.getObjectHorizontalCoordinates(SkyMathUtils.radiansToHours(ra), SkyMathUtils.toDegreesWrapped(dec), location?.longitude ?: 0.0, location?.latitude ?: 0.0)
        AppLog.log("AR找银河", "skyFinderResponse: $skyFinderResponse, ra: ${SkyMathUtils.radiansToHours(ra)}, dec: ${SkyMathUtils.toDegreesWrapped(dec)}")
        AppLog.log("AR找银河", "skyFinderResponse coordinates: $coordinates")
    }
}

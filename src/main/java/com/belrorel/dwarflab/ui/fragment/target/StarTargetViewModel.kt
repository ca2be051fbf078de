/*
 * Holds the state of a sky target chosen for a goto: RA and Dec entry fields, the selected
 * category, a horizon check result and a message resource for the UI. checkTargetHorizon stores
 * the target and posts whether it is above the horizon. buildManualTarget turns the entry fields
 * into a target, and goToTarget sends the stored target over the websocket. Because goToTarget
 * reads the stored target, a target must be set first, either directly or through
 * checkTargetHorizon. canDisplay and canTrack are derived from isBlocked and stage through
 * MediatorLiveData.
 */
package com.belrorel.dwarflab.ui.fragment.target

import android.location.Location

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.belrorel.astronomy.AstronomyUtil
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.StarTargetCategory
import com.belrorel.dwarflab.data.bean.ws.request.WsStartGoToDSOReq
import com.belrorel.dwarflab.data.bean.ws.request.WsStartGoToSolarSystemReq
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.AstronomyData
import com.belrorel.dwarflab.net.websocket.MyWsManager
import unnamed.AppLog
class StarTargetViewModel : BaseViewModel() {
    /**
     * Target currently selected for the horizon check and goto.
     */
    var target: AstronomyData? = null

    /**
     * Selected target category.
     */
    var category = MutableLiveData(StarTargetCategory.SolarLunar)

    /**
     * The two mediators combine this flag with stage, and a null value counts as false.
     */
    var isBlocked = MutableLiveData(false)

    /**
     * Target name.
     */
    var name = MutableLiveData("")

    /**
     * True while not blocked and the stage is 0.
     */
    var canDisplay: MediatorLiveData<Boolean> = MediatorLiveData()

    /**
     * True while blocked and the stage is 0.
     */
    var canTrack: MediatorLiveData<Boolean> = MediatorLiveData()

    /**
     * Both derived flags require this to be 0, so any other value makes both false.
     */
    var stage = MutableLiveData(0)

    /**
     * Whether the target is above the horizon: 0 not checked, 1 above, 2 below.
     */
    var horizonState = MutableLiveData(0)

    /**
     * Right ascension hours.
     */
    var raHour = MutableLiveData(0)

    /**
     * Right ascension minutes.
     */
    var raMinute = MutableLiveData(0)

    /**
     * Right ascension seconds.
     */
    var raSecond = MutableLiveData(0)

    /**
     * Sign of the declination.
     */
    var decPositive = MutableLiveData(true)

    /**
     * Declination degrees.
     */
    var decDegree = MutableLiveData(0)

    /**
     * Declination minutes.
     */
    var decMinute = MutableLiveData(0)

    /**
     * Declination seconds.
     */
    var decSecond = MutableLiveData(0)

    /**
     * checkTargetHorizon assigns this through value, not postValue, so that method must run on the
     * main thread.
     */
    var messageRes = MutableLiveData<Int>()

    /**
     * Each mediator listens to both sources and reads the other one's current value, so it
     * recomputes whenever either changes. For example, isBlocked true with stage 0 gives
     * canDisplay false and canTrack true, while stage 1 gives false for both.
     */
    init {
        canDisplay.addSource(isBlocked) {
            this@StarTargetViewModel.canDisplay.value =
                !it && stage.value == 0
        }

        canDisplay.addSource(stage) {
            this@StarTargetViewModel.canDisplay.value =
                !(isBlocked.value ?: false) && it == 0
        }

        canTrack.addSource(isBlocked) {
            this@StarTargetViewModel.canTrack.value =
                it && stage.value == 0
        }

        canTrack.addSource(stage) {
            this@StarTargetViewModel.canTrack.value =
                (isBlocked.value ?: false) && it == 0
        }
    }


    /*
    * Checks whether the target is above the horizon at the given location
    */
    fun checkTargetHorizon(location: Location?, target: AstronomyData) {
        // The target is stored before the location is checked, so goToTarget can still use it
        // after a location failure.
        this.target = target
        horizonState.postValue(0)
        AppLog.log("StarTargetViewModel", "checkTargetHorizon latitude:${location?.latitude},Longitude:${location?.longitude}")
        if (location == null) {
            messageRes.value = (R.string.text_goto_locate_failure)
            AppLog.log("StarTargetViewModel", "\u672a\u83b7\u53d6\u5230\u4f4d\u7f6e\u4fe1\u606f")
            return
        } else if (location.latitude == 0.0 && location.longitude == 0.0) {
            messageRes.value = (R.string.text_goto_locate_failure)
            return
        }
        if (target.category == StarTargetCategory.SolarLunar.categoryInt ||
            target.category == StarTargetCategory.Planet.categoryInt
        ) {
            // Passes id minus one, so id 3 is sent as 2, with longitude ahead of latitude.
            val solarObjectAboveHorizon = AstronomyUtil.isSolarObjectAboveHorizon(
                target.id - 1,
                location.longitude, location.latitude)
            horizonState.postValue(if (solarObjectAboveHorizon) 1 else 2)
        } else {
            // Deep-sky objects are checked from their stored RA and Dec, again with longitude
            // ahead of latitude.
            val objectAboveHorizon =
                AstronomyUtil.isObjectAboveHorizon(
                    target.ra,
                    target.dec,
                    location.longitude,
                location.latitude)
            horizonState.postValue(if (objectAboveHorizon) 1 else 2)
        }
    }

    fun buildManualTarget(): AstronomyData {
        // The !! operators require every field to be non-null, and the defaults are 0. For
        // example, 5h 30m 36s gives 5 + 0.5 + 0.01 = 5.51 hours.
        val ra = raHour.value!! + raMinute.value!! / 60.0 + raSecond.value!! / 3600.0

        val raFinalData = ra * 1.0

        // The sign is applied to the whole sum, so a negative 0° 30' 0" gives -0.5 even though the
        // degree field is 0.
        val decFinalDta = (decPositive.value!!).let { positive ->
            (decDegree.value!! + decMinute.value!! / 60.0 + decSecond.value!! / 3600.0) * if (!positive) { -1.0 } else { 1.0 }
        }

        // The result is only returned with id -1 and is not stored in target, so the caller must
        // assign it before goToTarget.
        val tempTarget = AstronomyData(
            -1, "Manual", "", "",
            raFinalData, decFinalDta, 0.0, "unknown", "", 0
        )

        return tempTarget
    }

    override fun loadData() {

    }

    /**
     * Does nothing without a target or a MyWsManager instance. Sun, Moon and planets are sent by id
     * with the observer location; everything else is sent by RA and Dec.
     */
    fun goToTarget(){
        if (target != null) {

            if (target!!.category == StarTargetCategory.SolarLunar.categoryInt
                || (target?.category == StarTargetCategory.Planet.categoryInt)) {
                val id = (target!!.id)
                // When the app has no location, 0.0 is sent for both longitude and latitude.
                val lon = App.appViewModel.location.value?.longitude ?: 0.0
                val lat = App.appViewModel.location.value?.latitude ?: 0.0
                // The name is the title followed directly by the subtitle, with no separator.
                val wsStartGoToSolarSystemReq = WsStartGoToSolarSystemReq(id, lon, lat,
                    (target?.title+target?.subtitle)
                )
                // If getInstance returns null, the safe call sends nothing and reports no error.
                MyWsManager.getInstance()?.sendBytes(wsStartGoToSolarSystemReq.wsPacketByteString)
            } else {
                // Targets outside the Sun, Moon and planet categories are sent by RA and Dec only,
                // without the observer location.
                val wsStartGoToDSOReq =
                    WsStartGoToDSOReq(target!!.ra, target!!.dec, (target?.title+target?.subtitle))
                MyWsManager.getInstance()?.sendBytes(wsStartGoToDSOReq.wsPacketByteString)
            }
        }
    }
}

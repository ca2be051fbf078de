package unnamed

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType

/** Switches the app's camera mode (AppViewModel.camModeLive), which the capture screens follow. */
object CamModeHelper {

    /** Sets [mode]; the same mode is set again only when [force] is true. */
    fun switchCamMode(mode: CamModeType, force: Boolean) {
        val live = App.appViewModel.camModeLive
        if (!force && live.value == mode) return
        live.postValue(mode)
    }

    fun switchMode(mode: CamModeType) = switchCamMode(mode, false)
}

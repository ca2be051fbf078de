/*
 * Wraps one dark-frame record from the device with a Tele or wide flag and a selection state,
 * decides whether the frame may be deleted, and renders a label in the user's temperature unit.
 */
package com.belrorel.dwarflab.data.bean.camera

import com.belrorel.dwarflab.proto.AstroProto
import unnamed.formatDecimal
import unnamed.BundleKeys
import unnamed.ConfigStore

data class DarkFrameBean(val darkFrame: AstroProto.ResGetDarkFrameInfo, val isTele: Boolean = true, var isSelected: Boolean = false) {
    /**
     * Read once at construction from ConfigStore, defaulting to 0, so a later unit change is not
     * reflected by an existing instance.
     */
    val curTempUnit =  ConfigStore.getInt(BundleKeys.temperatureUnitKey(), 0)
    val isDeletable: Boolean
        get() {
            // Three exposures (15, 30 and 60) at gain 60 are protected, at binIndex 0 for Tele and
            // binIndex 1 otherwise; any other combination is deletable.
            return if (isTele) {
                !((darkFrame.expName == "15" && darkFrame.gainName == "60" && darkFrame.binIndex == 0) || (darkFrame.expName == "30" && darkFrame.gainName == "60" && darkFrame.binIndex == 0)
                        || (darkFrame.expName == "60" && darkFrame.gainName == "60" && darkFrame.binIndex == 0))
            } else {
                !((darkFrame.expName == "15" && darkFrame.gainName == "60" && darkFrame.binIndex == 1) || (darkFrame.expName == "30" && darkFrame.gainName == "60" && darkFrame.binIndex == 1)
                        || (darkFrame.expName == "60" && darkFrame.gainName == "60" && darkFrame.binIndex == 1))
            }
        }

    override fun toString(): String {
        var msg = "${darkFrame.expName}s/${darkFrame.gainName}/${darkFrame.binName}"
        if (curTempUnit == 1) {
            // Unit 1 converts to Fahrenheit, so 20 ℃ gives 32 + 36 = 68 ℉; any other unit prints
            // the Celsius value unchanged.
            msg += ", " + formatDecimal(32 + darkFrame.temperature * 1.8, 1) + " ℉"
        } else {
            msg += ", ${darkFrame.temperature}℃"
        }
        return msg
    }
}

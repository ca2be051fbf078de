/*
 * Describes the quick-settings entry for one camera type, shown with the QuickParams layout. Its
 * subtitle summarises gain, resolution and exposure for the current shooting tech. Those three
 * values are looked up through getParam on every subTitle call, so the text follows whatever the
 * lookups return at that moment.
 */
package com.belrorel.dwarflab.data.bean.capture

import android.content.Context
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType
import com.belrorel.dwarflab.manager.CameraStateManager
import unnamed.StringResourceIds
import unnamed.getParam

/**
 * Equality, hashing and copy use only name, paramId and cameraType.
 */
data class QuickSetParam(override val name: String, override val paramId: Long, val cameraType: CameraType) :BaseParam(name, paramId) {

    override val paramType: ParamType=ParamType.QUICK_SET

    override val settingLayoutType: ParamSettingLayoutType
       get() = ParamSettingLayoutType.QuickParams


    override fun title(context: Context): String {
        return context.getString(StringResourceIds.camera_astro_331)
    }


    /**
     * Holds the text built by the last subTitle(context) call, or null before the first one.
     */
    var subTitle: String?=null

    override fun subTitle(context: Context): String {
       // If no shooting tech has been published yet, the subtitle is empty and the cached subTitle
       // is left unchanged.
       val tech= CameraStateManager.getShootingTechLiveData().value ?: return ""
        // Parts are joined with "/": gain 80, a resolution named 4K and exposure 30 give
        // "80/4K/30". Each part is skipped when its lookup has the wrong type, so a missing gain
        // makes the text start with "/".
        val strBuilder = StringBuilder()
        val gainParam= getParam(cameraType, ParamType.GAIN, tech)
        if(gainParam is GainParam){
            strBuilder.append(gainParam.currentValue)
        }
        val imageParam= getParam(cameraType, ParamType.RESOLUTION, tech)
        if(imageParam is EnumParam<*>){
            strBuilder.append("/${context.getString(imageParam.currentValue.nameResId)}")
        }
        val exposureParam= getParam(cameraType, ParamType.EXP, tech)
        if (exposureParam is ExposureParam){
            strBuilder.append("/${exposureParam.currentValue}")
        }
        subTitle=strBuilder.toString()
        return strBuilder.toString()
    }

}

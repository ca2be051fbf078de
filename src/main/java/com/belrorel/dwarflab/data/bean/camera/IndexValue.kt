/*
 * A named option at an index that the ruler picker can show. Its title is either the raw name or a
 * localized string chosen from the parameter id, the camera id and the index.
 */
package com.belrorel.dwarflab.data.bean.camera

import android.content.Context
import com.belrorel.dwarflab.ui.widget.picker.RulerView
import unnamed.ResourceHelper
import unnamed.StringResourceIds

data class IndexValue(
    var index: Int,
    var name: String,
) : RulerView.RulerTickItem {

    override fun getTitle(): String {
        return name
    }

    /**
     * Only the AIEnhance feature at indexes 0 and 1 and the Infrared camera parameter get
     * localized labels. For Infrared, camera 1 has two labels and every other camera has three.
     */
    fun getTitle(context: Context, camId: Int, id: Int, isFeature: Boolean): String {
        if (isFeature) {
            if (id == FeatureParamType.AIEnhance.id) {
                when (index) {
                    0 -> return ResourceHelper.getString(context, StringResourceIds.action_27)
                    1 -> return ResourceHelper.getString(context, StringResourceIds.action_26)
                }
            } else if (id == FeatureParamType.AstroDisplaySource.id) {
                // Gives the same result as the general fallback below.
                return name
            }
        } else {
            if (id == CameraParamType.Infrared.id) {
                if (camId == 1) {
                    when (index) {
                        0 -> {
                            return ResourceHelper.getString(context, StringResourceIds.camera_parameter_8)
                        }

                        1 -> {
                            return ResourceHelper.getString(context, StringResourceIds.camera_parameter_9)
                        }
                    }
                } else {
                    when (index) {
                        0 -> {
                            return ResourceHelper.getString(context, StringResourceIds.camera_parameter_26)
                        }

                        1 -> {
                            return ResourceHelper.getString(context, StringResourceIds.camera_parameter_27)
                        }

                        2 -> {
                            return ResourceHelper.getString(context, StringResourceIds.camera_parameter_28)
                        }
                    }
                }

            }
        }
        // Fallback for every unmatched case, for example Infrared on camera 1 at index 2.
        return name
    }

}

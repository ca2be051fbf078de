/*
 * Ruler tick that labels a rotation in degrees; positive values get a plus sign, so 30 shows
 * "+30°".
 */
package com.belrorel.dwarflab.data.bean.atlas

import com.belrorel.dwarflab.ui.widget.picker.RulerView

/**
 * 旋转显示刻度
 */
class PreviewFrameRotationGear(val rotationDeg: Int) : RulerView.RulerTickItem {
  override fun getTitle(): String {
    return when {
        rotationDeg > 0 -> "+${rotationDeg}°"
        else -> "${rotationDeg}°"
      }

  }
}

/*
 * Right-side action states, where only NORMAL and MODE report that the right-side auxiliary
 * controls are shown.
 */
package com.belrorel.dwarflab.data.bean.capture

enum class RightActionType {
    NORMAL,
    FOCUS,
    PARAMETER,
    TECHNOLOGY,
    TECHNOLOGY_SETTING,
    MODE,
    LongPressStop;

    fun isShowRightSideAuxiliaryControls():Boolean{
        return when(this){
            NORMAL,MODE->true
            else -> false
        }
    }
}

/*
 * Holds the mutable current mode, gear, scene and continuous value of one camera parameter. isAuto
 * is true only when auto is supported and autoMode is 0.
 */
package com.belrorel.dwarflab.data.bean.camera

data class ParamCurrentInfo(
    var hasAuto: Boolean = false,
    var autoMode: Int = 1, // 0:auto
    var currentModeIndex: Int = 0,
    var currentGearIndex: Int = 0,
    var gearIndex: Int = 0,
    var currentSceneIndex: Int = 0,
    var sceneIndex: Int = 0,
    var continueValue: Double = 0.0,
) {
    val isAuto: Boolean get()=  hasAuto && autoMode == 0

    /**
     * Sets currentGearIndex to the list position whose index equals value. With a null list or no
     * match, it keeps its old value; for indexes 10, 20, 30 and value 20 it becomes 1.
     */
    fun setGearIndex(value:Int , values:List<IndexValue>?){
        gearIndex = value
        if(values == null) return
        values.forEachIndexed { i, it ->
            if(it.index == value) {
                currentGearIndex = i
                return
            }
        }
    }
    fun setSceneIndex(currentIndex:Int, value:Int){
        currentSceneIndex = currentIndex
        sceneIndex = value
    }
    fun setGearIndex(currentIndex:Int, value:Int){
        currentGearIndex = currentIndex
        gearIndex = value
    }
}

/*
 * Holds mutable left, right and center text that reset() clears in place.
 */
package com.belrorel.dwarflab.entity

/**
 * @desc 顶部参数底层数据类
 */

data class RightTopParam(
    var left:String = "",
    var right:String = "",
    var center:String = "",
){
    fun reset(){
        left = ""
        right = ""
        center = ""
    }
}

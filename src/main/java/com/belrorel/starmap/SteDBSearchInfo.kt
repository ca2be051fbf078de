/*
 * Mutable pair of a numeric id and an optional class type.
 */
package com.belrorel.starmap

class SteDBSearchInfo {
    var id:Int = 0
    var class_type:String? = null
}

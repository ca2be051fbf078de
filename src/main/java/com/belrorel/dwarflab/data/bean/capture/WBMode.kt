/*
 * Lists the white balance modes by integer code; Gson reads and writes the quoted codes, and
 * fromInt maps any unlisted code to UNKNOWN.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName

//0auto 1manual 2camera_scene
enum class WBMode(val value: Int) {

    @SerializedName("0")
    AUTO(0),  //白平衡自动模式

    @SerializedName("1")
    MANUAL(1), //白平衡手动模式

    @SerializedName("2")
    SCENE(2), //白平衡场景模式

    UNKNOWN(-1) //未知白平衡模式

    ;

    companion object {

        private val map = values().associateBy { it.value }

        fun fromInt(value: Int): WBMode = map[value] ?: UNKNOWN

    }
}

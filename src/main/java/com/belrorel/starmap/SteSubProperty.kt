/*
 * Turns one JSON star-map entry into this object with Gson and derives display names from its raw
 * name list. Use parseStarData, because it runs formatNames, which fills formattedNames and
 * nameIndex. mainFormattedName, originName and getFormattedNamesConcatenated all read that shared
 * state. Names are cleaned by removing "NAME " and any SteStarType type prefix, and the first
 * entry in types selects the SteStarType.
 */
package com.belrorel.starmap

import com.google.gson.Gson
import java.util.Objects

data class SteSubProperty(
    val native: String?,         // 星系名
    val parent: String?,         // 父级名字
    val types: List<String>,     // 类型
    val names: List<String>,     // 名字列表
    val model_data: ModelData
){
    companion object {
        fun parseStarData(jsonString: String): SteSubProperty {
            val gson = Gson()
            val steProperty = gson.fromJson(jsonString, SteSubProperty::class.java)

            // 在解析完成后，立即计算并设置 formattedName
            steProperty.formattedNames = steProperty.formatNames()
            return steProperty
        }
    }

    private val TAG = "SteSubProperty"
    data class ModelData(
        val BVMag: Double?,        // 色指数
        val Vmag: Double?,         // 绝对星等
        val plx: Double?,          // 视差（用于在地图上计算像素距离）
        val dimx: Double?,         // x 方向尺寸
        val dimy: Double?,         // y 方向尺寸
        val angle: Double?,          // 旋转角
        val spect_t: String?,      // 光谱类型
        val morpho: String?,      // 形态字符串
        val horizons_id: Double?      // id
    )
    // 格式化后的名字列表（去掉 "NAME " 和类型前缀）
    var formattedNames: List<String>? = null
    /**
     * Stays -1 until formatNames runs, and formatNames always leaves it at 0 or above.
     */
    var nameIndex: Int = -1

    // 获取格式化的唯一名称
    fun formatName() = names.firstOrNull { !isContainTypePre(it) && !it.startsWith("NAME ")}

    // 返回第一个有效名称的下标，没有则返回 -1
    fun formatNameIndex(): Int {
        // Finds the first name that has neither a type prefix nor "NAME ".
        names.forEachIndexed { index, name ->
            if (!isContainTypePre(name) && !name.startsWith("NAME ")) return index
        }
        return -1
    }

    /**
     * @return 格式化后的名字
     */
    fun formatNames(): MutableList<String> {
        nameIndex = formatNameIndex()
        val formattedNames = mutableListOf<String>()

        names.forEachIndexed { index, name ->
            if (name.startsWith("NAME ") && nameIndex < 0) nameIndex = index
            // replace removes every "NAME " in the string, not only a leading one.
            var formattedName = name.replace("NAME ", "")
            // Types are checked in enum order, so after one prefix is removed, a prefix later in
            // that order can still be removed.
            SteStarType.values().forEach {
                if (formattedName.startsWith(it.type + " ")) {
                    formattedName = formattedName.removePrefix("${it.type} ")
                }
            }
            formattedNames.add(formattedName)
        }
        // If no name qualifies, index 0 is used; for an empty list the range checks below then
        // yield null.
        if (nameIndex < 0) nameIndex = 0
        return formattedNames
    }

    /**
     * @return 第一个带 NAME 前缀的字符串
     */
    fun getFirstFormattedName(): String? {
        return names.firstOrNull { it.startsWith("NAME ") }
    }

    /**
     * @return 除去主要名字外所有的名字（空格间隔）
     */
    fun getFormattedNamesConcatenated(): String? {
        return formattedNames?.let { names ->
            if (names.size > 1) {
                // Leaves out the main name; a single name is returned by itself.
                val tempNames = names.filterIndexed { index, _ -> index != nameIndex }
                return tempNames.joinToString("    ")
            }
            return@let names.joinToString("    ")
        }
    }

    /**
     * @return 获取类型
     */
    fun getSteStarType(): SteStarType {
        Objects.toString(types)
        return when {
            // Only the first listed type is used.
            !types.isNullOrEmpty() -> SteStarType.fromType(types[0])
            else -> SteStarType.OTHER
        }
    }

    /**
     * @return 获取类型别名的 ID
     */
    fun getTypeResId(): Int {
        return if (!types.isNullOrEmpty()) {
            SteStarType.fromType(types[0]).nameResId
        } else {
            // 0 means no type, so no resource id.
            0
        }
    }

    fun isContainTypePre(name: String): Boolean {
        return SteStarType.values().any { it -> name.startsWith("${it.type} ") }
    }

    /**
     * @return 主要名字，
     *  奇怪的数据时钟拿不到名字
     */
    fun mainFormattedName(): String? {
        return formattedNames?.let { names ->
            if (nameIndex < names.size) names[nameIndex] else null
        }
    }

    /**
     * @return 带前缀的主要名字
     */
    fun originName(): String? {
        return if (nameIndex < names.size) names[nameIndex] else null
    }
}

package com.belrorel.dwarflab.data.http.response

/**
 * 白平衡参数
 * @property currentMode Int 当前模式
 * @property currentValue Int 当前模式下的值
 * @property sceneValue Int? 自动模式下的值
 * @property ctModeValues List<Int> 色温里面的值
 * @property modes List<Int> 模式
 * @property paramId Long 参数类型 ParamType的id
 * @property sceneModeValues List<Int> 自动模式下 可选的值
 * @property range List<TechRangeRaw> 参数类型 ParamType 内每个白平衡值的范围
 */
data class WBRaw(
    val currentMode: Int,
    val currentValue: Int,
    val sceneValue: Int?,
    val ctModeValues: List<Int>,
    val modes: List<Int>,
    val paramId: Long,
    val sceneModeValues: List<Int>,
    val range: List<TechRangeRaw>,
)

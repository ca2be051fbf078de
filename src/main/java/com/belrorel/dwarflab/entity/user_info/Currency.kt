/*
 * Data class equality compares code, name and symbol all together.
 */
package com.belrorel.dwarflab.entity.user_info

data class Currency(
    val code: String,    // 货币代码
    val name: String,    // 货币名称
    val symbol: String   // 货币符号
)

/*
 * Response holding a single non-null integer result.
 */
package com.belrorel.lib_base.data.bean

data class NCommonResult (
    val result: Int
)

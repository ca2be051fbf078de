/*
 * Response holding only a non-null numeric code.
 */
package com.belrorel.lib_base.data.bean

data class CodeResponse (
    val code: Int
)

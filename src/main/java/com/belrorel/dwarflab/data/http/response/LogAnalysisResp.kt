/*
 * Logging helpers that shorten or hide a string but keep its length.
 */
package com.belrorel.dwarflab.data.http.response

/** 截断 + 长度提示，避免日志过长 */
internal fun String?.brief(max: Int): String {
    // Null and blank strings both print as null.
    if (this.isNullOrBlank()) return "null"
    // For example, "abcdef".brief(3) gives "abc…(6)".
    return if (this.length <= max) this else this.take(max) + "…(${this.length})"
}

/** 长度提示，用于敏感信息（不打印原文） */
internal fun String?.masked(): String {
    if (this.isNullOrBlank()) return "null"
    return "***(len=${this.length})"
}

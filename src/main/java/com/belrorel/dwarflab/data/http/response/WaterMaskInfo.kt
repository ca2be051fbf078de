/*
 * Holds the watermark's text content as one string.
 */
package com.belrorel.dwarflab.data.http.response

data class WaterMaskInfo(
    val content: String //水印内容
)

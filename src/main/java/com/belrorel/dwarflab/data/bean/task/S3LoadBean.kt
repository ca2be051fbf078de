/*
 * Serializable record of one uploaded part: its number, file offset and partETags.
 */
package com.belrorel.dwarflab.data.bean.task

import java.io.Serializable

data class S3LoadBean(
    val partNumber: Int,
    val fileOffset: Long,
    val partETags: String
) : Serializable

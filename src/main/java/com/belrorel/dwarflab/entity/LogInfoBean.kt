/*
 * Immutable record of a log file's name, size, presence flag and timestamp.
 */
package com.belrorel.dwarflab.entity

data class LogInfoBean(
    val fileName: String,
    val fileSize: Int,
    val hasLogFile: Boolean,
    val timestamp: String,
)

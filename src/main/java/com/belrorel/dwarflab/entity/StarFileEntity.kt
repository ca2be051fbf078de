/*
 * Describes a file's name, version, size as text and bytes, MD5, link, optional parent and base
 * flag; implements java.io.Serializable.
 */
package com.belrorel.dwarflab.entity

import java.io.Serializable

data class StarFileEntity(
    val fileName:String,
    val fileVersion:String,
    val fileSizeStr:String,
    val fileSize:Long,
    val fileMd5:String,
    val link:String,
    val parentMd5:String?,
    val parentFileName:String?,
    val isBase:Boolean,
    val appVersion:String
):Serializable

/*
 * Parcelable description of a bucket file; every field is nullable and defaults to null.
 */
package com.belrorel.dwarflab.data.bean.task

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BucketFile(
    val platform: String? = null,
    val bucket: String? = null,
    val key: String? = null,
    val url: String? = null,
    val fileSize: Long? = null,
    val md5: String? = null,
) : Parcelable

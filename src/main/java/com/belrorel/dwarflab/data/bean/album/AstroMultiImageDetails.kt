/*
 * Holds the details of one multi-shot astro capture as a Parcelable value: target coordinates,
 * stacking progress counts, result and source paths, and status codes.
 */
package com.belrorel.dwarflab.data.bean.album

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, so nullable fields
 * round-trip as null.
 */
@Parcelize
data class AstroMultiImageDetails(
    val params: MediaItemBasicParam?,
    val target: String,
    val floatHourRa: Double,
    val floatDegreeDec: Double,
    val shotsToStack: Int,
    val shotsStacked: Int,
    val shotsDepred: Int,
    val remainingTime: Int,
    val stackedUrl: String,
    val srcStackedPath: String,
    val srcDir: String,
    val state: Int,
    val code: Int,
    val totalExp: Double?,
    val annoInfo: String?,
    val exifInfo: String?  // 相机信息
) : Parcelable

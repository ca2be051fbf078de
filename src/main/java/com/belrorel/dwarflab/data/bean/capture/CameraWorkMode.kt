/*
 * Lists the camera's pixel readout modes. It maps their integer codes to constants and, through
 * NamedEnum, supplies the string resources used to show each mode.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.google.gson.annotations.SerializedName
import unnamed.StringResourceIds
import unnamed.NamedEnumHelper

// 相机工作模式
enum class CameraWorkMode(val value: Int) : NamedEnum {
    @SerializedName("0")
    ALL_PIXEL(0),               // 全像素
    @SerializedName("1")
    BINNING(1),                 // 像素合并
    @SerializedName("2")
    CROP_ISP(2),                // 裁剪（ISP）
    @SerializedName("3")
    CROP_CMOS(3),               // 裁剪（CMOS）
    UNKNOWN(-1);                // 兜底：未知值

    companion object {
        private val map = CameraWorkMode.values().associateBy(CameraWorkMode::value)
        /**
         * Unlisted codes, such as -2 or 4, resolve to UNKNOWN.
         */
        fun fromInt(value: Int) = map[value] ?: UNKNOWN
    }

    /**
     * Gives NamedEnum callers the same integer code used in JSON and fromInt.
     */
    override val intValue get() = this.value
    override val itemNameResId get() = NamedEnumHelper.itemNameResId(this)
    /**
     * UNKNOWN falls to the else branch and shows the generic template_5 resource.
     */
    override val nameResId get() = when(this) {
        ALL_PIXEL -> StringResourceIds.camera_work_mode_all_pixel
        BINNING -> StringResourceIds.camera_work_mode_binning
        CROP_ISP -> StringResourceIds.camera_work_mode_crop_isp
        CROP_CMOS -> StringResourceIds.camera_work_mode_crop_cmos
        else -> StringResourceIds.template_5
    }
}

/*
 * Holds a parcelable "together" shooting request: text and cover, a sky range, shoot parameters
 * and a list of slots. It also maps the raw integer codes for lens, device model and type to
 * enums. Every field is nullable, so a payload that lacks any key still builds, and each accessor
 * has to cope with null codes.
 */
package com.belrorel.dwarflab.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.ui.widget.atlas.AstronomicalTogetherPanelView
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TogetherPublicRequestInfo(
    val content: String?,
    val coverUrl: String?,
    val expiresAt: String?,
    val rangeConfig: RangeConfig?,
    val shootParams: ShootParams?,
    val slots: List<Slot>?,
    val source: Int?,
    val title: String?,
    val type: Int?,
    val deviceModel: Int?,
    val lens: Int?,
    val isEqMode: Boolean? // 是否赤道仪模式
) : Parcelable {

    /**
     * Describes the whole sky region as a centre RA/Dec with its epoch, field sizes and a
     * rows-by-cols grid.
     */
    @Keep
    @Parcelize
    data class RangeConfig(
        val centerDec: Double?,
        val centerRa: Double?,
        val cols: Int?,
        val epoch: String?,
        val hfov: Double?,
        val rows: Int?,
        val targetName: String?,
        val vfov: Double?,
        val viewCount: Int?
    ) : Parcelable

    @Keep
    @Parcelize
    data class ShootParams(
        val exposure: Exposure?,
        val filter: Int?,
        val gain: Gain?,
        val resolution: Resolution?,
        val stackCount: Int?
    ) : Parcelable {
        /**
         * Pairs a display name with an integer value; Gain and Resolution below have the same
         * shape.
         */
        @Keep
        @Parcelize
        data class Exposure(
            val name: String?,
            val value: Int?
        ) : Parcelable

        @Keep
        @Parcelize
        data class Gain(
            val name: String?,
            val value: Int?
        ) : Parcelable

        @Keep
        @Parcelize
        data class Resolution(
            val name: String?,
            val value: Int?
        ) : Parcelable
    }

    /**
     * One cell of the range, placed by row, col and index, with its own centre, field size,
     * rotation and cover.
     */
    @Keep
    @Parcelize
    data class Slot(
        val centerDec: Double?,
        val centerRa: Double?,
        val col: Int?,
        val coverUrl: String?,
        val epoch: String?,
        val hfov: Double?,
        val rotation: Int?,
        val row: Int?,
        val vfov: Double?,
        val index: Int?,
        val targetName: String?
    ) : Parcelable

    /**
     * 返回镜头
     */
    fun getCameraType() = CameraType.fromInt(this.lens ?: CameraType.Tele.camId)


    /**
     * 返回设备类型
     */
    fun getDeviceType() = DeviceType.getType(this.deviceModel)


    /**
     * 获取拍摄模式
     */
    fun getShootingMode(): ShootingModeType {
        // A Wide lens gives MILKY_WAY and every other lens gives DSO. A null lens falls back to
        // Tele, so it also yields DSO.
        return if (getCameraType() == CameraType.Wide) ShootingModeType.MILKY_WAY
        else ShootingModeType.DSO
    }


    /**
     * 获取联机类型
     */
    fun getTogetherType() = AstronomicalTogetherPanelView.TogetherType.findByType(type)
}

/*
 * Describes a goto target for the star atlas: coordinates, observer longitude and latitude, names,
 * sort type, a shooting mode id and an optional rotation. The create factory fills modeId through
 * resolveModeId and gets gotoProtocolRotation from a resolver supplied by the caller. The class
 * implements Serializable.
 */
package com.belrorel.dwarflab.entity

import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.starmap.AtlasSortType
import com.belrorel.starmap.PlanetType

import java.io.Serializable

/**
 * The default modeId is the DSO mode, so building an instance directly instead of through create
 * skips mode resolution by name.
 */
data class AtlasGotoTodoBean(
    val raH: Double,
    val decDegree: Double,
    val longitude: Double,
    val latitude: Double,
    val targetName: String,
    val originalName: String,
    val sortType: AtlasSortType,
    val satelliteParent: String? = null,
    val isManual: Boolean = false,
    val modeId: Int = ShootingModeType.DSO.modeId,
    /** 与固件协议对齐的转台角度 */
    val gotoProtocolRotation: Int? = null
) : Serializable {

    companion object {
        /**
         * mosaicType is used only to derive modeId and the rotation and is not stored; with no
         * resolver, gotoProtocolRotation stays null.
         */
        fun create(
            raH: Double,
            decDegree: Double,
            longitude: Double,
            latitude: Double,
            targetName: String,
            originalName: String,
            sortType: AtlasSortType,
            satelliteParent: String? = null,
            isManual: Boolean = false,
            mosaicType: Int? = null,
            gotoProtocolRotationResolver: ((AtlasSortType, Int?) -> Int?)? = null
        ): AtlasGotoTodoBean {
            return AtlasGotoTodoBean(
                raH = raH,
                decDegree = decDegree,
                longitude = longitude,
                latitude = latitude,
                targetName = targetName,
                originalName = originalName,
                sortType = sortType,
                satelliteParent = satelliteParent,
                isManual = isManual,
                modeId = resolveModeId(targetName, satelliteParent, mosaicType),
                gotoProtocolRotation = gotoProtocolRotationResolver?.invoke(sortType, mosaicType)
            )
        }

        /**
         * 根据名称、父级天体和拼接类型计算 modeId
         */
        fun resolveModeId(targetName: String, satelliteParent: String? = null, mosaicType: Int? = null): Int {
            // 1. 尝试通过主目标名称匹配行星/太阳/月球
            val mainType = PlanetType.getType(targetName)
            // A planet, Sun or Moon match on targetName takes priority over the satellite and
            // mosaic checks.
            if (mainType != null) {
                return ShootingModeType.getShootingModeId(mainType)
            }

            // 2. 处理卫星逻辑：如果是卫星，检查其父级天体类型
            val parent = PlanetType.getType(satelliteParent ?: "")
            // A null satelliteParent is passed to PlanetType.getType as an empty string. A parent
            // that is the Sun or Moon makes finalPlanet null, so the code falls through to the
            // mosaic check.
            if (parent != null) {
                val finalPlanet = if (parent.isSunOrMoon) null else parent
                if (finalPlanet != null) {
                    // 卫星寻星模式：归类为行星模式
                    return ShootingModeType.PLANET.modeId
                }
            }

            // 3. 银河类型的判定 (mosaicType == 2 代表银河)
            if (mosaicType == null || mosaicType != 2) {
                // 4. 默认作为普通天体 (DSO)
                return ShootingModeType.DSO.modeId
            }
            // Reached only when mosaicType is exactly 2. For example, an unmatched name with no
            // planet parent and mosaicType 2 gives MILKY_WAY, while null or 1 gives DSO.
            return ShootingModeType.MILKY_WAY.modeId
        }
    }
}

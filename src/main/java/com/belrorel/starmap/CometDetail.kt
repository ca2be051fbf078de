/*
 * Holds one comet's orbit elements and magnitude parameters read from JSON; Gson maps each
 * snake_case key named in @SerializedName onto its camelCase property, so renaming a property does
 * not change the key it reads.
 */
package com.belrorel.starmap

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default reflective adapter, a key absent from the JSON is not rejected: String
 * fields are left null despite their non-null Kotlin types, and numeric fields are left zero.
 */
data class CometDetail (
    /**
     * 编号
     */
    @SerializedName("number")
    val number: Int,

    /**
     * 运行类型
     */
    @SerializedName("orbit_type")
    val orbitType: String,

    /**
     * H(星等)
     */
    @SerializedName("absolute_mag")
    val absoluteMag: Double,

    /**
     * G(星等系数)
     */
    @SerializedName("slope_param")
    val slopeParam: Double,

    /**
     * 近日点时间
     */
    @SerializedName("perihelion_time")
    val perihelionTime: Double,

    /**
     * 轨道倾角
     */
    @SerializedName("inclination")
    val inclination: Double,

    /**
     * 升交点黄经
     */
    @SerializedName("ascending_node_lon")
    val ascendingNodeLon: Double,

    /**
     * 近日点幅角
     */
    @SerializedName("perihelion_arg")
    val perihelionArg: Double,

    /**
     * 近日点距离
     */
    @SerializedName("perihelion_dist")
    val perihelionDist: Double,

    /**
     * 偏心率
     */
    @SerializedName("eccentricity")
    val eccentricity: Double,

    /**
     * 彗星ID
     */
    @SerializedName("desig")
    val desig: String
)

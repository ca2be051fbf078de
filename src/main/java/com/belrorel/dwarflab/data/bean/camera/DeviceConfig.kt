/*
 * Describes a device by id and name, firmware and other version numbers, its cameras and feature
 * parameters, and optional revisions whose app and system entries the getters below read.
 */
package com.belrorel.dwarflab.data.bean.camera

data class DeviceConfig(
    var id: Int,
    var name: String,
    val fwMajorVersion: Int,
    val fwMinorVersion: Int,
    val fwPatchVersion: Int,
    val fwBuildVersion: Int,
    val fwUpdateId: Int?,
    val majorVersion: Int,
    val minorVersion: Int,
    var cameras: List<Camera>,
    var featureParams: List<FeatureParam>,
    val revisions: Revisions? = null,
) {

    val appVersion: String
        get() = revisions?.app?.version ?: ""

    /**
     * Yields -1 when revisions or its app entry is null, just as the version getters fall back to
     * an empty string.
     */
    val appRollbackIndex: Long
        get() = revisions?.app?.rollbackIndex ?: -1L

    val sysVersion: String
        get() = revisions?.sys?.version ?: ""

    val sysRollbackIndex: Long
        get() = revisions?.sys?.rollbackIndex ?: -1L
}

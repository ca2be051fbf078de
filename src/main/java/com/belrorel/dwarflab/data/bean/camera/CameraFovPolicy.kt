/*
 * Replaces the field of view in a CameraInfo for Draco-family devices with values from
 * DeviceType.dracoCameraInfo and returns other devices' input unchanged. A legacy Draco panorama
 * also keeps its input, and a non-legacy Tele panorama uses a fixed width and height pair instead.
 */
package com.belrorel.dwarflab.data.bean.camera

object CameraFovPolicy {

    enum class Scene {
        ASTRO_PLANNING,
        PANORAMA
    }

    fun resolve(
        info: CameraInfo,
        device: DeviceType,
        camera: CameraType,
        scene: Scene,
        legacyDraco: Boolean
    ): CameraInfo {
        if (!device.isDracoFamily) return info
        if (legacyDraco && scene == Scene.PANORAMA) return info
        val sourceInfo = DeviceType.dracoCameraInfo(camera, legacyDraco)
        val (fvWidth, fvHeight) = if (!legacyDraco && camera == CameraType.Tele && scene == Scene.PANORAMA) {
            1.549 to 1.162
        } else {
            sourceInfo.fvWidth to sourceInfo.fvHeight
        }
        return info.copy(fvWidth = fvWidth, fvHeight = fvHeight)
    }
}

/*
 * Decides whether normal tracking is available and how it may be started, based on device type,
 * protocol version, camera and motor state. Every check begins with isNormalTrackSupported, which
 * needs both device type and protocol version to be non-null but reads nothing else from the
 * version. The show and enable checks add the motor state, and the box and tap checks add a
 * per-camera flag. shouldAutoCloseNormalTrack reports true only when a target track is selected
 * and support is missing.
 */
package com.belrorel.dwarflab.data.bean.camera

object CameraFeatureGate {

    fun isNormalTrackSupported(
        deviceType: DeviceType?,
        protocolVersion: ProtocolVersion?
    ): Boolean {
        if (deviceType == null || protocolVersion == null) return false
        // The when is exhaustive over DeviceType, so any new type must be placed here. Every type
        // except DWARF_MINI defers to the device's own flag.
        return when (deviceType) {
            DeviceType.DWARF_MINI -> false
            DeviceType.DWARF_2,
            DeviceType.DWARF_3,
            DeviceType.DWARF_4,
            DeviceType.DRACO,
            DeviceType.DRACO_SHO,
            DeviceType.Unknown -> deviceType.isSupportNormalTrack()
        }
    }

    fun canShowNormalTrackEntry(
        deviceType: DeviceType?,
        protocolVersion: ProtocolVersion?,
        motionState: MotionMotorState? = null
    ): Boolean {
        if (!isNormalTrackSupported(deviceType, protocolVersion)) return false
        // A null motion state does not block the entry.
        return motionState == null || motionState.isEnableFunction()
    }

    fun canEnableNormalTrackEntry(
        deviceType: DeviceType?,
        protocolVersion: ProtocolVersion?,
        motionState: MotionMotorState? = null
    ): Boolean = canShowNormalTrackEntry(deviceType, protocolVersion, motionState)

    fun canStartNormalTrackByBox(
        deviceType: DeviceType?,
        protocolVersion: ProtocolVersion?,
        cameraType: CameraType? = null
    ): Boolean {
        if (!isNormalTrackSupported(deviceType, protocolVersion)) return false
        if (deviceType == DeviceType.DWARF_MINI) return true
        // The Wide camera uses a separate device flag; a null or any other camera uses the general
        // one.
        if (cameraType == CameraType.Wide) {
            return deviceType?.isSupportWideNormalTrack() == true
        }
        return deviceType?.isSupportNormalTrack() == true
    }

    fun canStartNormalTrackByTap(
        deviceType: DeviceType?,
        protocolVersion: ProtocolVersion?,
        cameraType: CameraType? = null
    ): Boolean {
        if (!isNormalTrackSupported(deviceType, protocolVersion)) return false
        if (deviceType == DeviceType.DWARF_MINI) return false
        if (cameraType == CameraType.Wide) {
            return deviceType?.isSupportWideNormalTrack() == true
        }
        return deviceType?.isSupportNormalTrack() == true
    }

    fun shouldAutoCloseNormalTrack(
        deviceType: DeviceType?,
        protocolVersion: ProtocolVersion?,
        motionState: MotionMotorState?
    ): Boolean {
        if (motionState?.isTargetTrackSelected() != true) return false
        return !isNormalTrackSupported(deviceType, protocolVersion)
    }
}

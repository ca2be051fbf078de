/*
 * Lists camera functions and maps an integer id to the constant at that position in declaration
 * order, so reordering or inserting constants changes every id.
 */
package com.belrorel.dwarflab.data.bean.camera

/**
 * 相机功能枚举
 */
enum class CameraFunctionType {
    Unknown,
    OpenClose,  // 开启关闭相机
    Photograph, //拍照
    Burst, //连拍
    Record, //录制
    TimeLapseRecord, //延时录影
    Panorama, //全景
    Track, //轨迹
    AstronomyFocus, //天文对焦
    Focus, //手动对焦
    FastAstronomyFocus, //快速天文对焦
    AreaFocus, //区域对焦
    DualCameraLinkage, //双摄联动
    AstroPhoto,
    SwitchWorkMode, //切换相机工作模式(待机|拍摄)
    ;

    val isShowLongExpProgress: Boolean
        get() = when (this) {
            Photograph, AstroPhoto, Panorama, Burst -> true
            else -> false
        }

    companion object {

        fun getType(id: Int): CameraFunctionType {
            // With 15 constants, valid ids are 0 to 14. Ids such as -1 or 15 give Unknown, and id
            // 0 is Unknown as well.
            return if (id < 0 || id >= entries.size) {
                Unknown
            } else {
                entries[id]
            }
        }
    }
}

/*
 * Names ten UI component groups and provides preset sets of them, which callers test with
 * hasComponents. Each constant carries a distinct single-bit rawValue, from 1 shl 0 (1) to 1 shl 9
 * (512).
 */
package com.belrorel.dwarflab.data.bean.camera

/**
 * 在开启观星后，需要隐藏的 default ui 分模块，每个模块用不同枚举表示；其余模块的显隐不变
 *
 */
enum class ComponentsState(private val rawValue: Int) {

    /**
     * The bit values rise by one shift per constant, so each new entry must use the next unused
     * shift to keep every value distinct.
     */
    LEFT_ACTIONS_OF_BACK_TO_HOME(1 shl 0),  // 左侧功能按钮： 返回主页
    LEFT_ACTIONS_OF_PIP(1 shl 1),  // 左侧功能按钮：PIP 画中画
    LEFT_ACTIONS_OF_TIPS(1 shl 2),  // 左侧功能按钮：TIPS
    LEFT_ACTIONS_OF_JOYSTICK(1 shl 3),  // 左侧功能按钮：JOYSTICK 摇杆

    JOYSTICK_OR_DIRECTIONS(1 shl 4),  // 虚拟摇杆

    RIGHT_ACTIONS_OF_ALBUM(1 shl 5),  // 右侧功能按钮：ALBUM  相册


    RIGHT_ACTIONS_OF_PHOTO_MODE(1 shl 6),  // 右侧功能按钮：PHOTO 拍照模式切换按钮
    RIGHT_ACTIONS_OF_TAKE_PHOTO_BUTTON(1 shl 7),
    RIGHT_ACTIONS_OF_FOCUS(1 shl 8),  // 右侧功能按钮：对焦
    RIGHT_ACTIONS_OF_FUNCTION(1 shl 9);

    /**
     * defaultOptions lists all ten constants, while darkFrameRunningOptions holds only
     * RIGHT_ACTIONS_OF_ALBUM.
     */
    companion object {
        /**
         * Tests plain Set membership, and rawValue plays no part in the result. An empty set
         * returns false for every member.
         */
        fun hasComponents(value: Set<ComponentsState>, member: ComponentsState):Boolean{
            return value.contains(member);
        }
        /*默认隐藏*/
        val defaultOptions = setOf(
            LEFT_ACTIONS_OF_BACK_TO_HOME,
            LEFT_ACTIONS_OF_PIP,
            LEFT_ACTIONS_OF_TIPS,
            LEFT_ACTIONS_OF_JOYSTICK,

            JOYSTICK_OR_DIRECTIONS,

            RIGHT_ACTIONS_OF_ALBUM,

            RIGHT_ACTIONS_OF_PHOTO_MODE,
            RIGHT_ACTIONS_OF_TAKE_PHOTO_BUTTON,
            RIGHT_ACTIONS_OF_FOCUS,
            RIGHT_ACTIONS_OF_FUNCTION
        )


        /**
         * 准备观星暗增状态显示的控件
         */
        val darkFrameRunningOptions = setOf(
            RIGHT_ACTIONS_OF_ALBUM,
        )

    }
}

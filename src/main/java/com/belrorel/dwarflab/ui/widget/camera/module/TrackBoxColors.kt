/*
 * Maps a track box's mode and target id to the way its outline should be drawn, and supplies a
 * fixed palette of opaque colors looked up by id. resolveState picks the state, and colorAt turns
 * any integer into a palette entry.
 */
package com.belrorel.dwarflab.ui.widget.camera.module

object TrackBoxColors {

    /**
     * Forces the top alpha byte to 0xFF, so a bare RGB literal such as 0x123456 becomes the opaque
     * ARGB value 0xFF123456.
     */
    fun Int.toOpaque(): Int = this or 0xFF000000.toInt()

    sealed class TrackBoxState {
        data object TrackingDefault : TrackBoxState()
        data object DrawingDefault : TrackBoxState()
        data class TargetColor(val color: Int) : TrackBoxState()
    }

    fun resolveState(
        trackMode: Boolean,
        trackId: Int,
        boxColor: Int,
    ): TrackBoxState {
        // Order matters here: drawing mode wins over any id, and only in track mode does id 0 fall
        // back to the default tracking look.
        return when {
            !trackMode -> TrackBoxState.DrawingDefault
            trackId == 0 -> TrackBoxState.TrackingDefault
            else -> TrackBoxState.TargetColor(boxColor)
        }
    }

    val PALETTE = intArrayOf(
        0xE6194B.toOpaque(),  // 1 红
        0x3CB44B.toOpaque(),  // 2 绿
        0xFFE119.toOpaque(),  // 3 黄
        0x4363D8.toOpaque(),  // 4 蓝
        0xF58231.toOpaque(),  // 5 橙
        0x911EB4.toOpaque(),  // 6 紫
        0x46F0F0.toOpaque(),  // 7 青
        0xF032E6.toOpaque(),  // 8 品红
        0xBCF60C.toOpaque(),  // 9 黄绿
        0xFABEBE.toOpaque(),  // 10 浅粉
        0x008080.toOpaque(),  // 11 深青
        0xE6BEFF.toOpaque(),  // 12 淡紫
        0x9A6324.toOpaque(),  // 13 棕
        0xFFFAC8.toOpaque(),  // 14 米白
        0x800000.toOpaque(),  // 15 栗色
        0xAAFFC3.toOpaque(),  // 16 浅绿
        0x808000.toOpaque(),  // 17 橄榄
        0xFFD8B1.toOpaque(),  // 18 浅橙
        0x000075.toOpaque(),  // 19 海军蓝
        0x808080.toOpaque(),  // 20 灰
        0xFF6F00.toOpaque(),  // 21 橙
        0x00BFA5.toOpaque(),  // 22 蓝绿
        0xC51162.toOpaque(),  // 23 粉红
        0x64DD17.toOpaque(),  // 24 亮绿
        0x00B0FF.toOpaque(),  // 25 亮蓝
    )

    /**
     * floorMod wraps every index into 0..24, so 25 maps to 0, 26 to 1 and -1 to 24 instead of
     * throwing.
     */
    fun colorAt(index: Int): Int = PALETTE[Math.floorMod(index, PALETTE.size)]
}

/*
 * Gesture states, each carrying a fixed integer id from 0 to 4.
 */
package com.belrorel.starmap

/**
 * /////////////////////　　　STE ジェスチャ　状態 /////////////////////
 */
enum class SteGestureState(val id: Int) {
    STE_CLICKED_UP(0),
    STE_CLICKED_DOWN(1),
    STE_BEGIN(2),
    STE_UPDATE(3),
    STE_END(4);
}

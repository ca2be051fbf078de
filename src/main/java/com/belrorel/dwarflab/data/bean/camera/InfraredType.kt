/*
 * Two infrared control choices, Cut and Pass, with no extra data.
 */
package com.belrorel.dwarflab.data.bean.camera

/**
 * 红外控制类型
 */
enum class InfraredType {
    Cut, Pass
}

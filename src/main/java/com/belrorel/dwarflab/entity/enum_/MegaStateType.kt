/*
 * Maps panorama stitching state codes to enum entries, each carrying a string resource for its
 * label.
 */
package com.belrorel.dwarflab.entity.enum_

import unnamed.StringResourceIds

enum class MegaStateType(val type: Int, val textRes: Int) {
    STATE_IDLE(0, StringResourceIds.album_101),         //全景照片空闲状态
    STATE_RUNNING(1, StringResourceIds.album_100),      //全景照片拼接状态
    STATE_STOPPED(3, StringResourceIds.album_101),      //全景照片拼接完成状态
    STATE_FAILURE(-1, StringResourceIds.album_146); //全景照片拼接失败状态

    companion object {
        /**
         * Any negative code yields STATE_FAILURE before keyValue is checked, and an unmatched key
         * such as 2 falls back to STATE_IDLE.
         */
        fun findByKey(keyValue: Int, code: Int): MegaStateType {
            if (code < 0) {
                return STATE_FAILURE
            }
            val findState = values().find { it.type == keyValue }
            return findState ?: STATE_IDLE
        }
    }
}

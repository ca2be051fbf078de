/*
 * Maps integer task type codes to enum constants, each carrying an associated ErrorCodes value.
 */
package com.belrorel.dwarflab.entity.enum_

import unnamed.ErrorCodes

enum class TaskType (val type: Int, val value: Int) {
    OPTIMIZATION(0, ErrorCodes.album_32),
    CORRECT(1, ErrorCodes.album_33),
    DENOISE(2, ErrorCodes.album_34),
    REMOVE(3, ErrorCodes.album_35);

    companion object {
        /**
         * Scans every constant for a matching type code; an unknown code falls back to
         * OPTIMIZATION instead of failing.
         */
        fun findByKey(keyValue: Int): TaskType {
            for (item in values()) {
                if (item.type == keyValue) {
                    return item
                }
            }
            return OPTIMIZATION
        }
    }

}

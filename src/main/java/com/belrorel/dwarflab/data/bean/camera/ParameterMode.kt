/*
 * Auto or manual mode. getExpIndex returns 156 for AUTO and -1 for MANUAL.
 */
package com.belrorel.dwarflab.data.bean.camera

enum class ParameterMode{
    AUTO,
    MANUAL;
    fun getExpIndex(): Int {
        return when (this) {
            AUTO -> 156
            MANUAL -> -1
        }
    }

}

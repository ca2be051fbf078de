/*
 * Declares integer device id constants in the companion of an annotation that is retained only in
 * source.
 */
package com.belrorel.dwarflab.data.bean.camera

@Retention(AnnotationRetention.SOURCE)
annotation class DeviceIdAnn {
    companion object {
        const val DWARF2_OLD = 0
        const val DWARF2 = 1
        const val DWARF3 = 2
        const val DWARF3_PRO = 3
        const val BILBO = 4
        /**
         * Values do not follow declaration order, since DRAGON is 6 while DWARF4 is 5.
         */
        const val DRAGON = 6
        const val DWARF4 = 5
    }
}

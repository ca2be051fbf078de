/*
 * Integer result codes for entering a task, starting at None = 0, kept as companion constants of
 * an annotation retained only in source.
 */
package com.belrorel.dwarflab.data.bean.postprocess

@Retention(AnnotationRetention.SOURCE)
annotation class EnterTaskTypeAnn {
    companion object {
        const val None = 0

        const val AddTaskSuccess = 1

        const val TaskExist = 2

        const val SaveSuccess = 3

        const val PostProcessing = 4

        const val OtherPostProcessTask = 5

        const val TaskExistAndLocate = 6
    }
}

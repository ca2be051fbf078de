/*
 * Integer step codes for creating a post-process task, kept as companion constants of a
 * source-retained annotation.
 */
package com.belrorel.dwarflab.data.bean.postprocess

@Retention(AnnotationRetention.SOURCE)
annotation class CreateTaskStepAnn {
    companion object {
        const val DownloadJpeg = 0

        const val DownloadFits = 1

        const val CheckExist = 2

        const val CreateByUploadExistTask = 3

        const val CreateByOrigSubmit = 4
    }
}

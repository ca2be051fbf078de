/*
 * Holds one astro preview entry; taskId is null when no task is attached.
 */
package com.belrorel.dwarflab.data.bean.task

data class AstroPreviewItem(
    val isOrigin: Boolean,
    val previewUrl: String?,
    val status: Int?,
    val photoId: Long?,
    val task: PhotoProcessDTO? = null
) {
    val taskId: Long? get() = task?.id
}

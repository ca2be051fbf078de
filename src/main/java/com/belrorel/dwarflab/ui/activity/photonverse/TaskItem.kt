/*
 * Flattens astro photos and panorama tasks into one list of selectable items, with one item per
 * processing result, or a single item with a null process when there are none. Each item builds a
 * key from the parent and process ids. Each item also picks the first non-blank image URL:
 * processed outputs first, then the original's preview, thumbnail and full URL. isSelected is the
 * only mutable field. It is a constructor property, so it counts in data-class equality, while
 * key, imageUrl and type do not.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import com.belrorel.dwarflab.data.bean.task.PanorProcess
import com.belrorel.dwarflab.data.bean.task.PanorTaskInfo
import com.belrorel.dwarflab.data.bean.task.PhotoDTO
import com.belrorel.dwarflab.data.bean.task.PhotoProcessDTO

sealed class TaskItem {
    abstract val key: String
    abstract val imageUrl: String?
    abstract var isSelected: Boolean


    data class Astro(
        val photo: PhotoDTO,
        val process: PhotoProcessDTO?,
        override var isSelected: Boolean = false,
    ) : TaskItem() {
        /**
         * A null photo id or an absent process becomes 0; for example, photo 12 without a process
         * gives "astro_12_0".
         */
        override val key: String = "astro_${photo.id ?: 0}_${process?.id ?: 0}"
        override val imageUrl: String? = firstNonBlank(
            process?.destBucketPrevUrl,
            process?.destBucketPngUrl,
            process?.destBucketUrl,
            photo.origBucketPrevUrl,
            photo.origBucketThumbUrl,
            photo.origBucketUrl
        )

        val type: TaskType = TaskType.Astro
    }


    data class Panorama(
        val task: PanorTaskInfo,
        val process: PanorProcess?,
        override var isSelected: Boolean = false,
    ) : TaskItem() {
        /**
         * The prefix keeps panorama keys distinct from astro keys built from the same ids.
         */
        override val key: String = "panorama_${task.id}_${process?.id ?: 0}"
        override val imageUrl: String? = firstNonBlank(
            process?.destBucketPrevUrl,
            process?.destBucketExportUrl,
            process?.destBucketUrl,
            task.origBucketPrevUrl,
            task.origBucketThumbUrl,
            task.origBucketUrl
        )

        val type: TaskType = TaskType.Panorama
    }


    companion object {
        /**
         * Null, empty and whitespace-only strings all count as missing; ("", null, "b") gives "b",
         * and all missing gives null.
         */
        private fun firstNonBlank(vararg values: String?): String? = values.firstOrNull { !it.isNullOrBlank() }

        /**
         * Any exception while building is swallowed and yields an empty list.
         */
        fun buildAstroItems(photo: PhotoDTO): List<Astro> = runCatching {
            val processes = photo.photoProcessList.orEmpty()
            if (processes.isEmpty()) listOf(Astro(photo, null))
            else processes.map { Astro(photo, it) }
        }.getOrDefault(emptyList())

        /**
         * processList is used without orEmpty; any failure still yields an empty list.
         */
        fun buildPanoramaItems(task: PanorTaskInfo): List<Panorama> = runCatching {
            val processes = task.processList
            if (processes.isEmpty()) listOf(Panorama(task, null))
            else processes.map { Panorama(task, it) }
        }.getOrDefault(emptyList())
    }
}

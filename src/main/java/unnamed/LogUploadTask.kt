/*
 * Holds one log upload task's id, type, working and compression directories, and its replaceable
 * coroutine job.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.Job

internal data class LogUploadTask(
    val id: String,
    val type: TaskType,
    val workDir: File,
    val compressDir: File,
    var job: Job? = null
)

/*
 * Holds settings for a rolling file log: name, folder, 10 MiB roll size, five files.
 */
package unnamed

import kotlinx.io.files.Path

data class RollingFileLogWriterConfig(
    val logFileName: String,
    val logFilePath: Path,
    val rollOnSize: Long = 10L * 1024 * 1024,
    val maxLogFiles: Int = 5,
    val logTag: Boolean = true,
    val prependTimestamp: Boolean = true,
)

/*
 * Stand-in for the rolling log-file writer of the Kermit logging library's file module (no registry
 * serves it under the name the app uses), not the library: each message, in the formatter's form, is
 * appended as a line to <logFilePath>/<logFileName>.log, after the clock's time and with the tag when
 * the configuration asks for them; when the file would pass rollOnSize it becomes <name>-1.log (the older ones move up a number)
 * and at most maxLogFiles files are kept.
 */
package unnamed

import co.touchlab.kermit.DefaultFormatter
import co.touchlab.kermit.LogWriter
import co.touchlab.kermit.Message
import co.touchlab.kermit.MessageStringFormatter
import co.touchlab.kermit.Severity
import co.touchlab.kermit.Tag
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.io.buffered
import kotlinx.io.files.FileSystem
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import kotlinx.io.writeString

@OptIn(ExperimentalTime::class)
class RollingFileLogWriter @JvmOverloads constructor(
    private val config: RollingFileLogWriterConfig,
    private val clock: Clock = Clock.System,
    private val messageStringFormatter: MessageStringFormatter = DefaultFormatter,
    private val fileSystem: FileSystem = SystemFileSystem,
) : LogWriter() {

    private fun file(index: Int): Path =
        Path(config.logFilePath, if (index == 0) "${config.logFileName}.log" else "${config.logFileName}-$index.log")

    @Synchronized
    override fun log(severity: Severity, message: String, tag: String, throwable: Throwable?) {
        val line = buildString {
            if (config.prependTimestamp) append(clock.now()).append(' ')
            append(messageStringFormatter.formatMessage(severity, if (config.logTag) Tag(tag) else null, Message(message)))
            append('\n')
            throwable?.let { append(it.stackTraceToString()).append('\n') }
        }
        fileSystem.createDirectories(config.logFilePath)
        val size = fileSystem.metadataOrNull(file(0))?.size ?: 0L
        if (size > 0 && size + line.length > config.rollOnSize) roll()
        fileSystem.sink(file(0), append = true).buffered().use { it.writeString(line) }
    }

    private fun roll() {
        val last = config.maxLogFiles - 1
        if (last < 1) {
            fileSystem.delete(file(0), mustExist = false)
            return
        }
        fileSystem.delete(file(last), mustExist = false)
        for (index in last - 1 downTo 0) {
            if (fileSystem.exists(file(index))) fileSystem.atomicMove(file(index), file(index + 1))
        }
    }
}

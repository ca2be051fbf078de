/*
 * Turns MediaStore image cursor rows into SourceAsset entries lazily, yielding one per row while
 * counting scanned rows, mapped rows and rows per MIME type. Column 0 is the image id, 1 a
 * timestamp, 2 the MIME type, and 3 a string passed on to the entry builder.
 */
package unnamed

import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import java.util.SortedMap
import kotlin.jvm.internal.Ref

private suspend fun SequenceScope<SourceAsset>.mediaStoreScanCoroutine(checkActive: () -> Unit, c: Cursor, scannedRows: Ref.IntRef, scannedMimeCounts: SortedMap<String, Int>, mappedRows: Ref.IntRef, mimePattern: RegexMatcher) {
    while (true) {
        // Called before each row, so a cancelled caller stops the scan between rows.
        checkActive()
        if (!c.moveToNext()) break
        val mimeType = c.getString(2)
        scannedRows.element++
        val key: String = run {
            val lowercase = mimeType?.trim()
                ?.lowercase()
            lowercase?.takeIf {
                it.length <= 80 && mimePattern.matches(it)
            } ?: if (mimeType == null || mimeType.isBlank()) "missing" else "invalid"
        }
        scannedMimeCounts[key] = (scannedMimeCounts[key] ?: 0) + 1
        val uri = ContentUris.withAppendedId(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            c.getLong(
                0
            )
        )
        // Zero or negative timestamps become null.
        val timestamp = c.getLong(1).takeIf {
            it > 0L
        }
        val entry = DwarfMediaRepository.buildUriEntry(
            uri,
            timestamp,
            mimeType,
            c.getString(3)
        )
        mappedRows.element++
        yield(entry)
    }
}

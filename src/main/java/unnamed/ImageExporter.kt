/*
 * Encodes a bitmap as a quality-100 JPEG and writes it either into the shared gallery or to a path
 * the caller gives, doing all file and resolver work on the IO dispatcher. saveToGallery inserts a
 * MediaStore row and writes through it on API 29 and later, and on older versions writes a file
 * under DCIM directly and then asks the media scanner to index it. saveToPath replaces a single
 * file at an explicit location. The failures each function checks for are reported by returning
 * null.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ImageExporter {

    /**
     * The name has the form crop_demo_<yyyyMMdd_HHmmss>.jpg, so two saves within the same second
     * get the same name.
     */
    private fun createFileName(): String =
        "crop_demo_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())}.jpg"

    suspend fun saveToGallery(context: Context, bitmap: Bitmap): Uri? = withContext(Dispatchers.IO) {
        val fileName = createFileName()
        val contentResolver = context.contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
        // API 29+ goes through MediaStore; older versions write the file directly and trigger a scan
        return@withContext if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Places the image in a fixed subfolder of DCIM on shared storage.
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + "EXAMPLECO/CropDemo"
            )
            // If the insert returns no Uri, nothing has been written yet and the function returns
            // null.
            val uri = contentResolver.insert(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                contentValues
            ) ?: return@withContext null
            val os = contentResolver.openOutputStream(uri)
            // The row inserted above is deleted so that no empty entry stays in the gallery.
            if (os == null) {
                contentResolver.delete(uri, null, null)
                return@withContext null
            }
            // use closes the stream whether compress succeeds, fails or throws.
            val success = os.use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            // A failed encode removes the inserted row, as in the null-stream case.
            if (!success) {
                contentResolver.delete(uri, null, null)
                return@withContext null
            }
            uri
        } else {
            val directory = File(
                Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_DCIM + File.separator + "EXAMPLECO/CropDemo"
            )
            if (!directory.exists()) {
                directory.mkdirs()
            }
            var targetFile = File(directory, fileName)
            var index = 1
            // createNewFile creates the file only if it is absent, so the loop tries name_1.jpg,
            // name_2.jpg and so on until a free name is found. For example, if crop_demo_X.jpg
            // exists, the next try is crop_demo_X_1.jpg.
            while (!targetFile.createNewFile()) {
                targetFile = File(directory, fileName.removeSuffix(".jpg") + "_" + index++ + ".jpg")
            }
            val success = FileOutputStream(targetFile).use { output ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
            }
            if (!success) {
                return@withContext null
            }
            // Passing a null callback means the result of the scan is not observed here.
            MediaScannerConnection.scanFile(
                context.applicationContext,
                arrayOf(targetFile.absolutePath),
                arrayOf("image/jpeg"),
                null
            )
            // The returned Uri is a file Uri, not a content Uri as in the API 29 branch.
            val uri = Uri.fromFile(targetFile)
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            uri
        }
    }

    /**
     * Returns null when the trimmed path is blank or has no parent directory (for example a bare
     * name like out.jpg), or when the parent cannot be created.
     */
    suspend fun saveToPath(bitmap: Bitmap, targetFilePath: String): File? = withContext(Dispatchers.IO) {
        val path = targetFilePath.trim()
        if (path.isEmpty()) {
            return@withContext null
        }
        val targetFile = File(path)
        val parent = targetFile.parentFile ?: return@withContext null
        if (!parent.exists() && !parent.mkdirs()) {
            return@withContext null
        }
        // An existing file is deleted first, and if it cannot be deleted, nothing is written.
        if (targetFile.exists() && !targetFile.delete()) {
            return@withContext null
        }
        // runCatching turns exceptions from opening or writing the stream into null. A false
        // result from compress returns null from withContext directly, through the inline use
        // block.
        runCatching {
            targetFile.outputStream().use { output ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)) {
                    return@withContext null
                }
            }
            targetFile
        }.getOrNull()
    }
}

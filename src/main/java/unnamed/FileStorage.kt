package unnamed

import android.content.Context
import android.net.Uri
import com.belrorel.lib_base.BaseApp
import java.io.File

/**
 * Where the app keeps its files: the app's external files folder (the internal one when there is
 * no external storage) and its cache folder. A relative path is taken from the files folder.
 */
class FileStorage private constructor() {

    private val context: Context
        get() = BaseApp.appContext

    /** The app's files folder. */
    val rootDir: File
        get() = context.getExternalFilesDir(null) ?: context.filesDir

    /** The app's cache folder. */
    val cacheDir: File
        get() = context.externalCacheDir ?: context.cacheDir

    /** Where panorama results are kept. */
    val panoramaRoot: File
        get() = dir(File(rootDir, "panorama"))

    private fun dir(file: File): File {
        if (!file.exists()) file.mkdirs()
        return file
    }

    /** The absolute path of [path]; a relative path is taken from [rootDir]. */
    fun resolvePath(path: String): String {
        val file = File(path)
        return if (file.isAbsolute) file.path else File(rootDir, path).absolutePath
    }

    fun resolve(path: String): String = resolvePath(path)

    fun getFullPath(path: String): String = resolvePath(path)

    /** A file of that name in the files folder. */
    fun getFilePath(name: String): String = File(rootDir, name).absolutePath

    /** A working file of that name in the cache folder, e.g. a cropped picture. */
    fun getFile(name: String): File = File(dir(cacheDir), name)

    /** Where a download named after the last part of its address is saved. */
    fun getSavePath(urlName: String): String =
        File(dir(File(rootDir, "download")), urlName.substringAfterLast('/')).absolutePath

    /** The file URI of a file in the post-processing work folder. */
    fun getWorkDirUri(fileName: String): String =
        Uri.fromFile(File(dir(File(rootDir, "work")), fileName)).toString()

    /** The cached copy of a stacked (stellar) result, kept per file MD5. */
    fun getExternalCacheStellarPath(md5: String?, fileName: String?): String =
        File(dir(File(cacheDir, "stellar/" + (md5 ?: ""))), fileName ?: "").absolutePath

    /** The cached copy of a panorama result, kept per panorama folder. */
    fun getExternalCachePanoramaPath(dirName: String?, fileName: String?): String =
        File(dir(File(cacheDir, "panorama/" + (dirName ?: ""))), fileName ?: "").absolutePath

    /** The local copy of a cloud original, which is where it is cached when downloaded. */
    fun getLocalPath(md5: String, fileName: String): String = getExternalCacheStellarPath(md5, fileName)

    /** The local copy of an album file. */
    fun getLocalPath(fileName: String): String =
        File(dir(File(rootDir, "album")), fileName.substringAfterLast('/')).absolutePath

    /** The folder of the star database. */
    fun dbPath(context: Context): String {
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        return dir(File(base, "database")).absolutePath
    }

    companion object {
        @get:JvmName("sharedInstance")
        val instance: FileStorage by lazy { FileStorage() }

        @JvmStatic
        fun getInstance(): FileStorage = instance

        @JvmStatic
        fun instance(): FileStorage = instance

        @JvmStatic
        fun get(): FileStorage = instance
    }
}

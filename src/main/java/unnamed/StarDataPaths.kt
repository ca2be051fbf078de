package unnamed

import java.io.File

/**
 * Where the star map's data lives: the folder "skydata" in the app's files folder (the star map
 * engine reads it there), which also keeps the downloaded packages, among them the combined base
 * package that later incremental updates are checked against.
 */
class StarDataPaths private constructor() {

    companion object {
        /** The name the base package is kept under once it is unpacked (AppViewModel.zipName). */
        const val COMBINED_FILE_NAME = "starData_base.zip"

        private val sInstance = StarDataPaths()

        @JvmStatic
        fun getInstance(): StarDataPaths = sInstance

        @JvmStatic
        fun instance(): StarDataPaths = sInstance
    }

    /** The star data folder, created when missing. */
    fun getStarDataDir(): File {
        val dir = File(FileStorage.getInstance().resolvePath("skydata"))
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /** The path of a downloaded file of that name in the star data folder. */
    fun getFilePath(fileName: String?): String = File(getStarDataDir(), fileName ?: "").absolutePath

    /** The combined base package under the data folder [dataDir] (relative to the files folder). */
    fun combinedFilePath(dataDir: String): String =
        File(FileStorage.getInstance().resolvePath(dataDir), COMBINED_FILE_NAME).absolutePath

    /** Deletes everything inside [dir]; the folder itself stays. */
    fun clearDir(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}

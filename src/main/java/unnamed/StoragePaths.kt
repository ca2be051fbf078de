package unnamed

/** Folders of the app's files that more than one part uses. */
object StoragePaths {
    /** Where the app writes its log files (AppLogger) and the log upload takes them from. */
    fun getLogDir(): String = FileStorage.getInstance().getFilePath("log")
}

package unnamed

/** Names of the staged thumbnail files: one per uploaded object and encoder version. */
object CacheFileNames {
    /** The object id may be a bucket key with slashes; every character outside [A-Za-z0-9._-] becomes '_'. */
    fun fileNameFor(objectId: String, encoderVersion: Int): String =
        objectId.replace(Regex("[^A-Za-z0-9._-]"), "_") + "_v" + encoderVersion + ".jpg"
}

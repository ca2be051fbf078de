package unnamed

/** Info-level log under a tag (the caller's name), written through AppLog. */
fun log(adapterName: String?, content: String?) = AppLog.log(adapterName, content)

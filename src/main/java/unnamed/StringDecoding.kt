package unnamed

/**
 * A stored text made ready for parsing: the NUL padding and white space around it dropped and
 * the JSON value cut out of it (see TextSlicer).
 */
fun String.decodeString(): String = TextSlicer.slice(trim { it == '\u0000' || it.isWhitespace() })

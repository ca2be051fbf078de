package unnamed

/** Fills a count into a text with a number placeholder, such as "Delete (%d)". */
object CountFormatter {
    fun format(text: String, count: Int): String = String.format(text, count)
}

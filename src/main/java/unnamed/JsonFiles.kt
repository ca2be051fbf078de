package unnamed

import java.io.File

/** The text of a JSON file on local storage (UTF-8). */
fun loadJsonFromFile(path: String): String = File(path).readText()

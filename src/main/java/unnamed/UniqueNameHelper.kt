package unnamed

/**
 * Makes a name that is not in [names]: the name itself when free, else the name with the first
 * free "(n)" suffix, n from 1. Written from its caller (the schedule create dialog).
 */
object UniqueNameHelper {
    fun getUniqueName(name: String, names: List<String>): String {
        if (name !in names) return name
        var n = 1
        while ("$name($n)" in names) n++
        return "$name($n)"
    }
}

package unnamed

/** Keeps a shown list steady while it is being scrolled or touched. */
object DiffUtils {
    /**
     * Rows of [new] whose key was already shown keep their old order; rows with new keys follow in
     * their own order. Gives null when that order is the order of [new].
     */
    @JvmStatic
    fun diff(old: List<Any?>, new: List<Any?>, key: (Any?) -> Any?): List<Any?>? {
        val byKey = new.associateBy(key)
        val oldKeys = old.map(key)
        val kept = oldKeys.mapNotNull { byKey[it] }
        val keptKeys = oldKeys.toSet()
        val result = kept + new.filterNot { key(it) in keptKeys }
        return if (result == new) null else result
    }
}

package coil3.network

/** A set of network headers. */
class NetworkHeaders private constructor(private val data: Map<String, List<String>>) {

    /** Returns the header map. */
    fun b(): Map<String, List<String>> = data

    /** Returns the first value associated with [name]. */
    fun c(name: String): String? {
        // Builder methods store names lowercased, so lookup is case-insensitive. Returns null when
        // the name is absent or has no values.
        return data[name.lowercase()]?.firstOrNull()
    }

    /** Creates a new [a] with the same values as this object. */
    fun d() = a(this)

    /**
     * Equality depends only on the stored map; names already differ only by case normalization.
     */
    override fun equals(other: Any?) = this === other || (other is NetworkHeaders && data == other.data)

    override fun hashCode() = data.hashCode()

    override fun toString() = "NetworkHeaders(data=$data)"

    companion object {
        /** An instance with no headers. */
        @JvmField val c = a().b()
    }

    class a() {

        private val a: MutableMap<String, MutableList<String>> = mutableMapOf()

        internal constructor(headers: NetworkHeaders) : this() {
            for ((key, values) in headers.data) {
                a[key] = values.toMutableList() // Copy to prevent mutation of headers.
            }
        }

        /**
         * Add a header without overwriting any existing headers with the same name.
         *
         * In most circumstances, single header values should be unique and [c] should be used.
         * Some header values are intended to be presented collectively (e.g. 'Set-Cookie'), and
         * the use of this method is encouraged in those cases.
         */
        fun a(name: String, value: String): a {
            val key = name.lowercase()
            // Creates the list on first use, then appends, so repeated names keep every value in
            // insertion order.
            a.getOrPut(key) { mutableListOf() } += value
            return this
        }

        /** Set a header value to [value], overwriting existing values with the same name. */
        fun c(name: String, value: String): a {
            val key = name.lowercase()
            a[key] = mutableListOf(value)
            return this
        }

        /** Set a header value to [values], overwriting existing values with the same name. */
        fun d(name: String, values: List<String>): a {
            // Lowercases the name and copies the list, so later changes to the caller's list do
            // not affect this builder.
            val key = name.lowercase()
            a[key] = values.toMutableList()
            return this
        }

        fun b() = NetworkHeaders(a.toMap())
    }
}

package unnamed

/** How text output is escaped. */
enum class EscapeMode {
    /** No escaping. */
    PLAIN {
        override fun escape(string: String): String = string
    },

    /** Escape `<` and `>` only. */
    HTML {
        // `"a<b>"` becomes `"a&lt;b&gt;"`, and all other characters pass through unchanged.
        override fun escape(string: String): String =
            string.replace("<", "&lt;", ignoreCase = false).replace(">", "&gt;", ignoreCase = false)
    };

    abstract fun escape(string: String): String
}

/*
 * Models a position in a nested tag structure as a sealed hierarchy that reports a nesting depth.
 * Root, Branch and Leaf report zero, while each tag counts one deeper than its open parent.
 */
package unnamed

sealed class Depth {
    abstract fun depth(): Int

    object Root : Depth() {
        override fun depth(): Int = 0
    }

    object Branch : Depth() {
        override fun depth(): Int = 0
    }

    sealed class Tag : Depth() {
        data class OpenTag(
            val name: TagName,
            val parent: OpenTag?,
            val seenChildren: Boolean,
        ) : Tag() {
            /**
             * This is computed once at construction. A tag with no parent is at depth 1, and a tag
             * whose parent is at depth 1 is at depth 2.
             */
            private val depth: Int = (parent?.depth() ?: 0) + 1

            override fun depth(): Int = depth
        }

        data class EmptyTag(
            val name: TagName,
            val parent: OpenTag?,
        ) : Tag() {
            private val depth: Int = (parent?.depth() ?: 0) + 1

            override fun depth(): Int = depth
        }
    }

    object Leaf : Depth() {
        override fun depth(): Int = 0
    }
}

/*
 * Lazily walks a file tree as a Sequence, yielding the start and, for a directory, every entry
 * beneath it, each directory coming before (TOP_DOWN) or after (BOTTOM_UP) its contents. Each
 * iterator keeps a stack of per-directory states. It pulls from the top state, pushes a new state
 * for each subdirectory it meets, and pops a state once it is exhausted. The optional callbacks
 * fire when a directory is entered, is left, or fails to list, and onEnter returning false prunes
 * that directory.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import kotlin.io.AccessDeniedException

class FileWalk(
    private val start: File,
    private val direction: WalkDirection = WalkDirection.TOP_DOWN,
    private val onEnter: ((File) -> Boolean)?,
    private val onLeave: ((File) -> Unit)?,
    private val onFail: ((File, IOException) -> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE
) : Sequence<File> {
    /**
     * Builds a walk with no callbacks and no depth limit.
     */
    constructor(start: File, direction: WalkDirection) : this(start, direction, null, null, null)

    /**
     * Returns a new walk with the same settings and only the fail handler replaced; this instance
     * is unchanged.
     */
    fun withFailHandler(function: (File, IOException) -> Unit): FileWalk =
        FileWalk(start, direction, onEnter, onLeave, function, maxDepth)

    /**
     * Each call starts a fresh traversal, so iterating twice lists the directories again.
     */
    override fun iterator(): Iterator<File> = WalkIterator()

    private inner class WalkIterator : BufferedIterator<File>() {
        private val stack = ArrayDeque<WalkState>()

        // A start that is neither a directory nor a file, such as a missing path, gives an empty
        // sequence.
        init {
            if (start.isDirectory) {
                stack.push(directoryState(start))
            } else if (start.isFile) {
                stack.push(SingleFileState(start))
            } else {
                done()
            }
        }

        override fun computeNext() {
            val file = nextFile()
            if (file != null) setNext(file) else done()
        }

        private fun directoryState(dir: File): DirState = when (direction) {
            WalkDirection.TOP_DOWN -> TopDownState(dir)
            WalkDirection.BOTTOM_UP -> BottomUpState(dir)
        }

        // With maxDepth 1 the start state alone fills the stack, so the start and its direct
        // entries are returned and no subdirectory is entered. A maxDepth of 0 behaves the same,
        // because init always pushes the start.
        private fun nextFile(): File? {
            while (true) {
                // An empty stack means every state has been exhausted.
                val state = stack.peek() ?: return null
                val next = state.next()

                if (next == null) {
                    stack.pop()
                    continue
                }

                // Descend into subdirectories until the depth limit is reached
                if (next == state.root || !next.isDirectory || stack.size >= maxDepth) return next

                // This is reached only for a subdirectory within the depth limit. Its new state
                // yields the directory itself first (top-down) or last (bottom-up), and the root
                // check above stops that directory from being pushed a second time.
                stack.push(directoryState(next))
            }
        }
    }

    private abstract class WalkState(val root: File) {
        abstract fun next(): File?
    }

    private abstract class DirState(rootDir: File) : WalkState(rootDir)

    /**
     * A plain-file start is yielded once, without any callback.
     */
    private inner class SingleFileState(rootFile: File) : WalkState(rootFile) {
        private var done = false
        override fun next(): File? {
            if (done) return null
            done = true
            return root
        }
    }

    private inner class TopDownState(rootDir: File) : DirState(rootDir) {
        private var visited = false
        private var fileList: Array<File>? = null
        private var fileIndex = 0

        override fun next(): File? {
            if (!visited) {
                // Returning null before visited is set drops the whole directory without yielding
                // it or calling onLeave.
                if (onEnter?.invoke(root) == false) return null
                visited = true
                return root
            }

            if (fileList != null && fileIndex >= fileList!!.size) {
                onLeave?.invoke(root)
                return null
            }

            // Listing is deferred until after the directory itself has been yielded. A null
            // listing reports the failure and then still calls onLeave.
            if (fileList == null) {
                fileList = root.listFiles()
                if (fileList == null) onFail?.invoke(root, AccessDeniedException(root, null, "Cannot list files in a directory"))
                if (fileList == null || fileList!!.isEmpty()) {
                    onLeave?.invoke(root)
                    return null
                }
            }

            return fileList!![fileIndex++]
        }
    }

    private inner class BottomUpState(rootDir: File) : DirState(rootDir) {
        private var visited = false
        private var fileList: Array<File>? = null
        private var fileIndex = 0
        private var failed = false

        override fun next(): File? {
            // Unlike top-down, onEnter and the listing both happen before anything is yielded, and
            // failed keeps a null listing from being retried on later calls.
            if (!failed && fileList == null) {
                if (onEnter?.invoke(root) == false) return null
                fileList = root.listFiles()
                if (fileList == null) {
                    onFail?.invoke(root, AccessDeniedException(root, null, "Cannot list files in a directory"))
                    failed = true
                }
            }

            fileList?.let {
                if (fileIndex < it.size) return it[fileIndex++]
            }

            // After all entries, or straight away when the listing failed, the directory itself is
            // yielded, and the following call reports onLeave.
            if (!visited) {
                visited = true
                return root
            } else {
                onLeave?.invoke(root)
                return null
            }
        }
    }
}

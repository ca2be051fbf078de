/*
 * Stand-in for the album picker library's close listener (io.github.tellerel), not the library.
 */
package io.github.tellerel.interfaces

/** Told once when the album closes; resultDelivered is false when nothing was picked. */
fun interface AlbumListener {
    fun onFinish(resultDelivered: Boolean)
}

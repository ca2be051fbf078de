/*
 * Stand-in for the album picker library's result callback (io.github.tellerel), not the library.
 */
package io.github.tellerel.interfaces

import unnamed.TimingGroup

/** Receives the selection when the user confirms it. */
fun interface ResultCallback {
    fun onResult(selection: TimingGroup)
}

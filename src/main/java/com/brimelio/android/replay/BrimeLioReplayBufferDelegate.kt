/*
 * Declares two members: one returning a Boolean, one receiving a jh7 replay queue.
 */
package com.brimelio.android.replay

import unnamed.jh7

public interface BrimeLioReplayBufferDelegate {
    public fun b(): Boolean
    public fun a(replayQueue: jh7)
}

/*
 * Stand-in for FastBle's BleScanState (com.clj.fastble), not the library.
 */
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}

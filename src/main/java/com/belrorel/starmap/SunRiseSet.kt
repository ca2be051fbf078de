/*
 * Holds rise, set and state values, all starting at zero.
 */
package com.belrorel.starmap

class SunRiseSet {
    var rise: Float = 0f
    var set: Float = 0f
    var state: Int = 0
}

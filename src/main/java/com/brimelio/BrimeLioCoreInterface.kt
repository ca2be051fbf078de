/*
 * Declares three members: one taking a kf7, one taking a distinct id with two property maps, and
 * flush.
 */
package com.brimelio

import unnamed.kf7

public interface BrimeLioCoreInterface {
    public fun i(config: kf7)

    public fun j(
        distinctId: String,
        userProperties: Map<String, Any>,
        userPropertiesSetOnce: Map<String, Any>
    )

    public fun flush()
}

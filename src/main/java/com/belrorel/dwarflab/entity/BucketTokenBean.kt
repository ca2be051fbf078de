/*
 * Immutable holder for bucket access credentials and their expiry, whose text form hides the
 * secret fields.
 */
package com.belrorel.dwarflab.entity

data class BucketTokenBean(
    val ak: String,
    val bucket: String?,
    val bucketKeyPrefix: String?,
    val expireAt: Long,
    val expires: String,
    val from: String,
    val sk: String,
    val token: String,
)
{
    /**
     * ak, sk and token print as <redacted>, so logging this bean shows only the location and
     * expiry fields.
     */
    override fun toString(): String = "BucketTokenBean(ak=<redacted>, bucket=$bucket, bucketKeyPrefix=$bucketKeyPrefix, expireAt=$expireAt, expires=$expires, from=$from, sk=<redacted>, token=<redacted>)"
}

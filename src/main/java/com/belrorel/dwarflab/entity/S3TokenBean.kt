/*
 * Groups four non-null strings, ak, sk, token and expires, with no defaults, so each must be
 * given.
 */
package com.belrorel.dwarflab.entity

data class S3TokenBean(
    val ak: String,
    val expires: String,
    val sk: String,
    val token: String
)

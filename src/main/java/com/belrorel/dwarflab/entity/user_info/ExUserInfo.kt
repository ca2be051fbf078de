/*
 * Groups a nickname and user id with nested StorageInfo details.
 */
package com.belrorel.dwarflab.entity.user_info

data class ExUserInfo(
    val nickname: String,
    val storage: StorageInfo,
    val userId: String
)

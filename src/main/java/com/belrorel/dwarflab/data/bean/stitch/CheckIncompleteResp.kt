/*
 * Bundles three Boolean flags (hasCurIncompletedTask, hasIncompleteTask, hasUploadSame) with a
 * nullable StorageInfo and userId.
 */
package com.belrorel.dwarflab.data.bean.stitch

import com.belrorel.dwarflab.entity.user_info.StorageInfo

data class CheckIncompleteResp(
        val hasCurIncompletedTask: Boolean,
        val hasIncompleteTask: Boolean,
        val hasUploadSame: Boolean,
        val storage: StorageInfo?,
        val userId: String?
)

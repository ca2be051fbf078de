/*
 * Maps numeric task states for upload, cloud processing, retrieval and download to enum entries,
 * each with a label string and an operation icon. Both lookups scan values() in declaration order;
 * findByKeyForPuzzle differs only in how state 4 is resolved.
 */
package com.belrorel.dwarflab.entity.enum_

import unnamed.DrawableIds2
import unnamed.StringResourceIds

enum class TaskRunState(val state: Int, val textRes: Int, val operateImagRes: Int) {
    STATE_UPLOADING(0, StringResourceIds.album_50, DrawableIds2.icon_function_atlas_download_pause),  //上传中
    STATE_QUEUING(1, StringResourceIds.album_52, DrawableIds2.icon_function_atlas_download_pause),    //排队中
    STATE_OPTIMIZING(2, StringResourceIds.album_54, DrawableIds2.icon_function_atlas_download_pause), //处理中
    STATE_FAILURE(3, StringResourceIds.album_65, DrawableIds2.icon_function_atlas_download_continue), //处理失败
    STATE_COMPLETED(4, StringResourceIds.album_56, DrawableIds2.icon_function_more),                   //处理完成
    /**
     * Shares state 4 with STATE_COMPLETED, so the plain key lookup never returns this entry.
     */
    STATE_PUZZLE_COMPLETED(4, StringResourceIds.album_75, DrawableIds2.icon_function_more),            //拼接完成
    STATE_RETRIEVING(20, StringResourceIds.album_71, DrawableIds2.icon_function_atlas_download_pause), //检索中
    STATE_RETRIEVE_FAILURE(21, StringResourceIds.album_72, DrawableIds2.icon_function_atlas_download_pause), //检索失败

    STETE_DOWNLOADING(8, StringResourceIds.album_57, DrawableIds2.icon_function_atlas_download_pause), //下载中
    STETE_DOWNLOAD_PAUSE(9, StringResourceIds.album_57, DrawableIds2.selector_task_file_operate),   //下载暂停
    STETE_DOWNLOADED(10, StringResourceIds.album_58, DrawableIds2.icon_action_share),                  //已下载
    /**
     * Download and upload failures and file errors use negative codes, from -1 to -4.
     */
    STETE_DOWNLOAD_FAILURE(-1, StringResourceIds.album_73, DrawableIds2.icon_action_reload),           //下载失败
    STETE_UPLOAD_FAILURE(-2, StringResourceIds.album_74, DrawableIds2.icon_function_atlas_download_pause),  //上传失败
    STETE_UPLOAD_TIMEOUT(-3, StringResourceIds.album_112, DrawableIds2.icon_function_atlas_download_pause), //上传超时
    STETE_FILE_EXCEPTION(-4, StringResourceIds.camera_pano_20, DrawableIds2.icon_function_atlas_download_pause);   //文件异常

    companion object {
        fun findByKey(keyValue: Int): TaskRunState {
            // The first match wins, so key 4 returns STATE_COMPLETED, and any unknown key such as
            // 5 becomes STATE_FAILURE.
            val keyITem = values().find { it.state==keyValue }
            return keyITem  ?: STATE_FAILURE
        }

        fun findByKeyForPuzzle(keyValue: Int): TaskRunState {
            val item = values().find { it.state==keyValue }
            // Key 4 is redirected to STATE_PUZZLE_COMPLETED so stitching tasks get their own
            // label; other keys resolve as in findByKey, with unknown ones giving STATE_FAILURE.
            val keyITem = if(keyValue==TaskRunState.STATE_COMPLETED.state) {
                STATE_PUZZLE_COMPLETED
            } else {
                item
            }
            return keyITem  ?: STATE_FAILURE
        }
    }
}

/*
 * Lists failed shooting tasks, giving each a reason title and a tip chosen from the task's numeric
 * code, plus a name taken from the task's JSON params. mapErrorTitle returns -1 for codes it does
 * not know, and onBindViewHolder then shows a generic string formatted with the raw code.
 * mapErrorTip always returns a resource and falls back to a default tip.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.data.bean.schedule.TaskParam
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.lib_base.data.bean.ShootingTask
import com.google.gson.Gson
import unnamed.AlbumStringIds
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.ResourceHelper

class ErrorReasonAdapter : BaseQuickAdapter<ShootingTask, QuickViewHolder>() {
    @StringRes
    fun mapErrorTip(errorCode: Int): Int {
        // Several codes can share one tip. Kotlin when takes the first matching branch, so a
        // WsRespCode code equal to a literal listed above it would get the literal's string.
        return when (errorCode) {
            -15100, -11504 -> AlbumStringIds.camera_astro_278
            -11505 -> AlbumStringIds.camera_astro_279
            -11527 -> AlbumStringIds.camera_astro_284
            -11528 -> AlbumStringIds.camera_astro_280
            -11529 -> AlbumStringIds.camera_astro_287
            -16310 -> AlbumStringIds.camera_astro_281
            -6 -> AlbumStringIds.camera_astro_285
            WsRespCode.CODE_SHOOTING_SCHEDULE_TASK_TIME_TOO_SHORT.code -> AlbumStringIds.camera_astro_474
            WsRespCode.CODE_SHOOTING_SCHEDULE_TASK_EXPIRED.code -> AlbumStringIds.camera_astro_479
            WsRespCode.CODE_SHOOTING_SCHEDULE_ANTI_TANGLE_LIMIT_HITTED.code -> AlbumStringIds.camera_astro_532
            else -> AlbumStringIds.camera_astro_282
        }
    }

    @StringRes
    fun mapErrorTitle(errorCode: Int): Int {
        // -1 marks an unknown code. The anti-tangle code shares its title with -11505, and -11527
        // and -11528 share one title.
        return when (errorCode) {
            -15100 -> AlbumStringIds.camera_astro_110
            -11504 -> AlbumStringIds.camera_astro_108
            -11505 -> AlbumStringIds.camera_astro_274
            -11528, -11527 -> AlbumStringIds.camera_astro_275
            -11529 -> AlbumStringIds.camera_astro_286
            -16310 -> AlbumStringIds.camera_astro_276
            -6 -> AlbumStringIds.album_22
            WsRespCode.CODE_SHOOTING_SCHEDULE_TASK_TIME_TOO_SHORT.code -> AlbumStringIds.camera_astro_473
            WsRespCode.CODE_SHOOTING_SCHEDULE_TASK_EXPIRED.code -> AlbumStringIds.camera_astro_478
            WsRespCode.CODE_SHOOTING_SCHEDULE_ANTI_TANGLE_LIMIT_HITTED.code -> AlbumStringIds.camera_astro_274
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ShootingTask?) {
        item ?: return
        // For example, code -11504 gives title camera_astro_108 and tip camera_astro_278, while an
        // unlisted code such as 12345 gives -1 here, so the row shows camera_astro_277 formatted
        // with "12345" and tip camera_astro_282.
        if (mapErrorTitle(item.code) == -1) {
            holder.setText(
                ResourceIds.tv_reason,
                ResourceHelper.getString(context, AlbumStringIds.camera_astro_277, item.code.toString())
            )
        } else {
            holder.setText(ResourceIds.tv_reason, mapErrorTitle(item.code))
        }
        holder.setText(ResourceIds.tv_tip, mapErrorTip(item.code))
        // item.params is parsed again on every bind, using a new Gson instance each time.
        val taskParam = Gson().fromJson<TaskParam>(item.params, TaskParam::class.java)
        // Mosaic tasks are shown as "[modeName] formatName", and other tasks show formatName
        // alone.
        if (taskParam.isMosaicMode) {
            val modeName = ResourceHelper.getString(context, AlbumStringIds.camera_astro_238)
            holder.setText(ResourceIds.tv_name, "[$modeName] ${taskParam.formatName}")
        } else {
            holder.setText(ResourceIds.tv_name, taskParam.formatName)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_schedule_error_reason, parent)
    }
}

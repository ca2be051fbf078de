/*
 * Room entity for one task row that belongs to a ShootingSchedule through schedule_id. The foreign
 * key cascades on delete, so removing a schedule also removes its tasks. schedule_id is indexed.
 */
package com.belrorel.lib_base.data.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    foreignKeys = [
        ForeignKey(
            entity = ShootingSchedule::class,
            parentColumns = arrayOf("schedule_id"), // 父表的主键字段名
            childColumns = arrayOf("schedule_id"), // 子表的外键字段名
            onDelete = ForeignKey.CASCADE
        ),
    ],
    indices = [
        Index("schedule_id")
    ]
)
data class ShootingTask(
    @PrimaryKey
    @ColumnInfo(name = "task_id")
    val schedule_task_id: String,
    val params: String, // 序列参数
    val schedule_id: String,
    val state: Int, // 任务状态
    val param_mode: Int,//序列模式
    val param_version: Int = 1,
    val createFrom: Int,
    val code: Int = 0,//自定义的code
    val created_time: Long = 0L,   // 任务创建时间
    val updated_time: Long = 0L    // 任务更新时间
)

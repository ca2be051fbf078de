/*
 * Describes a saved search filter: a start time, a duration and day offset, a brightness range,
 * the gimbal's start and end angles, and the selected azimuths. Instances are Serializable so they
 * can be passed whole. The companion keeps the current filter in memory as a StateFlow and
 * persists saved filters through ConfigStore.saveList. Saving moves the entry to the front, so the
 * list runs newest first. checkName gives a repeated name a numeric index so displayName can tell
 * the copies apart.
 */
package com.belrorel.lib_base.data.bean

import androidx.annotation.Keep
import androidx.room.Entity
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.ConfigStore

@Keep
@Entity
data class StartSearchFilterInfo(
    var name: String,
    var nameIndex: Int,
    val startTimeMills: Long = 0, // 几月几号的几点几分

    val startHour: Int = 0, // 几点几分
    val startMinute: Int = 0,
    val durationMinute: Int = 0,
    val offsetStartDay: Int = 0,
    val startBrightness: Int = 0,
    val endBrightness: Int = 0,

    // 云台初始角度和末尾角度
    val startAngle: Int = 0,
    val endAngle: Int = 0,

    val totalAzimuth: Int = 0, // 水平方向间隔
    val selectedAzimuth: MutableList<Int> = mutableListOf()
) : Serializable {
    companion object {
        const val KEY = "StartSearchFilterInfo"

        /**
         * Starts as null. Observers see changes through currentFilterFlow.
         */
        private val currentFilterStateFlow: MutableStateFlow<StartSearchFilterInfo?> =
            MutableStateFlow(null)

        val currentFilterFlow: StateFlow<StartSearchFilterInfo?> = currentFilterStateFlow.asStateFlow()

        fun setCurrentFilter(filterInfo: StartSearchFilterInfo?) {
            currentFilterStateFlow.value = filterInfo
        }

        /**
         * A missing stored list is read as an empty list.
         */
        val saveList: List<StartSearchFilterInfo>
            get() = ConfigStore.saveList ?: emptyList()


        /**
         * Removes every entry equal to info under data-class equality, which compares all fields
         * including the selectedAzimuth contents. It then inserts info at index 0 and persists the
         * result, so a re-saved filter moves to the top.
         */
        fun saveInfo(info: StartSearchFilterInfo): List<StartSearchFilterInfo> {
            val currentList = saveList
            val mutableList = currentList.toMutableList()
            currentList.forEach {
                // 相同的条目需要移除
                if (it == info) {
                    mutableList.remove(it)
                }
            }
            mutableList.add(0, info)
            saveInfoList(mutableList)
            return mutableList
        }


        /**
         * List.remove drops only the first equal entry. If info is absent, the list is stored
         * unchanged.
         */
        fun deleteInfo(info: StartSearchFilterInfo): List<StartSearchFilterInfo> {
            val mutableList = saveList.toMutableList()
            mutableList.remove(info)
            ConfigStore.saveList = mutableList
            return mutableList
        }

        fun saveInfoList(list: List<StartSearchFilterInfo>) {
            if (list.isEmpty()) {
                println()
            }
            ConfigStore.saveList = list
        }
    }

    /**
     * The index is shown only when it is nonzero and the name is non-empty. For example, name "A"
     * with index 2 gives "A(2)", and index 0 gives "A".
     */
    fun displayName(): String {
        return if (name.isEmpty()) {
            name
        } else if (nameIndex == 0) {
            name
        } else {
            "$name($nameIndex)"
        }
    }

    /**
     * Sets nameIndex to one more than the highest index among entries with the same name. For
     * example, existing "A" entries with indices 0 and 1 give index 2. A match only on another
     * entry's displayed name, such as "A(1)", raises the index from 0 to 1.
     */
    fun checkName(newName: String, list: List<StartSearchFilterInfo> = saveList) {
        var index = 0
        list.forEach {
            if (newName == it.name) {
                if (it.nameIndex >= index) {
                    index = it.nameIndex + 1
                }
            } else if (newName == it.displayName()) {
                if (index == 0) {
                    index++
                }
            }
        }
        name = newName
        nameIndex = index
    }
}

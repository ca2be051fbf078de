/*
 * Holds the mega-stack detail screen's state as LiveData and data-binding fields, and toggles the
 * selection of one media item. toggleSelection copies the current mediaItems list and flips the
 * chosen item's flag. It then passes the list to MediaSelectionUtils along with a protocol-version
 * rule flag and publishes the copy, so observers get a new list instance. loadData does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.megastack.vm

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.utils.MediaSelectionUtils
import com.belrorel.lib_base.base.BaseViewModel

class MegaStackDetailVM : BaseViewModel() {


    override fun loadData() {

    }

    var positionLiveData = MutableLiveData<Int>(0)

    var itemListLiveData = MutableLiveData<MutableList<Any?>?>(mutableListOf<Any?>())

    val title = ObservableField<String?>()

    val subtitle = ObservableField<String?>()

    private val itemsMutable = MutableLiveData<MutableList<Any>>()
    val items: LiveData<MutableList<Any>> get() = itemsMutable

    val mediaItemsMutable = MutableLiveData<MutableList<MediaItemInfo>>()
    val mediaItems: LiveData<MutableList<MediaItemInfo>> get() = mediaItemsMutable

    fun toggleSelection(position: Int) {
        // Only the list is copied: the items are shared, so flipping isSelected also changes the
        // item the old list holds.
        val curList=mediaItems.value?.toMutableList()?: mutableListOf()
        // A position outside the list is ignored, and so is every position when the list is empty
        // or null.
        if (position < 0 || position >= curList.size) return
        val item = curList[position]
        if (item.isDisabled) return
        val newSelected = !item.isSelected
        item.isSelected = newSelected
        curList[position] = item
        // Falls back to false when no protocol version is known yet.
        val isSupportMegaStackNewRule = App.instance.protocolVersion.value?.isSupportMegaStackNewRule(
            App.instance.deviceIdLiveData.value
        ) ?: false
        MediaSelectionUtils.instance
            .update(curList,isSupportMegaStackNewRule)
        // Setting value directly must run on the main thread, unlike postValue.
        mediaItemsMutable.value = curList
    }

}

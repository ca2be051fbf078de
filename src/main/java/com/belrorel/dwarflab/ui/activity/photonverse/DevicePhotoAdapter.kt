/*
 * Shows album media thumbnails in a RecyclerView that uses a single view type. The init block
 * registers a type selector that returns 0 for every position and a listener that inflates
 * HolderDevicePhotoBinding and loads each item's thumbnail URL. diffRefresh swaps in a new list
 * and lets DiffUtil dispatch only the changed positions rather than rebinding everything. Tapping
 * any item opens LoginActivity.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.databinding.HolderDevicePhotoBinding
import com.belrorel.dwarflab.ui.fragment.user.LoginActivity
import unnamed.loadImage

class DevicePhotoAdapter : BaseMultiItemAdapter<MediaItemInfo>() {

    init {
        val viewType = {
            position: Int, list: List<MediaItemInfo> ->
            getViewType(position, list);
        }
        // Every position maps to type 0, which matches the only type registered with addItemType
        // below.
        onItemViewType ( viewType );
        val itemAdapter = object : BaseMultiItemAdapter.OnMultiItemAdapterListener<MediaItemInfo, DevicePhotoAdapter.DevicePhotoHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): DevicePhotoAdapter.DevicePhotoHolder {
                return DevicePhotoHolder(
                    HolderDevicePhotoBinding.inflate(
                        LayoutInflater.from(context),
                        parent,
                        false
                    )
                )
            }

            override fun onBind(
                holder: DevicePhotoAdapter.DevicePhotoHolder,
                position: Int,
                item: MediaItemInfo?
            ) {
                // A null item passes a null URL to loadImage.
                holder.binding.ivPic.loadImage(item?.getThumbnailUrl());

                holder.binding.root.setOnClickListener {
                    // Every item opens the same destination. The bound item is not used by the
                    // click handler.
                    context.startActivity(Intent(context, LoginActivity::class.java));
                }
            }
        }
        addItemType(0, itemAdapter);
    }

    /**
     * 刷新
     */
    fun diffRefresh(newList: List<MediaItemInfo>) {
        // The old list is captured before items is replaced, because the callback compares both
        // lists after the swap.
        val oldItems = items
        items = newList

        val callback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return oldItems.size
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Identity is judged by full equality. An item whose fields changed is therefore
                // dispatched as a removal plus an insertion, not as an in-place change.
                return areContentsTheSame(oldItemPosition, newItemPosition)
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition] == newList[newItemPosition]
            }
        }

        // Runs the comparison on the calling thread. For example, old [A,B] and new [A,C,B]
        // produce one insert at position 1.
        val diffResult = DiffUtil.calculateDiff(callback)
        diffResult.dispatchUpdatesTo(this)
    }
    
    companion object {
        private fun getViewType(
            position: Int,
            list: List<MediaItemInfo>
        ): Int {
            return 0;
        }
    }

    class DevicePhotoHolder(binding: HolderDevicePhotoBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding = binding;
    }
}

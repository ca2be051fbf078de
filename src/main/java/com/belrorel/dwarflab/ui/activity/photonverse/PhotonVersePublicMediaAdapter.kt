/*
 * RecyclerView adapter showing a list of media paths followed by one trailing "add" tile.
 * submitPaths replaces the list and uses DiffUtil to dispatch only the changed rows; the extra
 * tile is counted in both list sizes. View type 0 binds a media thumbnail with a remove button,
 * and type 1 binds the add tile. Clicks are reported through the onItemClick and onAddClick
 * callbacks, which the owner sets. The adapter does not change paths itself; the owner must call
 * submitPaths again.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.databinding.HolderPhotonVersePublicAddMediaBinding
import com.belrorel.dwarflab.databinding.HolderPhotonVersePublicMediaBinding
import unnamed.loadAlbumImage

class PhotonVersePublicMediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class MediaHolder(val binding: HolderPhotonVersePublicMediaBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(path: String) {
            binding.mediaImage.loadAlbumImage(path, false)
            val holder = this
            binding.removeMediaButton.setOnClickListener {
                val position = holder.bindingAdapterPosition
                // The position is read at click time, because the bound position goes stale after
                // inserts or removals; NO_POSITION or an index past the paths list is ignored.
                if (position != RecyclerView.NO_POSITION && position < paths.size) {
                    onItemClick?.invoke(position)
                }
            }
        }
    }

    inner class AddHolder(val binding: HolderPhotonVersePublicAddMediaBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.root.setOnClickListener {
                onAddClick?.invoke()
            }
        }
    }

    /**
     * Position paths.size is always the add tile, so every index below it maps directly into this
     * list.
     */
    private var paths = emptyList<String>()

    var onAddClick: (() -> Unit)? = null
    var onItemClick: ((Int) -> Unit)? = null

    /**
     * The old list is kept in copy before the swap, so the callback can compare the old list
     * against the new one.
     */
    fun submitPaths(newPaths: List<String>) {
        val copy = paths
        paths = newPaths
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                // The +1 counts the add tile in both sizes, matching getItemCount.
                return copy.size + 1
            }
            override fun getNewListSize(): Int {
                return newPaths.size + 1
            }
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val isOldAddHolder = oldItemPosition == copy.size
                val isNewAddHolder = newItemPosition == newPaths.size
                // The add tile only matches the add tile. For example, from ["a","b"] to ["a"],
                // old index 2 pairs with new index 1 as the tile, and "b" is dispatched as a
                // removal.
                return if (isOldAddHolder or isNewAddHolder) {
                    isOldAddHolder and isNewAddHolder
                } else {
                    copy[oldItemPosition] == newPaths[newItemPosition]
                }
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val isOldAddHolder = oldItemPosition == copy.size
                val isNewAddHolder = newItemPosition == newPaths.size
                return if (isOldAddHolder or isNewAddHolder) {
                    isOldAddHolder and isNewAddHolder
                } else {
                    copy[oldItemPosition] == newPaths[newItemPosition]
                }
            }
        }
        // The diff runs on the calling thread, after paths already holds the new list, so the
        // dispatched updates match what getItemCount reports.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return paths.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 marks the trailing add tile and type 0 marks every media row; onCreateViewHolder
        // relies on these same values.
        return if (position == paths.size) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is MediaHolder -> holder.bind(paths[position])
            is AddHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than 1 inflates a media row.
        return when(viewType) {
            1 -> {
                val binding = HolderPhotonVersePublicAddMediaBinding.inflate(layoutInflater, parent, false)
                AddHolder(binding)
            }
            else -> {
                val binding = HolderPhotonVersePublicMediaBinding.inflate(layoutInflater, parent, false)
                MediaHolder(binding)
            }
        }
    }

    companion object
}

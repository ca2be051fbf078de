/*
 * Lists chat history entries in a BaseQuickAdapter, one row per AiChatListBean.Chat, and shows
 * only each chat's title. onCreateViewHolder inflates a HolderChatHistoryBinding row, and
 * onBindViewHolder fills its text view.
 */
package com.belrorel.voiceassistant.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.HolderChatHistoryBinding
import com.belrorel.dwarflab.entity.AiChatListBean

class ChatHistoryAdapter :
    BaseQuickAdapter<AiChatListBean.Chat, ChatHistoryAdapter.Holder>() {

    class Holder(val binding: HolderChatHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(
        holder: Holder,
        position: Int,
        item: AiChatListBean.Chat?
    ) {
        /**
         * A null item sets the text to null, which leaves the row blank.
         */
        holder.binding.text.text = item?.title
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): Holder {
        // The row is inflated without attaching to the parent, because RecyclerView attaches rows
        // itself.
        return Holder(
            HolderChatHistoryBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }
}

/*
 * Shows the saved voice-assistant chats in a list and lets the user open one, start a new one or
 * delete one. The view model comes from the activity, so other screens of that activity see the
 * same chat list state. The observer on that state switches between a hint text and the list. Taps
 * on rows, the delete button and the new-chat button navigate by route string or open a confirm
 * dialog.
 */
package com.belrorel.voiceassistant.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.databinding.FragmentVoiceAssistantHistoryBinding
import com.belrorel.dwarflab.entity.AiChatListBean
import com.belrorel.dwarflab.livedata.StateLiveData
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTitledTwoButtonDialog
import unnamed.ViewIds

class VoiceAssistantHistoryFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so each `!!` below relies on running while
     * the view exists.
     */
    private var binding: FragmentVoiceAssistantHistoryBinding? = null
    /**
     * Outlives the view and is reattached to each new RecyclerView in onViewCreated.
     */
    private val historyAdapter = ChatHistoryAdapter()

    // Shared with the hosting activity
    private val viewModel by viewModels<VoiceAssistantHistoryViewModel>(ownerProducer = { requireActivity() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val fragmentChatListBinding = FragmentVoiceAssistantHistoryBinding.inflate(inflater, container, false)
        binding = fragmentChatListBinding
        return fragmentChatListBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.recyclerView.adapter = historyAdapter
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            val chat = adapter.getItem(position) as AiChatListBean.Chat?
            val id = chat?.chatId
            // A null chat puts the text "null" into the route in place of an id.
            findNavController().navigate("${VoiceAssistantFragment::class.java.name}/${id}/")
        }
        historyAdapter.addOnItemChildClickListener(ViewIds.btnDelete) { adapter, view, position ->
            val item = adapter.getItem(position) as AiChatListBean.Chat?
            val simpleName = CommonDialog::class.java.canonicalName
            // A second tap while the confirm dialog is still showing finds it by this tag and does
            // nothing, so dialogs don't stack.
            if (childFragmentManager.findFragmentByTag(simpleName) is CommonDialog) return@addOnItemChildClickListener
            createTitledTwoButtonDialog(
                "确认删除？", item?.title.toString(), "取消",
                leftOnClick = { it.dismiss() }, rightContent = "删除",
                rightOnClick = {
                    it.dismiss()
                    adapter.removeAt(position)
                    viewModel.deleteChat(item)
                },
            ).show(childFragmentManager, simpleName)
        }
        binding!!.btnNewChat.setOnClickListener {
            // Route with id 0, where a row tap uses the chat's own id.
            findNavController().navigate("${VoiceAssistantFragment::class.java.name}/0/")
        }
        // Bound to viewLifecycleOwner, so callbacks stop once the view is destroyed and binding is
        // null.
        viewModel.chatListState().observe(viewLifecycleOwner) {
            when (it) {
                is StateLiveData.State.SuccessState<*> -> {
                    // A null bean or an empty list shows the hint and submits nothing, so the
                    // adapter keeps its old rows, hidden by the step at the end.
                    if ((it.value as AiChatListBean?)?.chatList.isNullOrEmpty()) {
                        binding!!.tvHint.visibility = View.VISIBLE
                        binding!!.tvHint.text = "暂无历史对话"
                    } else {
                        binding!!.tvHint.visibility = View.GONE
                        submitHistory(it.value as AiChatListBean?)
                    }
                }
                is StateLiveData.State.ErrorState -> {
                    binding!!.tvHint.visibility = View.VISIBLE
                    binding!!.tvHint.text = it.error.message
                }
                is StateLiveData.State.RunningState, null -> {
                    binding!!.tvHint.visibility = View.VISIBLE
                    binding!!.tvHint.text = "正在查询历史对话"
                }
            }
            // Derived from the hint so exactly one of hint and list is visible.
            binding!!.recyclerView.visibility = if (binding!!.tvHint.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    fun submitHistory(data: AiChatListBean?) {
        // Null data or a null list leaves the adapter unchanged.
        val ls = data?.chatList ?: return
        historyAdapter.submitList(ls)
    }
}

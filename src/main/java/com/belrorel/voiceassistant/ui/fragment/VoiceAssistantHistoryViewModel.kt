/*
 * Exposes one chat-list state that is fetched over the network when it has no value yet, and runs
 * deletes by chat id in the view model's scope; a failure of either call is put into that same
 * state.
 */
package com.belrorel.voiceassistant.ui.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.entity.AiChatListBean
import com.belrorel.dwarflab.livedata.StateLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import unnamed.HttpRequester

/** The older chat sheet's history: the cloud's chat list, loaded on first look, and deletes. */
class VoiceAssistantHistoryViewModel : ViewModel() {

    private val chatList = StateLiveData<AiChatListBean>()

    fun chatListState(): StateLiveData<AiChatListBean> {
        // Once the state holds a value, later calls return it without fetching again.
        if (chatList.value == null) {
            chatList.running()
            viewModelScope.launch {
                try {
                    chatList.postSuccess(HttpRequester.executeCachedDefault { it.chatList() })
                } catch (e: Exception) {
                    // Cancellation is rethrown so the scope can stop the coroutine rather than
                    // showing it as an error.
                    if (e is CancellationException) throw e
                    chatList.error(e)
                }
            }
        }
        return chatList
    }

    fun deleteChat(chat: AiChatListBean.Chat?) {
        // A null chat or chat id returns without launching anything.
        val chatId = chat?.chatId ?: return
        viewModelScope.launch {
            try {
                HttpRequester.executeCachedDefault { it.deleteChat(chatId) }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                chatList.error(e)
            }
        }
    }
}

/*
 * Runs the publish screen for a PhotonVerse post. It reads the media paths passed in its arguments
 * and shows them, with a preset topic list, in horizontal lists, and it collects a title, a body
 * capped at 500 characters, a category and a visibility choice. The entries list and the category
 * field are the shared state: removing media and choosing topics rewrite them and push them back
 * into the adapters. Submitting checks that state with PhotonVerseValidator, locks the publish
 * button, and uploads the first media path by trying the recommended network entry, then each
 * bound entry, then the default entry, stopping at the first success.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.FragmentPhotonVersePublicBinding
import com.belrorel.dwarflab.net.api.photonverse.PhotonVerseApi
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.lib_base.base.BaseVMBFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import unnamed.KeyboardHelper
import unnamed.NetworkHolder
import unnamed.AppLog
class PhotonVersePublicFragment :
    BaseVMBFragment<PhotonVersePublicLocalViewModel, FragmentPhotonVersePublicBinding>(
        contentLayoutId = R.layout.fragment_photon_verse_public
    ) {

    companion object Factory {

        /**
         * Copies the list into an ArrayList so it can be stored as a parcelable array list under
         * the key that getInfoList reads back; a null list stores null, and getInfoList then
         * yields null.
         */
        fun buildArguments(list: List<PhotonVersePublicInfo>?): Bundle =
            bundleOf("KEY_INFO_LIST" to list?.let { ArrayList(it) })
    }

    private val mediaAdapter = PhotonVersePublicMediaAdapter()
    /**
     * The adapter calls onTopicSelected with the clicked preset topic, which routes it through
     * setCategory.
     */
    private val topicAdapter = PhotonVersePublicTopicAdapter(::onTopicSelected)

    private var panelVisible = false
    private var category: String? = null
    /**
     * Holds one of the two visibility labels and starts on the public one; setVisibility also
     * shows the same string in tvVisibility and compares against it to style the options.
     */
    private var visibility = "公开"
    /**
     * Guards submit against repeated taps; only setSubmitting changes it, so it stays true until
     * the delayed resetSubmitting runs.
     */
    private var submitting = false
    /**
     * Non-blank media paths from the arguments; this is both the list the media adapter shows and
     * the list validated and uploaded on submit.
     */
    private var entries = emptyList<String>()
    /**
     * Order matters: entries must be filled before setupMediaList submits them, and
     * setPanelVisible(false) and setCategory(null) run after the adapters are attached, so the
     * custom-topic panel starts hidden and no topic is highlighted.
     */
    override fun initData() {
        entries = PhotonVerseValidator.extractNonBlankTexts(
            getInfoList(),
        )

        setupMediaList()
        setupTitleInput()
        setupTopicList()

        setPanelVisible(false)
        setCategory(null)
        bindClicks()
    }

    override fun onDestroyView() {
        // Hides the keyboard while the activity and view still exist, before the base class tears
        // the view down.
        KeyboardHelper.hideKeyboard(
            activity = activity
        )
        super.onDestroyView()

    }

    private fun bindClicks() {
        binding.btnBack.setOnClickListener { onBackClick() }
        binding.btnCloseVisibilityOptions.setOnClickListener { hideTipPanel() }
        binding.btnClear.setOnClickListener { clearInputs() }
        binding.btnToggleCustomTopic.setOnClickListener { onTogglePanelClick() }
        binding.btnAddTopic.setOnClickListener { onAddCustomTopicClick() }
        binding.layoutVisibility.setOnClickListener { showTipPanel() }
        binding.btnPublic.setOnClickListener { selectPublic() }
        binding.btnPrivate.setOnClickListener { selectPrivate() }
        binding.btnPublish.setOnClickListener { onSubmitClick() }
    }

    private fun onBackClick() {
        activity?.finish()
    }

    private fun onTogglePanelClick() {
        togglePanel()
    }

    private fun onAddCustomTopicClick() {
        addCustomTopic()
    }

    private fun onSubmitClick() {
        submit()
    }

    private fun setupMediaList() {
        mediaAdapter.onAddClick = {
            openMediaPicker()
        }
        // Tapping a media item removes it at that position instead of opening it.
        mediaAdapter.onItemClick = { position ->
            removeEntry(position)
        }

        binding.rvMedia.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
            setHasFixedSize(true)
            adapter = mediaAdapter
        }

        mediaAdapter.submitPaths(entries)
    }

    private fun openMediaPicker() {
        // Delegates to the activity's static dialog helper, passing the hosting activity.
        PhotonVersePublicActivity.showSelectTypeDialog(
            activity = requireActivity()
        )
    }

    private fun setupTitleInput() {
        // Caps typed or pasted body text at 500 characters, the same limit the ContentTooLong
        // message names.
        binding.etContent.filters = arrayOf(
            InputFilter.LengthFilter(500)
        )
        // Shows the count once before any typing, so an empty body already displays a value.
        updateCharCount()
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Recomputes on every change, including when clearInputs empties the field.
                updateCharCount()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setupTopicList() {
        // Trims each entry of the string array resource and drops blank ones, so a resource item
        // of only spaces never becomes a topic.
        val topics = resources.getStringArray(R.array.photonverse_publish_topics)
            .map { it.trim() }
            .filter { it.isNotEmpty() }

        binding.rvTopics.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
            setHasFixedSize(true)
            adapter = topicAdapter
        }

        topicAdapter.submitTopics(topics)
    }

    private fun showTipPanel() {
        binding.layoutVisibilityOptions.visibility = View.VISIBLE
    }

    private fun hideTipPanel() {
        binding.layoutVisibilityOptions.visibility = View.GONE
    }

    private fun getInfoList(): List<PhotonVersePublicInfo>? {
        // Without arguments, null is returned, and extractNonBlankTexts receives null.
        val bundle = this.arguments ?: return null
        val value = BundleCompat.getParcelableArrayList(
            bundle,
            "KEY_INFO_LIST",
            PhotonVersePublicInfo::class.java
        )
        return value
    }


    private fun removeEntry(position: Int) {
        // The validator returns the list with that position removed; the adapter is then
        // resubmitted so the view matches entries.
        entries = PhotonVerseValidator.removeAt(entries, position)
        mediaAdapter.submitPaths(entries)
    }

    private fun clearInputs() {
        // Clears only the two text fields; category, visibility and the media list keep their
        // values.
        binding.etTitle.text?.clear()
        binding.etContent.text?.clear()
        updateCharCount()
    }

    private fun togglePanel() {
        // Flips the current flag, so each tap alternately shows and hides the custom-topic panel.
        setPanelVisible(PhotonVerseValidator.negate(panelVisible))
    }

    private fun onTopicSelected(topic: String) {
        setCategory(topic)
    }

    private fun addCustomTopic() {
        val customTopic = binding.etCustomTopic.text?.toString()?.trim().orEmpty()
        // Blank or whitespace-only input shows a toast and leaves the current category unchanged.
        if (customTopic.isEmpty()) {
            activity?.let { it.showToast("请输入自定义话题") }
            return
        }

        // Custom topics are stored with a leading '#' and clear the preset selection
        category = if (!customTopic.startsWith("#")) "#$customTopic" else customTopic
        topicAdapter.selectTopic(null)
    }

    private fun setCategory(newCategory: String?) {
        // Keeps the field and the adapter highlight in step; null clears both.
        category = newCategory
        topicAdapter.selectTopic(category)
    }

    private fun updateCharCount() {
        // Displays, as text, the number PhotonVerseValidator.remainingContentLength returns for
        // the current body.
        binding.tvContentCount.text = PhotonVerseValidator.remainingContentLength(
            binding.etContent.text?.toString().orEmpty()
        ).toString()
    }

    private fun setPanelVisible(visible: Boolean) {
        panelVisible = visible
        // false makes the panel GONE, so it takes no space in the layout.
        binding.layoutCustomTopic.isVisible = visible
    }

    private fun selectPublic() {
        setVisibility("公开")
    }

    private fun selectPrivate() {
        setVisibility("仅自己可见")
    }

    /**
     * Restyles both options so only the one whose label matches is highlighted, then closes the
     * options panel.
     */
    private fun setVisibility(value: String) {
        visibility = value
        binding.tvVisibility.text = visibility
        styleOption(binding.btnPublic, visibility == "公开")
        styleOption(binding.btnPrivate, visibility == "仅自己可见")
        binding.layoutVisibilityOptions.visibility = View.GONE
    }

    private fun styleOption(optionView: TextView, selected: Boolean) {
        optionView.setTextColor(
            resources.getColor(
                if (selected) R.color.dl_color_primary else R.color.dl_color_on_surface,
                null
            )
        )
        optionView.setBackgroundResource(
            if (selected) R.drawable.bg_photonverse_publish_option_selected else R.drawable.bg_photonverse_publish_option,
        )
    }

    private fun submit() {
        // A second tap while a submit is pending does nothing.
        if (submitting) return

        val title = binding.etTitle.text?.toString().orEmpty()
        val content = binding.etContent.text?.toString().orEmpty()

        val result = PhotonVerseValidator.validateDraft(
            entries,
            title,
            content,
            category,
        )

        // Any result other than Valid shows its message and returns before the button is locked or
        // anything is uploaded.
        if (result != PhotonVerseValidator.ValidationResult.Valid) {
            showValidationError(result)
            return
        }

        // Only the first media path is uploaded; an empty list returns without locking the button.
        val media = entries.firstOrNull() ?: return
        setSubmitting(true)
        // Runs in the view lifecycle scope, so destroying the view cancels the upload; the catch
        // blocks rethrow CancellationException so cancellation is not treated as a network
        // failure.
        viewLifecycleOwner.lifecycleScope.launch {
            // Marks success: set to Unit once uploadMedia returns and to null after a failure, and
            // checked after each attempt to decide whether to stop.
            var result: Any? = null

            AppLog.log("NetworkTrace", "tryAllEntry开始执行 firstUsePingServer:true")
            val failures = ArrayList<Pair<*, Throwable>>()
            // When no entry is recommended, the code skips straight to looping over the bound
            // entries.
            val recommend = NetworkHolder.photonVerseNetwork.recommendEntry(firstUsePingServer = true)
            AppLog.log("NetworkBind", "tryAllEntry recommend(${recommend?.api}):${recommend?.entry}")
            if (recommend != null) {
                AppLog.log("NetworkTrace", "tryAllEntry 开始使用推荐网络执行action")
                val request = recommend.api
                val beginTime = System.currentTimeMillis()
                NetworkHolder.photonVerseNetwork.entryFor(request).apply {
                    try {
                        // An api that is not a PhotonVerseApi throws ClassCastException here,
                        // which the catch below handles like any failed upload.
                        request as PhotonVerseApi
                        request.uploadMedia(media)
                        result = Unit
                        val endTime = System.currentTimeMillis()
                        AppLog.log("NetworkBind", "tryRunEntry($request) Success(${endTime - beginTime}ms):\nresult:${result}\nNetworkEntry:$this")
                    } catch (e: Throwable) {
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                        val endTime = System.currentTimeMillis()
                        AppLog.log("NetworkBind", "tryRunEntry($request) Error(${endTime - beginTime}ms):\nerror:${e.message} $e\nNetworkEntry:$this")
                        // The failing entry and its error are reported to the network holder and
                        // also collected in failures.
                        NetworkHolder.photonVerseNetwork.recordFailure(recommend, e)
                        failures.add(recommend to e)
                        result = null
                    }
                }
                if (result != null) {
                    AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行成功")
                    return@launch
                }
                AppLog.log("NetworkTrace", "tryAllEntry 推荐网络执行失败，result=${result}")
            }

            AppLog.log("NetworkTrace", "tryAllEntry 开始循环所有网络尝试 bindEntryList.size:${NetworkHolder.photonVerseNetwork.bindEntries()?.size}")

            // Iterates a copy of the bound entries; a null list skips the loop and goes to the
            // default entry.
            NetworkHolder.photonVerseNetwork.bindEntries()?.toList()?.forEach {
                val request = it.api
                val beginTime = System.currentTimeMillis()
                NetworkHolder.photonVerseNetwork.entryFor(request).apply {
                    try {
                        request as PhotonVerseApi
                        request.uploadMedia(media)
                        result = Unit
                        val endTime = System.currentTimeMillis()
                        AppLog.log("NetworkBind", "tryRunEntry($request) Success(${endTime - beginTime}ms):\nresult:${result}\nNetworkEntry:$this")
                    } catch (e: Throwable) {
                        if (e is CancellationException) throw e
                        e.printStackTrace()
                        val endTime = System.currentTimeMillis()
                        AppLog.log("NetworkBind", "tryRunEntry($request) Error(${endTime - beginTime}ms):\nerror:${e.message} $e\nNetworkEntry:$this")
                        NetworkHolder.photonVerseNetwork.recordFailure(it, e)
                        failures.add(it to e)
                        result = null
                    }

                }
                // The first successful upload ends the coroutine, so the remaining entries and the
                // default entry are not tried.
                if (result != null) return@launch
            }


            AppLog.log("NetworkTrace", "tryAllEntry 所有网络失败，尝试使用默认值")
            // The default entry is the last resort. Unlike the earlier attempts, its failure is
            // shown to the user rather than recorded.
            val request = NetworkHolder.photonVerseNetwork.defaultEntry()
            val beginTime = System.currentTimeMillis()
            NetworkHolder.photonVerseNetwork.entryFor(request).apply {
                try {
                    request as PhotonVerseApi
                    request.uploadMedia(media)
                    result = Unit
                    val endTime = System.currentTimeMillis()
                    AppLog.log("NetworkBind", "tryRunEntry($request) Success(${endTime - beginTime}ms):\nresult:${result}\nNetworkEntry:$this")
                } catch (e: Throwable) {
                    e.printStackTrace()
                    val endTime = System.currentTimeMillis()
                    AppLog.log("NetworkBind", "tryRunEntry($request) Error(${endTime - beginTime}ms):\nerror:${e.message} $e\nNetworkEntry:$this")
                    if (e is CancellationException) throw e
                    // The toast needs the fragment to still be attached; when it is detached the
                    // failure is only logged.
                    activity?.let { it.showToast("发布失败，请检查网络后重试") }
                }
            }
        }

        // Unlocks the button 800 ms after the launch by a timer posted on the root view, without
        // waiting for the upload coroutine to finish.
        binding.root.postDelayed({
            resetSubmitting()
        }, 800)
    }

    private fun resetSubmitting() {
        // The posted runnable can fire after the view is destroyed, so it returns early when the
        // fragment is detached or the binding has been released.
        if (!isAdded || _binding == null) return

        setSubmitting(false)

        activity?.let {
            it.showToast("发布接口待接入，草稿已保留")
        }
    }

    private fun setSubmitting(isSubmitting: Boolean) {
        // The flag and the button state change together, so a disabled, dimmed button always means
        // a submit is in progress.
        submitting = isSubmitting

        binding.btnPublish.apply {
            isEnabled = !isSubmitting
            text = if (isSubmitting) "发布中..." else "发布"
            alpha = if (isSubmitting) 0.7f else 1f
        }
    }

    private fun showValidationError(result: PhotonVerseValidator.ValidationResult) {
        // Valid returns without a toast; each failing result maps to its own message, and the when
        // covers every case.
        val message = when (result) {
            PhotonVerseValidator.ValidationResult.Valid -> return
            PhotonVerseValidator.ValidationResult.MissingMedia -> {
                "请至少选择 1 个媒体素材"
            }

            PhotonVerseValidator.ValidationResult.MissingTitle -> {
                "请输入作品标题"
            }

            PhotonVerseValidator.ValidationResult.TitleTooLong -> {
                "标题最多 500 个字符"
            }

            PhotonVerseValidator.ValidationResult.ContentTooLong -> {
                "正文最多 500 个字符"
            }

            PhotonVerseValidator.ValidationResult.MissingCategory -> {
                "请选择作品分类"
            }
        }

        activity?.let {
            it.showToast(message)
        }
    }
}

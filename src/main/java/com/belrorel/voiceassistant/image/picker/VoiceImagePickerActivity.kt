/*
 * Hosts VoiceImagePickerFragment in its own screen. start() launches the activity with an
 * append-mode flag. initViews attaches the voice assistant view and, on first creation only, adds
 * the fragment with that flag in its arguments. The insets override pads the container, and
 * HostViewModel has nothing to load.
 */
package com.belrorel.voiceassistant.image.picker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import com.belrorel.dwarflab.databinding.ActivityVoiceImagePickerBinding
import com.belrorel.lib_base.base.BaseVMBActivity
import com.belrorel.lib_base.base.BaseViewModel
import com.belrorel.voiceassistant.ui.view.VoiceAssistantView
import unnamed.FragmentUtil
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.WindowInsetsHelper

/**
 * 图片选择独立页，负责初始化图片选择器 fragment。
 */
class VoiceImagePickerActivity : BaseVMBActivity<VoiceImagePickerActivity.HostViewModel, ActivityVoiceImagePickerBinding>(LayoutResourceIds.activity_voice_image_picker) {

    override fun initViews(savedInstanceState: Bundle?) {
        VoiceAssistantView.attachTo(this)

        // 重建时由系统恢复原有 fragment，不再重复添加。
        if (savedInstanceState != null) return
        // A missing intent or extra yields false, the same default start() would pass.
        val appendMode = intent?.getBooleanExtra("KEY_APPEND_MODE", false) ?: false
        // Uses the same key string as start(), so the flag moves unchanged from the intent extras
        // into the fragment arguments.
        FragmentUtil.addFragment(
            supportFragmentManager,
            ResourceIds.main,
            VoiceImagePickerFragment::class,
            listOf(VoiceImagePickerFragment::class),
            bundleOf("KEY_APPEND_MODE" to appendMode)
        )
    }

    override fun onApplyWindowInsetsListener(
        safeContent: Insets,
        windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        val mainView = binding.container
        // The safe content insets go to the container before the base class handles the remaining
        // insets.
        WindowInsetsHelper.applyInsets(mainView, safeContent)
        return super.onApplyWindowInsetsListener(safeContent, windowInsetsCompat)
    }

    companion object {
        fun start(context: Context, appendMode: Boolean) {
            context.startActivity(
                Intent(context, VoiceImagePickerActivity::class.java).apply {
                    putExtra("KEY_APPEND_MODE", appendMode)
                }
            )
        }
    }

    class HostViewModel : BaseViewModel() {
        override fun loadData() {}
    }
}

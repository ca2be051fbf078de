/*
 * A full-screen, transparent, non-cancelable dialog shown while a dark scene is being shot.
 * Nothing inside it dismisses it. The back key and outside taps are disabled, and the cancel
 * button consumes taps without acting on them.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.belrorel.dwarflab.databinding.DialogShootDarkSceneBinding
import com.belrorel.lib_base.base.BaseDialogFragment

/**
 * 功能描述: 暗场拍摄中对话框
 */
class DarkSceneShootingDialog : BaseDialogFragment() {
    private lateinit var binding: DialogShootDarkSceneBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogShootDarkSceneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window is configured in onViewCreated; it is skipped if the dialog or its window is
        // null at that point.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Disables dismissal by back press and outside taps, which makes the dialog modal for as
        // long as it is shown.
        isCancelable = false
        // 仅拦截点击，不做处理
        binding.btnCancel.setOnClickListener { }
    }
}

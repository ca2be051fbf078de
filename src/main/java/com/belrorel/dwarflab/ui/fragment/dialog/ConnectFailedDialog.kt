/*
 * Shows a connection-failure message in a full-width dialog at the bottom of the screen. The back
 * key and outside taps do not close it; only the confirm button and the close icon do. withContent
 * stores the message in the arguments under "content". setupViews reads it during onCreateView, so
 * withContent has to be called before the view is created. Empty content leaves the layout's own
 * text in tvError.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.DialogConnectFailedBinding
import com.belrorel.lib_base.base.BaseDialogFragment

class ConnectFailedDialog : BaseDialogFragment() {

    private var _binding: DialogConnectFailedBinding? = null
    private val binding: DialogConnectFailedBinding get() = _binding!!

    /**
     * Read from the arguments on each access; it becomes an empty string when there are no
     * arguments or no "content" key.
     */
    private val content: String
        get() = arguments?.getString("content").orEmpty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogConnectFailedBinding.inflate(inflater, container, false)
        // Both calls are made here because dialog may not exist yet at this point, in which case
        // only isCancelable takes effect.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        setupViews()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding after the view is destroyed, so any later use of binding throws.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.apply {
            setBackgroundDrawableResource(R.color.dl_color_transparent)
            // Removing the decor padding lets the MATCH_PARENT width reach the screen edges.
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun setupViews() {
        content
        if (content.isNotEmpty()) {
            binding.tvError.text = content
        }
        binding.btnConfirm.setOnClickListener {
            dismiss()
        }
        binding.ivCloseDialog.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 设置提示内容
     */
    fun withContent(content: String): ConnectFailedDialog {
        // Reuses the existing arguments Bundle, so other keys are kept and a repeated call
        // overwrites "content".
        arguments = (arguments ?: Bundle()).apply {
            putString("content", content)
        }
        return this
    }

    companion object {
        fun newInstance(): ConnectFailedDialog = ConnectFailedDialog()
    }
}

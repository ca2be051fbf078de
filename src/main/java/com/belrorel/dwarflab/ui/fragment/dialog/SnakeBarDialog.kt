/*
 * Shows a deprecated snackbar-style dialog with one line of text and one action button, floating
 * near the bottom centre. title and buttonText are written to the saved state and read back in
 * onCreate, so a recreated dialog shows the same text. The window is transparent, wrap-content,
 * lifted 23 dp above the bottom and not dimmed. Because it is not focusable, key input goes to the
 * window behind it.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.belrorel.dwarflab.databinding.HolderCommonDialogSnakeBarBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.StyleIds
import com.belrorel.lib_base.BaseApp

@Deprecated("")
class SnakeBarDialog : BaseDialogFragment() {
	
	var title: String? = null
	var buttonText: String? = null
	/**
	 * Not restored with the dialog: a recreated dialog's button only dismisses it.
	 */
	lateinit var onConfirmCallback: () -> Unit
	
	companion object {
		
		private const val KEY_TITLE = "snake_bar_title"
		private const val KEY_BUTTON_TEXT = "snake_bar_button_text"
		
		private fun onConfirmClick(dialog: SnakeBarDialog, view: View) {
			// The lateinit callback would throw if read before assignment, so it is checked first;
			// the dialog is dismissed either way.
			if (dialog::onConfirmCallback.isInitialized) dialog.onConfirmCallback.invoke()
			dialog.dismiss()
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Called in onCreate because the style must be set before the dialog object is built.
		setStyle(STYLE_NO_FRAME, StyleIds.DialogStyle)
		// Saved values replace whatever was assigned before recreation; on a first creation the
		// fields keep their assigned values.
		savedInstanceState?.let {
			title = it.getString(KEY_TITLE)
			buttonText = it.getString(KEY_BUTTON_TEXT)
		}
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putString(KEY_TITLE, title)
		outState.putString(KEY_BUTTON_TEXT, buttonText)
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		// A dialog fragment's container is normally null, so the window's content view is used as
		// the parent for layout parameters; attachToRoot stays false.
		val rootView = container ?: dialog?.window?.findViewById<ViewGroup>(android.R.id.content)
		val binding = HolderCommonDialogSnakeBarBinding.inflate(layoutInflater, rootView, false)
		
		binding.run {
			// The texts are copied once at inflation, so changing title or buttonText later does
			// not update a shown dialog.
			tvContent.text = title
			btnAction.text = buttonText
			
			btnAction.setOnClickListener { view -> onConfirmClick(this@SnakeBarDialog, view) }
		}
		
		return binding.root
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		dialog?.window?.let { window ->
			window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
			
			window.attributes.apply {
				width = ViewGroup.LayoutParams.WRAP_CONTENT
				height = ViewGroup.LayoutParams.WRAP_CONTENT
				// With bottom gravity, y lifts the window up from the bottom edge; at density 2.75
				// this is 63.25 + 0.5, giving 63 px.
				y = (23 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
			}
			
			// FLAG_NOT_FOCUSABLE also makes the window not touch-modal, so touches outside it
			// reach the window behind.
			window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
		}
	}
}

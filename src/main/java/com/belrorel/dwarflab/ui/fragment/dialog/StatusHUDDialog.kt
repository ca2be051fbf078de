/*
 * Drives one reusable status dialog through a loading spinner, a success or failure icon that
 * closes itself, or a message with a single button. Each show call shows the fragment only if
 * fragmentShown is false, then stores its texts, callbacks and state and calls refreshUi.
 * refreshUi does nothing until the binding and context exist, so onViewCreated calls it again to
 * render whatever was set beforehand. Successful and Failed schedule a dismiss 2 seconds later on
 * a Handler, and every other state cancels pending dismisses. Only state survives recreation;
 * title, content and callbacks do not.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.belrorel.dwarflab.databinding.DialogStatusBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.DrawableIds
import unnamed.ResourceHelper
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.AppLog
class StatusHUDDialog : BaseDialogFragment() {
	
	/**
	 * Pressing the confirm button reports true for Successful and SuccessfulWithConfirm and false
	 * for every other state.
	 */
	enum class HudState {
		Loading,
		Successful,
		Failed,
		SuccessfulWithConfirm,
		FailedWithConfirm,
		FailedWithOk,
		TipWithSingleBtn,
		TitleTipWithSingleBtn,
	}
	
	private var binding: DialogStatusBinding? = null
	
	private var title: String? = null
	private var content: String? = null
	private var btnContent: String? = null
	private var successIconRes = DrawableIds.icon_action_check_circle_on_surface_dark
	private var failIconRes = DrawableIds.icon_action_cancel_circle_dark
	
	private val tag = "StatusHUDDialog"
	
	/**
	 * Restored in onCreate from the saved name; it defaults to Successful when nothing was saved.
	 */
	private var state: HudState = HudState.Successful
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the dialog, so the
	 * delayed dismisses run there.
	 */
	private val handler = Handler()
	private var onResultCallback: ((Boolean) -> Unit)? = null
	private var onDismissCallback: (() -> Unit)? = null
	/**
	 * Stops a second show() of an already added instance, which would make the fragment
	 * transaction fail; onDismiss resets it.
	 */
	private var fragmentShown: Boolean = false
	
	companion object {
		private const val STATE_CUR_STATUS = "StatusHUDDialog.curState"
		
		fun createInstance(): StatusHUDDialog {
			return StatusHUDDialog()
		}
		
		private fun onConfirmClick(dialog: StatusHUDDialog, view: View) {
			// TitleTipWithSingleBtn, the only state that stores onResultCallback here, therefore
			// always receives false.
			dialog.onResultCallback?.invoke(
				when (dialog.state) {
					HudState.Successful,
					HudState.SuccessfulWithConfirm,
					    -> true
					
					else -> false
				}
			)
			dialog.hideDialog()
		}
		
		private fun dismissSafely(dialog: StatusHUDDialog) {
			dialog.run {
				// The delayed dismiss can fire after the fragment is gone or is leaving, so it
				// returns early in those cases. dismissAllowingStateLoss also works after the
				// state has been saved.
				if (!isAdded || isDetached || isRemoving) {
					return@run
				}
				dismissAllowingStateLoss()
			}
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		savedInstanceState?.run {
			// valueOf throws on an unknown name; only names written by onSaveInstanceState are
			// expected here.
			getString(STATE_CUR_STATUS)?.let { HudState.valueOf(it) }?.let {
				state = it
			}
		}
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		refreshUi()
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		binding = DialogStatusBinding.inflate(inflater, container, false)
		
		// Set at view creation, so the user cannot cancel the dialog by pressing back or tapping
		// outside in any state.
		isCancelable = false
		dialog?.setCanceledOnTouchOutside(false)
		
		return binding!!.root
	}
	
	override fun onStart() {
		super.onStart()
		// Assumes the dialog and its window exist by onStart; they are null only for a fragment
		// shown without a dialog.
		dialog!!.window!!.setBackgroundDrawableResource(ResourceIds.dl_color_transparent)
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putString(STATE_CUR_STATUS, state.name)
	}
	
	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		// Clearing the flag lets the next show call add the fragment again.
		fragmentShown = false
		onDismissCallback?.invoke()
	}
	
	fun showLoading(fragmentManager: FragmentManager, title: String?, content: String? = null) {
		AppLog.log(tag, "showLoading isFragmentShown:$fragmentShown")
		if (fragmentShown.not()) {
			// The tag differs from the other show calls, but the first call that shows the
			// fragment decides the tag.
			show(fragmentManager, "statusLoadingFragment")
			fragmentShown = true
		}
		// Loading leaves btnContent and both callbacks as they were.
		state = HudState.Loading
		this.title = title
		this.content = content
		refreshUi()
	}
	
	fun showSuccess(
		fragmentManager: FragmentManager,
		title: String?,
		iconDrawable: Int = -1,
		onDismissCallback: (() -> Unit)? = null,
	) {
		if (fragmentShown.not()) {
			show(fragmentManager, "statusHUDFragment")
			fragmentShown = true
		}
		state = HudState.Successful
		
		// -1 keeps the current icon, and a custom icon stays in place for later successes on the
		// same instance.
		if (iconDrawable != -1) successIconRes = iconDrawable
		// Replaces any earlier dismiss callback, including with null.
		this.onDismissCallback = onDismissCallback
		
		this.title = title
		this.content = null
		
		refreshUi()
	}
	
	fun showTitleTipWithButton(
		fragmentManager: FragmentManager,
		title: String,
		content: String,
		btnContent: String,
		onResultCallback: ((Boolean) -> Unit)?,
	) {
		if (fragmentShown.not()) {
			show(fragmentManager, "statusHUDFragment")
			fragmentShown = true
		}
		
		state = HudState.TitleTipWithSingleBtn
		this.title = title
		this.content = content
		this.btnContent = btnContent
		// This is the only call that sets onResultCallback, and the value stays for later states.
		this.onResultCallback = onResultCallback
		refreshUi()
	}
	
	fun showTipWithButton(
		fragmentManager: FragmentManager,
		title: String,
		btnContent: String,
		onDismissCallback: (() -> Unit)? = null,
	) {
		if (fragmentShown.not()) {
			show(fragmentManager, "statusHUDFragment")
			fragmentShown = true
		}
		
		state = HudState.TipWithSingleBtn
		this.title = title
		this.content = null
		this.btnContent = btnContent
		// Replaces any earlier dismiss callback, including with null.
		this.onDismissCallback = onDismissCallback
		refreshUi()
	}
	
	fun showFailed(fragmentManager: FragmentManager, title: String?, iconDrawable: Int = -1) {
		if (fragmentShown.not()) {
			show(fragmentManager, "statusHUDFragment")
			fragmentShown = true
		}
		// showFailed does not touch onDismissCallback, so one set by an earlier call still runs.
		state = HudState.Failed
		
		
		if (iconDrawable != -1) failIconRes = iconDrawable
		
		this.title = title
		this.content = null
		refreshUi()
		
	}
	
	/**
	 * Turns the view about its own centre once per second, repeating until clearAnimation is
	 * called.
	 */
	fun startRotation(imageView: ImageView) {
		val rotateAnimation = RotateAnimation(
			0f, 360f,
			Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f
		).apply {
			duration = 1000
			repeatCount = Animation.INFINITE
		}
		imageView.startAnimation(rotateAnimation)
	}
	
	fun stopRotation(imageView: ImageView) {
		imageView.clearAnimation()
	}
	
	fun refreshUi() {
		if (binding == null || context == null) return
		// The listener is attached again on each refresh and reads state when clicked, so it
		// reports the state current at the moment of the tap.
		binding!!.itemConfirmDialogStatus.setOnClickListener { view -> onConfirmClick(this@StatusHUDDialog, view) }
		binding!!.tvTitleDialogStatus.run {
			visibility = if (title.isNullOrEmpty()) View.GONE
			else View.VISIBLE
		}
		binding!!.tvTitleDialogStatus.text = title
		if (content.isNullOrEmpty().not()) {
			binding!!.tvDialogStatus.visibility = View.VISIBLE
		} else {
			binding!!.tvDialogStatus.visibility = View.GONE
		}
		binding!!.tvDialogStatus.text = content
		val ivDialogStatus = binding!!.ivDialogStatus
		// Stopped for every state so that only Loading, which restarts it below, keeps spinning.
		stopRotation(ivDialogStatus)
		when (state) {
			HudState.Loading -> {
				// Cancels a dismiss left by an earlier success or failure, so a Loading state
				// shown within 2 seconds stays open.
				cancelPendingDismiss()
				binding!!.ivDialogStatus.setImageDrawable(ResourceHelper.getDrawable(requireContext(), DrawableIds.connect_icon_loading_normal))
				binding!!.ivDialogStatus.visibility = View.VISIBLE
				binding!!.itemConfirmDialogStatus.visibility = View.GONE
				startRotation(binding!!.ivDialogStatus)
			}
			HudState.Successful -> {
				binding!!.ivDialogStatus.setImageDrawable(ResourceHelper.getDrawable(requireContext(), successIconRes))
				binding!!.ivDialogStatus.visibility = View.VISIBLE
				binding!!.itemConfirmDialogStatus.visibility = View.GONE
				// Earlier posts are not cancelled, so two successes 1 second apart leave two
				// dismisses, and the first one closes the dialog 2 seconds after the first call.
				postDismiss()
			}
			HudState.Failed -> {
				binding!!.ivDialogStatus.setImageDrawable(ResourceHelper.getDrawable(requireContext(), failIconRes))
				binding!!.ivDialogStatus.visibility = View.VISIBLE
				binding!!.itemConfirmDialogStatus.visibility = View.GONE
				postDismiss()
			}
			HudState.FailedWithConfirm, HudState.FailedWithOk -> {
				cancelPendingDismiss()
				if (state == HudState.FailedWithOk) {
					binding!!.tvConfirm.text = ResourceHelper.getString(requireContext(), StringResourceIds.action_5)
				} else {
					binding!!.tvConfirm.text = ResourceHelper.getString(requireContext(), StringResourceIds.action_2)
				}
				binding!!.ivDialogStatus.visibility = View.GONE
				binding!!.itemConfirmDialogStatus.visibility = View.VISIBLE
			}
			
			HudState.SuccessfulWithConfirm -> {
				cancelPendingDismiss()
				binding!!.ivDialogStatus.visibility = View.GONE
				binding!!.tvConfirm.text = ResourceHelper.getString(requireContext(), StringResourceIds.action_2)
				binding!!.itemConfirmDialogStatus.visibility = View.VISIBLE
			}
			
			HudState.TipWithSingleBtn -> {
				cancelPendingDismiss()
				binding!!.ivDialogStatus.visibility = View.GONE
				binding!!.itemConfirmDialogStatus.visibility = View.VISIBLE
				binding!!.tvConfirm.text = btnContent
			}
			
			HudState.TitleTipWithSingleBtn -> {
				cancelPendingDismiss()
				binding!!.ivDialogStatus.visibility = View.GONE
				binding!!.itemConfirmDialogStatus.visibility = View.VISIBLE
				binding!!.tvConfirm.text = btnContent
			}
		}
	}
	
	private fun postDismiss() {
		handler.postDelayed({ dismissSafely(this@StatusHUDDialog) }, 2000)
	}
	
	private fun cancelPendingDismiss() {
		// A null token removes every callback and message on this handler, not just the dismiss
		// posts.
		handler.removeCallbacksAndMessages(null)
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		// Clears pending dismisses once the view is destroyed, so none fires afterward.
		handler.removeCallbacksAndMessages(null)
	}
	
	fun hideDialog() {
		
		// Skips the dismiss when no show call is recorded, or after onDismiss has reset the flag.
		if (!fragmentShown) {
			AppLog.log(tag, "not hide isFragmentShown:$fragmentShown isAdded:$isAdded")
			return
		}
		// dismiss can throw, for example when the fragment is not attached, so the error is logged
		// instead of crashing.
		try {
			dismiss()
		} catch (e: Throwable) {
			e.printStackTrace()
			AppLog.log(tag, "not hide isFragmentShown:$fragmentShown isAdded:$isAdded error:${e.message}")
		}
	}
}

/*
 * Shows a non-cancelable sheet anchored to the bottom-end corner that lists targets in a
 * RecyclerView backed by a lazily created SkyFinderNodeTargetAdapter. onCreateView inflates the
 * binding, onViewCreated attaches the adapter and its click listener, and onStart sizes and styles
 * the window. Tapping a row hands that row's item to onItemSelectedCallback, if set, and then
 * dismisses. onDismissCallback runs after every dismissal, and the sheet's rows come from the
 * public adapter property.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.DialogSkyFinderNodeTargetsBinding
import com.belrorel.dwarflab.ui.adapter.SkyFinderNodeTargetAdapter
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.DrawableIds
import unnamed.StyleIds
import unnamed.WindowInsetsHelper
import kotlin.math.min
import com.belrorel.lib_base.BaseApp

/**
 * 底部菜单
 */
class SkyFinderNodeTargetsDialog : BaseDialogFragment() {
	private var binding: DialogSkyFinderNodeTargetsBinding? = null
	
	/**
	 * Creates the adapter on first read, so onViewCreated and every read of adapter share one
	 * instance.
	 */
	private val adapterLazy: Lazy<*> = lazy { SkyFinderNodeTargetAdapter() }
	
	// 480 dp in pixels, rounded to nearest, the same cap as the camera parameter panels.
	private val dialogHeight = (480 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
	private var onItemSelectedCallback: ((Any?) -> Unit)? = null
	private var onDismissCallback: (() -> Unit)? = null
	
	companion object {
		private fun onItemClick(
			dialog: SkyFinderNodeTargetsDialog,
			adapter: BaseQuickAdapter<*, *>,
			view: View,
			position: Int
		) {
			// The item is read and passed on before dismiss, while the dialog is still attached.
			dialog.onItemSelectedCallback?.invoke(adapter.items[position])
			dialog.dismiss()
		}
	}
	
	override fun onApplyWindowInsetsListener(
		safeContent: Insets,
		windowInsetsCompat: WindowInsetsCompat,
	): WindowInsetsCompat {
		// Relies on insets arriving only after onCreateView has set binding; earlier they would
		// throw on the !! access.
		WindowInsetsHelper.applyInsets(binding!!.rootLayout, safeContent)
		return windowInsetsCompat
	}
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		binding = DialogSkyFinderNodeTargetsBinding.inflate(inflater, container, false)
		return binding!!.root
	}
	
	override fun onStart() {
		super.onStart()
		dialog?.window?.let { window ->
			window.setBackgroundDrawableResource(android.R.color.transparent)
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
			window.setWindowAnimations(StyleIds.DialogCamParameter)
			val layoutParams = window.attributes
			layoutParams.gravity = Gravity.BOTTOM or Gravity.END
			
			// 282 dp rounded to the nearest pixel; at density 2.0 this is 564 + 0.5, giving 564
			// px.
			layoutParams.width =
				(282 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
			val screenHeight = resources.displayMetrics.heightPixels
			// With density 3.0, dialogHeight is 1440 px: on a 1080 px screen the minimum is 1080,
			// which equals the screen, so the window becomes MATCH_PARENT; on a 2000 px screen it
			// stays 1440 px.
			val windowHeight = min(dialogHeight, screenHeight)
			layoutParams.height =
				if (screenHeight == windowHeight) WindowManager.LayoutParams.MATCH_PARENT
				else dialogHeight
			
			window.attributes = layoutParams
		}
		
		// Back presses and outside taps are ignored, so picking a row is the only shown way to
		// close the sheet.
		isCancelable = false
		dialog?.setCanceledOnTouchOutside(false)
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		binding!!.apply {
			
			// The rounded background is applied only when the sheet is shorter than the screen,
			// which is the same case where onStart gives it a fixed height instead of
			// MATCH_PARENT.
			if (dialogHeight < resources.displayMetrics.heightPixels) {
				rootLayout.setBackgroundResource(DrawableIds.shape_radius_large_surface_container_low)
			}
			
			rvTargets.adapter = adapter
			adapter.setOnItemClickListener { clickedAdapter, clickedView, position ->
				onItemClick(this@SkyFinderNodeTargetsDialog, clickedAdapter, clickedView, position)
			}
		}
	}
	
	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		onDismissCallback?.invoke()
	}
	
	/**
	 * Reading this forces the lazy creation, so callers can fill it before or after the view
	 * exists.
	 */
	val adapter: SkyFinderNodeTargetAdapter
		get() = adapterLazy.value as SkyFinderNodeTargetAdapter
	
}

/*
 * Shows a side panel of feature settings at the bottom-right and reports back to the parent
 * fragment manager through fragment results. onStart sends "is_showing" true and onDismiss sends
 * false under "CamMoreFeatureSetDialog.status". Tapping an item sends that item's setType name
 * under "CamMoreFeatureSetDialog.feature_click" and then dismisses the panel. The item list comes
 * from CamMoreFeatureSetVM's LiveData, which submitFeatures hands to the adapter. The panel's
 * height is capped at 480dp: on a screen no taller than that it fills the height, and otherwise it
 * is capped and given rounded corners.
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
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.camera.FeatureSetting
import com.belrorel.dwarflab.databinding.DialogCamMoreFeatureSetBinding
import com.belrorel.dwarflab.ui.adapter.CamMoreFeatureSetAdapter
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.WindowInsetsHelper
import com.belrorel.lib_base.BaseApp

/**
 * 功能描述: 更多功能设置对话框
 */
class CamMoreFeatureSetDialog : BaseDialogFragment() {

    private val tag: String = "CamMoreFeatureSetDialog"

    private var _binding: DialogCamMoreFeatureSetBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding; the insets callback and onViewCreated
     * both go through it.
     */
    val binding get() = _binding!!

    /**
     * 480dp converted to pixels and rounded by adding 0.5 before truncating. For example, density
     * 2.0 gives 960 px. It is read once, when the dialog is constructed, from the application
     * context.
     */
    private val maxHeight =
        (480f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()

    private val adapter: CamMoreFeatureSetAdapter by lazy {
        CamMoreFeatureSetAdapter()
    }

    private val viewModel: CamMoreFeatureSetVM by lazy {
        ViewModelProvider(this)[CamMoreFeatureSetVM::class.java]
    }

    /**
     * Passes the safe-content insets to rootCopy through WindowInsetsHelper and returns the same
     * insets object it was given.
     */
    override fun onApplyWindowInsetsListener(
        safeContent: Insets,
        windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        WindowInsetsHelper.applyInsets(binding.rootCopy, safeContent)
        return windowInsetsCompat
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogCamMoreFeatureSetBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The false status is sent after the base dismissal runs, so the parent learns the panel is
     * gone however it was closed: outside tap, the close icon or an item tap.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        parentFragmentManager.setFragmentResult(
            "CamMoreFeatureSetDialog.status",
            bundleOf("is_showing" to false)
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            // 设置背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // 去除 FLAG_DIM_BEHIND flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // 设置动画
            window.setWindowAnimations(R.style.DialogCamParameter)
            // 设置布局参数
            val params = window.attributes.apply {
                // 设置位置
                gravity = Gravity.RIGHT or Gravity.BOTTOM
                // 获取屏幕尺寸
                val metrics = resources.displayMetrics
                val w = metrics.widthPixels
                val h = metrics.heightPixels
                // 设置大小
                width = (200f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                val height = h
                // This is true when the screen height is at most maxHeight. With maxHeight 960, an
                // 800 px screen gets MATCH_PARENT and a 1920 px screen gets exactly 960 px.
                if (height == minOf(maxHeight, height)) {
                    this.height = WindowManager.LayoutParams.MATCH_PARENT
                } else {
                    this.height = maxHeight
                }
            }
            window.setAttributes(params)
        }
        // 设置是否可以点击外部
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
        // Runs on every start of the fragment, so the parent receives true again each time the
        // dialog becomes visible.
        parentFragmentManager.setFragmentResult(
            "CamMoreFeatureSetDialog.status",
            bundleOf("is_showing" to true)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // Uses the opposite test from onStart's height choice, so the rounded background is
            // applied only when the window is capped shorter than the screen.
            if (maxHeight < resources.displayMetrics.heightPixels) {
                rootCopy.setBackgroundResource(R.drawable.shape_radius_large_surface_container_low)
            }

            // The clicked item is cast to FeatureSetting, and only its enum name is sent, so the
            // receiver must map the name back to the type.
            adapter.setOnItemClickListener { _adapter, _, _position ->
                parentFragmentManager.setFragmentResult(
                    "CamMoreFeatureSetDialog.feature_click",
                    bundleOf("feature_type" to (_adapter.items[_position] as FeatureSetting).setType.name)
                )
                dismiss()
            }

            rvFeature.adapter = adapter
            // Its close control, besides a tap outside, closes it.
            root.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        }

        // Observing with viewLifecycleOwner ties the subscription to the view, so updates stop
        // once the view is destroyed.
        viewModel.featureSettings.observe(viewLifecycleOwner) { data ->
            submitFeatures(data)
        }
    }

    private fun submitFeatures(list: List<FeatureSetting>) {
        adapter.submitList(list)
    }

    companion object {

    }
}

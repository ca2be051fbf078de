/*
 * Shows a bottom-anchored, full-screen dialog that holds two child views: the search filter
 * fragment and the saved filter list fragment. Only one of them is visible at a time, and
 * showFragmentContainer and showFragmentPlaceholder swap between them. The back press closes the
 * dialog only while the search filter view is showing; otherwise it returns to that view.
 * applyFilter passes a filter picked from the list on to the search filter fragment, and show adds
 * no second instance while one with the same tag exists.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.belrorel.dwarflab.databinding.DialogStarSearchFilterBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.lib_base.data.bean.StartSearchFilterInfo
import unnamed.StyleResourceIds
import com.belrorel.lib_base.BaseApp

/**
 * 星体搜索过滤弹窗
 */
class StarSearchFilterDialog : BaseDialogFragment() {

    /**
     * Set in onCreateView; every later access uses safe calls, so calling the public methods
     * before the view exists does nothing.
     */
    private var binding: DialogStarSearchFilterBinding? = null

    override fun applyDialogWindowFlags() {
        super.applyDialogWindowFlags()
        // The window is null until the dialog is created, so this block is then skipped; the top
        // padding converts 24dp to pixels with rounding, e.g. density 3 gives 72.5 and then 72 px.
        dialog?.window?.apply {
            // 外部背景透明
            decorView.setBackgroundColor(Color.TRANSPARENT)
            // 弹窗在底部显示，宽高全屏
            setWindowAnimations(StyleResourceIds.DownSlidePopupAnimation)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM)
            // 顶部距状态栏24dp
            findViewById<View>(android.R.id.content).setPadding(
                0,
                (24 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                0,
                0
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DialogStarSearchFilterBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The search filter view is the starting state each time the view is created.
        showFragmentContainer()
        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback {
            // A visible search filter view means this is the first level, so back closes the
            // dialog; otherwise the list is showing and back only switches back.
            if (binding?.searchFilterFragment?.isVisible == true) {
                dismiss()
            } else {
                showFragmentContainer()
            }
        }
    }

    /**
     * Despite its name, this shows the saved filter list and hides the search filter view.
     */
    fun showFragmentPlaceholder() {
        binding?.searchFilterFragment?.isVisible = false
        binding?.filterListFragment?.isVisible = true
    }

    fun showFragmentContainer() {
        binding?.searchFilterFragment?.isVisible = true
        binding?.filterListFragment?.isVisible = false
    }

    /**
     * getFragment returns the fragment hosted in that container, and a null binding skips the
     * call; the value it finds, possibly null, is forwarded with false as the second argument.
     */
    fun applyFilter(filterInfo: StartSearchFilterInfo?) {
        val fragment =
            binding?.searchFilterFragment?.getFragment<StarSearchFilterFragment>()
        fragment?.applyFilterInfo(filterInfo, false)
    }

    companion object {
        fun show(activity: FragmentActivity) {
            // The class's canonical name is the tag, so the lookup finds any instance already
            // added by this method.
            val tag = StarSearchFilterDialog::class.java.canonicalName
            val fragmentManager = activity.supportFragmentManager
            val dialog = fragmentManager.findFragmentByTag(tag) as? StarSearchFilterDialog
            if (dialog != null) {
                // 避免多次弹出
                return
            }
            // Built through the public no-argument constructor, the same one the framework uses
            // when it recreates the fragment.
            StarSearchFilterDialog::class.java.getConstructor()
                .newInstance().show(fragmentManager, tag)
        }
    }
}

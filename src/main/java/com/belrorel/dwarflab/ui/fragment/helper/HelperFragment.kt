/*
 * Shows a hint line and Markdown content from the fragment arguments, and the toolbar back button
 * and the system back key both leave the screen the same way. When the baseInfo flag is false, the
 * hint's compound drawables are cleared and leaving goes through goBack; otherwise the back stack
 * is simply popped.
 */
package com.belrorel.dwarflab.ui.fragment.helper

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentHelperBinding
import com.belrorel.dwarflab.ui.activity.web.WebViewModel
import com.belrorel.lib_base.base.BaseVMBFragment
import io.noties.markwon.Markwon
import unnamed.BundleKeys
import unnamed.R

class HelperFragment :
    BaseVMBFragment<WebViewModel, FragmentHelperBinding>(R.layout.fragment_helper) {

    private val tag = "HelperFragment"
    override fun initViews() {
        val hintText = arguments?.getString(BundleKeys.Args.hintTextKey)
        val content = arguments?.getString(BundleKeys.Args.contentKey)
        // A missing argument bundle or key counts as true, so the plain pop is the default.
        val isBaseInfo = arguments?.getBoolean(BundleKeys.Args.baseInfoKey, true) ?: true
        binding.hintText.text = hintText
        // 彻底隐藏左侧Icon
        if (!isBaseInfo) {
            binding.hintText.setCompoundDrawables(null, null, null, null)
        }

        val markwon = Markwon.create(requireContext())
        if (content != null) {
            markwon.setMarkdown(binding.label, content)
        }
        binding.toolbar.tvRightAction.visibility = View.GONE
        binding.toolbar.back.setOnClickListener {
            if (!isBaseInfo) goBack() else findNavController().popBackStack()
        }
        val callback = object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                if (!isBaseInfo) goBack() else findNavController().popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun goBack() {
        val navController = findNavController()
        val previousBackStackEntry = navController.previousBackStackEntry
        // Writing the state before popping lets the previous screen read it from its own
        // savedStateHandle; with no previous entry, nothing is written.
        previousBackStackEntry?.savedStateHandle?.apply {
            set(BundleKeys.Args.connectStateKey, App.appViewModel.connectionState().value)
        }
        navController.popBackStack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

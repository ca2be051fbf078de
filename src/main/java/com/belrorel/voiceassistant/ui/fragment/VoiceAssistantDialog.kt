/*
 * Shows a bottom sheet that hosts a navigation graph inside a FragmentContainerView created in
 * code. onCreateView and onSaveInstanceState keep the container id stable, so child fragments
 * restored after recreation find their container again. onViewCreated makes the sheet transparent
 * and fully expanded, reuses or adds one NavHostFragment, and sets a graph that starts at the
 * history screen and has a chat route. Back presses navigate up while the nav host has back stack
 * entries and otherwise dismiss the sheet.
 */
package com.belrorel.voiceassistant.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VoiceAssistantDialog : BottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentContainerView(inflater.context).apply {
        // A saved id is reused. If there is none, or it is NO_ID, a new id is generated.
        id = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Before the view exists, nothing is saved and the next creation generates a fresh id.
        view?.let { outState.putInt(KEY_CONTAINER_ID, it.id) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 让 dialog 窗口背景透明
        dialog?.window?.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // design_bottom_sheet is the Material sheet container, which paints its own
            // background, so it is cleared separately from the window.
            findViewById<View>(R.id.design_bottom_sheet)
                ?.setBackgroundColor(Color.TRANSPARENT)
        }

        // 直接展开，跳过折叠状态
        (dialog as? BottomSheetDialog)?.behavior?.run {
            // With skipCollapsed set, dragging down hides the sheet instead of stopping at the
            // collapsed height.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        // 只创建一个 NavHostFragment，保存引用
        val navHost = childFragmentManager.primaryNavigationFragment as? NavHostFragment
            ?: NavHostFragment().also { host ->
                childFragmentManager.beginTransaction()
                    .add(view.id, host)
                    .setPrimaryNavigationFragment(host)
                    .commitNow()
            }

        // The graph is set on every onViewCreated. Its routes are class names, and the chat route
        // takes a chatId path argument.
        navHost.navController.graph = navHost.navController.createGraph(
            startDestination = VoiceAssistantHistoryFragment::class.java.name
        ) {
            fragment<VoiceAssistantHistoryFragment>(
                VoiceAssistantHistoryFragment::class.java.name
            )
            fragment<VoiceAssistantFragment>(
                "${VoiceAssistantFragment::class.java.name}/{chatId}/"
            )
        }


        // 拦截返回键
        (dialog as? ComponentDialog)?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner) {
                handleBackPressed(navHost, this@VoiceAssistantDialog, this@addCallback)
            }
    }

    private fun handleBackPressed(
        navHost: NavHostFragment,
        dialog: VoiceAssistantDialog,
        callback: OnBackPressedCallback
    ) {
        // With no back stack entries in the nav host's fragment manager, back closes the whole
        // sheet.
        if (navHost.childFragmentManager.backStackEntryCount == 0) {
            dialog.dismiss()
        } else {
            navHost.navController.navigateUp()
        }
    }

    private companion object {
        private const val KEY_CONTAINER_ID = "container_id"
    }
}

/*
 * Base dialog fragment that guards showing and dismissing against invalid FragmentManager states
 * and sets up its window on each onStart. The window setup draws system bar backgrounds, pads the
 * decor view by the safe-content insets, can copy the host activity's bar colors and light or dark
 * appearance, and hides any bar that is hidden in the activity. Subclasses change this through
 * shouldMatchActivityWindow, shouldFitSystemWindows, onApplyWindowInsetsListener and
 * hideBarIfNotVisible. On destroy it unregisters itself from TaggedLiveDataRegistry.
 */
package com.belrorel.lib_base.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.graphics.Insets
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentManager
import unnamed.StyleIds
import unnamed.TaggedLiveDataRegistry
import unnamed.WindowInsetsHelper

open class BaseDialogFragment : AppCompatDialogFragment() {

    private lateinit var fragmentManager: FragmentManager
    protected open val logTag = "BaseDialogFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below API 26 the fragment uses the StyleIds.DialogTheme style; from API 26 the default
        // dialog style is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setStyle(STYLE_NORMAL, StyleIds.DialogTheme)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TaggedLiveDataRegistry.unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so window setup runs here, and again on every
        // restart.
        applyDialogWindowFlags()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    open fun syncWindowAppearance(dialogWindow: Window, activityWindow: Window) {
        // The window needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flags cleared
        // before statusBarColor and navigationBarColor take effect.
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        dialogWindow.statusBarColor = activityWindow.statusBarColor
        dialogWindow.navigationBarColor = activityWindow.navigationBarColor

        val activityController = WindowInsetsControllerCompat(activityWindow, activityWindow.decorView)
        val dialogController = WindowInsetsControllerCompat(dialogWindow, dialogWindow.decorView)
        dialogController.isAppearanceLightStatusBars = activityController.isAppearanceLightStatusBars
        // The light navigation bar appearance exists only from API 26, so below that just the
        // status bar appearance is copied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialogController.isAppearanceLightNavigationBars =
                activityController.isAppearanceLightNavigationBars
        }

        if (shouldFitSystemWindows()) {
            // With decor fitting turned off, content draws behind the system bars and relies on
            // the inset padding applied in applyDialogWindowFlags.
            WindowCompat.setDecorFitsSystemWindows(dialogWindow, false)
        }
    }

    open fun applyDialogWindowFlags() {
        dialog?.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Each inset dispatch pads the dialog's decor view through
            // onApplyWindowInsetsListener, so overriding that method changes the padding.
            WindowInsetsHelper.setOnApplySafeContentInsetsListener(window.decorView) { v, insets ->
                onApplyWindowInsetsListener(v, insets)
            }

            activity?.window?.let { activityWindow ->
                if (shouldMatchActivityWindow()) {
                    syncWindowAppearance(window, activityWindow)
                }
                // getRootInsets can return null; in that case no bar is hidden. For example, if
                // the activity has hidden its status bar, the dialog hides its own status bar as
                // well.
                WindowInsetsHelper.getRootInsets(activityWindow)?.let { rootInsets ->
                    val controller = WindowInsetsHelper.getInsetsController(window)
                    hideBarIfNotVisible(rootInsets, controller, WindowInsetsCompat.Type.statusBars())
                    hideBarIfNotVisible(rootInsets, controller, WindowInsetsCompat.Type.navigationBars())
                }
            }
        }
    }

    open fun shouldMatchActivityWindow(): Boolean = false

    open fun shouldFitSystemWindows(): Boolean = false

    open fun onApplyWindowInsetsListener(
        safeContent: Insets,
        windowInsetsCompat: WindowInsetsCompat
    ): WindowInsetsCompat {
        // The decor view takes the safe-content insets as padding, and the insets are returned
        // unconsumed so child views still receive them.
        dialog?.window?.decorView?.setPadding(
            safeContent.left,
            safeContent.top,
            safeContent.right,
            safeContent.bottom
        )
        return windowInsetsCompat
    }

    open fun hideBarIfNotVisible(
        insets: WindowInsetsCompat,
        windowInsetsController: WindowInsetsControllerCompat,
        typeMask: Int
    ) {
        // The method only hides bars; a bar that is visible in the activity stays in whatever
        // state the dialog already has.
        if (!insets.isVisible(typeMask)) {
            windowInsetsController.hide(typeMask)
            // Hidden bars come back for a short time when the user swipes from the screen edge.
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun showDialog(manager: FragmentManager) {
        setFragmentManager(manager)
        // The canonical class name is used as the tag; for anonymous or local classes it is null,
        // so the tag is null too.
        show(manager, javaClass.canonicalName)
    }

    /**
     * Returns without doing anything when the manager is destroyed, its state is already saved (a
     * commit then would throw IllegalStateException) or this fragment is already added. Exceptions
     * are printed and not rethrown, so the caller cannot tell that showing failed.
     */
    override fun show(manager: FragmentManager, tag: String?,) {
        try {
            // 检查 Fragment 当前状态
            if (manager.isDestroyed
                || manager.isStateSaved
                || isAdded) return
            // 调用父类的实现
            super.show(manager, tag)
        } catch (e: Exception) {
            // 捕获并处理异常，记录调试信息
            e.message
            e.printStackTrace()
        }
    }

    /**
     * Uses the same guards as show; showNow commits synchronously instead of scheduling the
     * transaction.
     */
    override fun showNow(manager: FragmentManager, tag: String?) {
        try {
            // 检查 Fragment 当前状态
            if (manager.isDestroyed
                || manager.isStateSaved
                || isAdded
            ) return
            // 调用父类的实现
            super.showNow(manager, tag)
        } catch (e: Exception) {
            // 捕获并处理异常
            e.printStackTrace()
        }
    }


    /**
     * A dismiss after the state is saved can throw IllegalStateException; the exception is printed
     * and the dialog may stay showing.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
        }
    }

    override fun dismissAllowingStateLoss() {
        // Allows state loss, and any remaining exception is printed and not rethrown.
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
        }

    }

}

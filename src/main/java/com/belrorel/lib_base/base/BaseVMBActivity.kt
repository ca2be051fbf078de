/*
 * Abstract activity base that creates a ViewModel and a data binding from its type arguments and
 * layout id, then shows server messages that the ViewModel publishes. onCreate keeps a fixed
 * order: the API 26 orientation workaround, optional bar hiding, edge-to-edge and the inset
 * listener, then super.onCreate, initViewModel, initBinding, observeServerMessages, initViews and
 * onViewModelReady. Messages are shown as a snackbar, an action snackbar or a dialog, chosen
 * through the UiHandlers hooks, with a plain snackbar as fallback. It also caps the font scale at
 * 1.5 and sends the base context and override configuration through ConfigurationLocaleHelper.
 */
package com.belrorel.lib_base.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.belrorel.lib_base.base.UiHandlers.PromptType
import com.google.android.material.snackbar.Snackbar
import java.lang.reflect.ParameterizedType
import unnamed.ConfigurationLocaleHelper
import unnamed.LimitConstants
import unnamed.TaggedLiveDataRegistry
import unnamed.WindowInsetsHelper

/**
 * @description: ViewModel+Binding的BaseActivity
 */
abstract class BaseVMBActivity<VM : BaseViewModel, B : ViewDataBinding>(private val contentViewResId: Int) :
    AppCompatActivity() {
    /**
     * Both fields are stored as base types; the viewModel and binding getters cast them unchecked.
     */
    lateinit var mViewModel: BaseViewModel
    lateinit var mBinding: ViewDataBinding

    /** The screen's own view model and binding, as the type arguments name them. */
    @Suppress("UNCHECKED_CAST")
    val viewModel: VM get() = mViewModel as VM

    /**
     * A mismatch between B and the inflated binding shows up as a ClassCastException when this is
     * read, not when the binding is created.
     */
    @Suppress("UNCHECKED_CAST")
    val binding: B get() = mBinding as B
    protected open val logTag = "BaseVMBActivity"

    /**
     * 状态栏风格，默认透明
     */
    open fun getStatusBarStyle() = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)

    /**
     * 底部导航栏风格，默认透明
     */
    open fun getNavigationBarStyle() = SystemBarStyle.auto(
        Color.TRANSPARENT, Color.TRANSPARENT
    )

    /**
     * 是否开启EdgeToEdge
     */
    open fun isEdgeToEdgeEnabled(): Boolean = true


    @Suppress("UNCHECKED_CAST")
    open fun getViewModelClass(): Class<VM> =
        ((this.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>)

    /**
     * Must run after initViewModel because it binds mViewModel. The binding becomes
     * lifecycle-aware, so LiveData in layout expressions updates the views.
     */
    fun initBinding() {
        mBinding = DataBindingUtil.setContentView(this, contentViewResId)
        mBinding.apply {
            lifecycleOwner = this@BaseVMBActivity
            setVariable(LimitConstants.LIMIT, mViewModel)
        }
    }

    fun initViewModel() {
        val viewModelClass = getViewModelClass()
        // A provider scoped to the activity returns the same ViewModel after a configuration
        // change, but loadData still runs on every onCreate, recreations included.
        mViewModel = ViewModelProvider(this@BaseVMBActivity)[viewModelClass]
        mViewModel.loadData()
    }

    /**
     * Hook called last in onCreate, after initViews, when the ViewModel and binding both exist.
     */
    open fun onViewModelReady() {
        mViewModel
    }

    open fun shouldHideSystemBars(): Boolean = false

    open fun hideSystemBars() {
        val controller = WindowInsetsHelper.getInsetsController(window)
        controller.hide(WindowInsetsCompat.Type.statusBars())
        controller.hide(WindowInsetsCompat.Type.navigationBars())
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Each call builds a configuration context and caps the font scale. For example, a system
     * fontScale of 2.0 on a 3.0 density screen becomes 1.5, and scaledDensity becomes 3.0 × 1.5 =
     * 4.5.
     */
    override fun getResources(): Resources {
        val resources: Resources = super.getResources()
        val newConfig = resources.configuration

        // 拿到原始配置（系统/或者按区域适配层已覆盖的那份）
        // 创建一个基于当前 configuration 的 context
        val newContext = createConfigurationContext(newConfig)

        // 从新的 context 中拿 resources
        val newRes = newContext.resources
        val conf = newRes.configuration

        val maxFontScale = 1.5f // 最大字体缩放比例
        if (conf.fontScale > maxFontScale) {
            // 重新设置字体缩放比例
            conf.fontScale = maxFontScale
        }
        val metrics = newRes.displayMetrics
        metrics.scaledDensity = metrics.density * conf.fontScale
        return newRes
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // The override configuration goes to ConfigurationLocaleHelper together with the base
        // context before the superclass applies it.
        ConfigurationLocaleHelper.copyConfigurationKeepingUiMode(
            baseContext,
            overrideConfiguration
        )
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is replaced by the one ConfigurationLocaleHelper creates, so the
        // activity's resources come from that context.
        super.attachBaseContext(
            ConfigurationLocaleHelper.createLocalizedContext(newBase)
        )
    }

    /**
     * 通过该方法处理WindowInsetsCompat
     */
    open fun onApplyWindowInsetsListener(
        safeContent: Insets,
        windowInsetsCompat: WindowInsetsCompat,
    ): WindowInsetsCompat {
        return windowInsetsCompat
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 26 a translucent activity that requests a fixed orientation throws
        // IllegalStateException, so the orientation is unlocked before super.onCreate and
        // setRequestedOrientation ignores later requests.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O &&
            ConfigurationLocaleHelper.isWindowTranslucent(this)
        ) {
            ConfigurationLocaleHelper.unlockActivityOrientation(this)
        }
        if (shouldHideSystemBars()) {
            // Bars are hidden before super.onCreate, so the activity starts without them; a swipe
            // shows them for a short time.
            hideSystemBars()
        }

        if (isEdgeToEdgeEnabled()) {
            enableEdgeToEdge(getStatusBarStyle(), getNavigationBarStyle())
            // On API >= 29, keep app-controlled backgrounds instead of system-forced scrims.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.isNavigationBarContrastEnforced = false
            }
        }

        //处理窗口WindowInsets
        window.decorView.let {
            // Inset dispatches on the decor view go to onApplyWindowInsetsListener, which by
            // default returns them unchanged without padding anything.
            WindowInsetsHelper.setOnApplySafeContentInsetsListener(it) { v, insets ->
                onApplyWindowInsetsListener(v, insets)
            }
        }
        super.onCreate(savedInstanceState)
        // The ViewModel must exist before initBinding and observeServerMessages, and both must run
        // before initViews.
        initViewModel()
        initBinding()
        observeServerMessages()
        initViews(savedInstanceState)
        onViewModelReady()
    }

    abstract fun initViews(savedInstanceState: Bundle?)

    fun observeServerMessages() {
        // Only ViewModels that implement ServerMessageLiveOwner publish messages; otherwise, or
        // when serverMessages is null, nothing is observed. Blank messages are skipped.
        val owner = mViewModel as? ServerMessageLiveOwner ?: return
        owner.serverMessages?.observe(this) { event ->
            val message = event.message
            if (message.isBlank()) return@observe
            val type = resolveMessageType(event.code)
            // The action and dialog types fall back to a plain snackbar when their handler is
            // missing, returns false, or the activity is finishing or has saved its state.
            when (type) {
                PromptType.Snackbar -> {
                    showSnackbar(message)
                }

                PromptType.SnackbarAction -> {
                    if (!showSnackbarActionMessage(message)) showSnackbar(message)
                }

                PromptType.Dialog -> {
                    if (!showDialogMessage(message)) showSnackbar(message)
                }
            }
        }
    }

    fun resolveMessageType(code: Int): PromptType {
        // If no handler is registered, or it returns null for the code, the message is shown as a
        // dialog.
        return UiHandlers.getSnackbarDismissHandler()?.invoke(code) ?: PromptType.Dialog
    }

    fun showSnackbar(message: String) {
        // Before initBinding there is no root view, so messages that arrive this early are
        // dropped.
        if (!::mBinding.isInitialized) return
        Snackbar.make(mBinding.root, message, Snackbar.LENGTH_LONG).show()
    }

    private fun showDialogMessage(message: String): Boolean {
        if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved) return false
        // Delegates to the handler from UiHandlers.getSnackbarHandler and returns false when none
        // is registered.
        return UiHandlers.getSnackbarHandler()?.invoke(this, message) ?: false
    }

    fun showSnackbarActionMessage(message: String): Boolean {
        if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved) return false
        // Delegates to UiHandlers.getDialogActionHandler; a missing handler yields false, so the
        // caller falls back to a plain snackbar.
        return UiHandlers.getDialogActionHandler()?.invoke(this, message) ?: false
    }

    override fun onDestroy() {
        super.onDestroy()
        TaggedLiveDataRegistry.unregister(this)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Ignores every orientation request from a translucent activity on API 26, for the reason
        // given in onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O &&
            ConfigurationLocaleHelper.isWindowTranslucent(this)
        ) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

}

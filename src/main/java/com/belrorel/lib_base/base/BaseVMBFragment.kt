/*
 * Base fragment that inflates a data-binding layout, builds its view model by reflection from the
 * first type argument, and wires the two together. In onViewCreated the steps run in a fixed
 * order: view model (which also starts loadData), the subclass hooks initViews and initData,
 * binding, server-message observer, then onViewModelReady. Server messages are routed by code to a
 * Snackbar, an action Snackbar or a dialog, and each falls back to a plain Snackbar.
 */
package com.belrorel.lib_base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import java.lang.reflect.ParameterizedType
import unnamed.BR
import unnamed.ServerMessageEvent
import unnamed.TaggedLiveDataRegistry

/**
 * The concrete subclass must extend this class directly with a concrete view-model class as its
 * first type argument, or initViewModel fails.
 */
abstract class BaseVMBFragment<VM : BaseViewModel, B : ViewDataBinding>(
    @LayoutRes private val contentLayoutId: Int
) : Fragment() {
    /**
     * Lateinit: reading either field before onCreateView or onViewCreated has set it throws.
     */
    protected lateinit var mViewModel: VM
    protected lateinit var mBinding: B

    /** The screen's own view model and binding, as the type arguments name them. */
    open val viewModel: VM get() = mViewModel

    val binding: B get() = mBinding

    /** The binding while the fragment's view exists, else null. */
    val _binding: B? get() = if (view != null && ::mBinding.isInitialized) mBinding else null

    // 标记是否需要进行数据加载
    private var needsInitialLoad = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        mBinding = DataBindingUtil.inflate(
            inflater,
            contentLayoutId,
            container,
            false
        )
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // 关键：Fragment销毁时注销所有LiveData
        TaggedLiveDataRegistry.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // 检查是否是第一次resume
        if (lifecycle.currentState == Lifecycle.State.STARTED && needsInitialLoad) {
            onFirstResume()
            needsInitialLoad = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 标记需要进行初始加载
        needsInitialLoad = true

        // This must stay first because every later step reads mViewModel; LiveData keeps its
        // latest value, so observers added in onViewModelReady still get what loadData posted.
        initViewModel()        // 1. 先初始化 ViewModel
        initViews()            // 2. 初始化视图（包括 Toolbar）
        initData()             // 3. 初始化数据
        bindViewModel()        // 4. 绑定数据
        observeServerMessages()
        // 5. 通知子类 ViewModel 已准备好
        onViewModelReady()
    }


    /**
     * 第一次Fragment resume时触发的回调
     */
    protected open fun onFirstResume() {
        // 子类可以重写此方法来执行仅在第一次resume时触发的操作
    }

    protected open fun initViews() {}

    /** Listeners and first loads; a screen that sets itself up elsewhere needs none. */
    protected open fun initData() {}

    @Suppress("UNCHECKED_CAST")
    private fun initViewModel() {
        // A generic or indirect subclass gives a non-Class type argument here and the cast throws.
        val vmClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        // The view model is scoped to this fragment, so one instance outlives view recreation,
        // while loadData still runs on each onViewCreated.
        mViewModel = ViewModelProvider(this).get(vmClass)

        // 初始化ViewModel后立即加载数据
        mViewModel.loadData()
    }

    private fun bindViewModel() {
        // With the view lifecycle, binding updates stop when the view is destroyed.
        mBinding.lifecycleOwner = viewLifecycleOwner
        // This binds only if the layout declares the BR.limit variable; otherwise setVariable
        // returns false and nothing is bound.
        mBinding.setVariable(BR.limit, mViewModel)
    }

    /**
     * Nothing is observed unless the view model implements ServerMessageLiveOwner with a non-null
     * stream.
     */
    private fun observeServerMessages() {
        (mViewModel as? ServerMessageLiveOwner)?.serverMessages?.observe(viewLifecycleOwner, ::handleServerMessage)
    }

    /**
     * ViewModel 初始化完成后的回调
     * 子类重写此方法来设置观察者
     */
    protected open fun onViewModelReady() {
        // 子类可以重写此方法来执行 ViewModel 相关的初始化
        mViewModel
    }


    private fun handleServerMessage(event: ServerMessageEvent) {
        val content = event.message
        if (content.isNullOrBlank() || !isAdded) return
        // 获取当前dialog的处理类型
        val promptType = resolveDisplayType(event.code)
        // 如果是通过展示dialog方式，则先尝试展示自定义dialog，如果展示失败，则改为展示snackbar
        when (promptType) {
            UiHandlers.PromptType.Snackbar -> showSnackbar(content)
            UiHandlers.PromptType.SnackbarAction -> {
                // 先尝试展示带操作的snackbar
                val forgetSnack = trySnackbarAction(content)
                // 展示不了，改为尝试展示snackbar
                if (!forgetSnack) {
                    showSnackbar(content)
                }
            }
            UiHandlers.PromptType.Dialog -> {
                // 先尝试展示自定义dialog
                val message = tryCustomDialog(content)
                // 展示不了，改为尝试展示snackbar
                if (!message) {
                    showSnackbar(content)
                }
            }
        }
    }

    private fun resolveDisplayType(code: Int): UiHandlers.PromptType {
        // With no handler registered, or a null answer, every code becomes Dialog; without a
        // dialogHandler too, that ends as a Snackbar.
        val displayType = UiHandlers.dialogDismissHandler?.invoke(code)
        return displayType ?: UiHandlers.PromptType.Dialog
    }

    private fun trySnackbarAction(message: String): Boolean {
        // Returns false when the fragment is detached or its state is saved, so the caller falls
        // back to showSnackbar.
        if (!isAdded || childFragmentManager.isStateSaved) return false
        val handler = UiHandlers.snackbarActionHandler ?: return false
        return handler(this, message)
    }

    // 展示对话框（用于服务消息弹窗），通过外部注册的handler处理，默认不处理
    protected open fun tryCustomDialog(message: String): Boolean {
        // Open so subclasses can show their own dialog; returning false still triggers the
        // Snackbar fallback.
        if (!isAdded || childFragmentManager.isStateSaved) return false
        val handler = UiHandlers.dialogHandler ?: return false
        return handler(this, message)
    }

    private fun showSnackbar(message: String) {
        // Guards the case where no view was ever inflated.
        if (!::mBinding.isInitialized) {
            return
        }
        Snackbar.make(mBinding.root, message, Snackbar.LENGTH_LONG).show()
    }
}

/*
 * Hosts a CommonWebView inside a fragment whose behaviour comes from a CommonWebViewEvent class
 * passed in the arguments. newInstance stores the bundle, onCreateView inflates the binding, and
 * onViewCreated runs initWebView. initWebView instantiates the event class, binds the web view to
 * the view lifecycle, installs back handling and hands the arguments to the client's onLoad.
 * Results from activities started through activityLauncher go to resultCallback and may finish the
 * host activity. showLoadError adds or removes an error overlay whose buttons reload the page or
 * leave the activity.
 */
package com.belrorel.dwarflab.ui.webview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.belrorel.dwarflab.databinding.FragmentCommonWebViewBinding
import com.belrorel.dwarflab.databinding.LayoutWebviewLoadErrorBinding
import com.belrorel.dwarflab.ui.fragment.user.LoginActivity
import unnamed.ResourceIds
import unnamed.AppLog
class CommonWebViewFragment : Fragment() {
    companion object {
        /**
         * Null before onCreateView and after onDestroyView, because webView reads through binding,
         * which only exists while the view does.
         */
        private fun requireWebView(fragment: CommonWebViewFragment): CommonWebView? {
            return fragment.webView
        }

        private fun onActivityResult(
            fragment: CommonWebViewFragment,
            result: ActivityResult
        ) {
            // The tag and result Intent are passed to resultCallback before any finish, so the
            // callback still runs while the activity is alive.
            val tag = LoginActivity.getTagExtra(result.data)
            // Boolean? here: null when the result carries no Intent, and only an explicit true
            // extra (see putFinishExtra) finishes the host activity.
            val needFinish = result.data?.getBooleanExtra("KEY_FINISH_ACTIVITY", false)
            val uri = result.data?.toUri(0)
            AppLog.log("CommonWebViewFragment", "registerForActivityResult tag:${tag} ,needFinish:${needFinish} data:${uri}")
            fragment.resultCallback?.invoke(tag, result.data)
            if (needFinish == true) {
                fragment.requireActivity().finish()
            }
        }

        private fun handleBackPress(
            view: CommonWebView,
            fragment: CommonWebViewFragment,
            callback: OnBackPressedCallback
        ) {
            // Back first walks the web view's own history; only when there is none left does it
            // close the activity with its exit transition.
            if (view.canGoBack()) {
                view.goBack()
            } else {
                fragment.requireActivity().finishAfterTransition()
            }
        }

        private fun onRetryClick(fragment: CommonWebViewFragment, view: View) {
            // A no-op once the view is destroyed, since requireWebView then yields null.
            fragment.run { requireWebView(this)?.reload() }
        }

        private fun onBackClick(fragment: CommonWebViewFragment, view: View) {
            fragment.activity?.finishAfterTransition()
        }

        /** 查找 View 所属的 CommonWebViewFragment，找不到时返回 null */
        fun findFragment(view: View?): CommonWebViewFragment? {
            if (view == null) return null
            // view.findFragment throws when the view belongs to no fragment of this type;
            // runCatching logs the stack trace and turns that into null.
            return runCatching { view.findFragment<CommonWebViewFragment>() }.onFailure { it.printStackTrace() }.getOrNull()
        }

        /** 创建Fragment实例*/
        fun newInstance(bundle: Bundle?): CommonWebViewFragment {
            return CommonWebViewFragment().apply {
                // These arguments are read by initWebView, which does nothing if they are null and
                // expects a "CommonWebViewEvent" class entry.
                this.arguments = bundle

            }
        }

        /** 创建 Intent，在返回合适设置finish()*/
        fun putFinishExtra(intent: Intent = Intent()): Intent {
            // Set by the launched activity on its result Intent so onActivityResult finishes this
            // fragment's activity after delivering the result.
            intent.putExtra("KEY_FINISH_ACTIVITY", true)
            return intent
        }

        /**
         * 显示前端加载错误 指示
         */
        fun showLoadError(fragment: CommonWebViewFragment, show: Boolean) {
            // Returns silently if the fragment has no view yet or its root is not a ViewGroup.
            val decor = fragment.view as? ViewGroup ?: return
            val errorView = decor.findViewById<View>(ResourceIds.layoutWebViewLoadError)
            if (show) {
                //显示的情况，没有找到才创建
                if (errorView == null) {
                    // Attached directly to the root; it is only inflated when the id lookup finds
                    // nothing.
                    LayoutWebviewLoadErrorBinding.inflate(fragment.layoutInflater, decor, true).let {
                        it.btnRetry.setOnClickListener { v -> onRetryClick(fragment, v) }
                        it.btnBack.setOnClickListener { v -> onBackClick(fragment, v) }
                    }
                }
            } else {
                //隐藏的情况，找到了就移除
                errorView?.let {
                    decor.removeView(it)
                }
            }
        }
    }

    /**
     * Receives the tag from LoginActivity.getTagExtra and the raw result Intent for every activity
     * result.
     */
    var resultCallback: ((key: String?, result: Intent?) -> Unit)? = null
    /**
     * Cleared in onDestroyView so the fragment does not hold views past their lifecycle.
     */
    var binding: FragmentCommonWebViewBinding? = null
    val webView: CommonWebView? get() = binding?.webView

    /** 接收结果*/
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onActivityResult(this, it)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommonWebViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun initWebView() {
        val params = arguments
        AppLog.log("CommonWebViewFragment", "initWebView params:$params")
        if (params == null) return
        val view = webView ?: return
        val clazz =
            BundleCompat.getSerializable(params, "CommonWebViewEvent", Class::class.java) as Class<out CommonWebViewEvent>
        val client = CommonWebViewEvent.instantiate(clazz)
        // Order matters: the view is bound and given its client before onLoad, so the client
        // receives a fully configured view.
        view.bindLifecycle(viewLifecycleOwner.lifecycle)
        view.commonClient = client

        //处理返回
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Registered with viewLifecycleOwner, so the dispatcher drops this callback when the
            // view is destroyed and a recreated view adds a fresh one.
            handleBackPress(view, this@CommonWebViewFragment, this)
        }
        //通知传递的参数
        client.onLoad(this, view, params)
    }
}

/*
 * Hosts a web page inside a navigation fragment using AgentWeb. The URL comes from the arguments
 * or, for the app-config type, from the view model's help URL. It holds a ProcessNetworkPolicy
 * override: startWebView takes it, and leaving by back, onStop and onDestroyView release it.
 * onStart takes it again only after a release. When isChnLive is true, a floating consult popup is
 * shown; a tap checks login and network, then posts to bindResult, whose observer opens the
 * consult page or shows an error dialog. Landscape swaps the popup for a floating back button and
 * hides the system bars, and portrait restores both.
 */
package com.belrorel.dwarflab.ui.activity.web

import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentWebBinding
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.utils.LanguageUtils
import com.just.agentweb.AgentWeb
import kotlinx.coroutines.launch
import unnamed.BundleKeys
import unnamed.NetworkChecker
import unnamed.WebUrls
import unnamed.WindowInsetsHelper
import unnamed.AppLog
import unnamed.ResourceHelper
class WebFragment : BaseVMBFragment<WebViewModel, FragmentWebBinding>(R.layout.fragment_web) {
    private val tag: String = "WebFragment"
    private var url: String = ""
    private var title: String = ""
    private var isDefaultUrl: Boolean = false
    private var networkHandle: ProcessNetworkPolicy.BindToken? = null
    private var networkReleased = false
    /**
     * The popup is shown in portrait. consultView is the back button that is added to the content
     * root only in landscape.
     */
    private var consultPopup: PopupWindow? = null
    private var consultView: View? = null

    /**
     * Owned by this WebFragment instance: set by startWebView, used by back handling and
     * lifecycle forwarding, and nulled in onDestroyView.
     */
    private var agentWeb: AgentWeb? = null

    // Holds the process network override while the page is open
    private fun acquireNetwork(reason: String) {
        if (networkHandle != null) return
        networkReleased = false
        // Called from startWebView on load, and from onStart after onStop has released the
        // override.
        networkHandle = ProcessNetworkPolicy.beginInternetOverride(false, reason)
    }

    private fun releaseNetwork(reason: String) {
        if (!networkReleased) {
            networkReleased = true
            val h = networkHandle
            networkHandle = null
            if (h != null) {
                ProcessNetworkPolicy.endInternetOverride(h, reason)
            }
        }
    }

    override fun initData() {
        // Without arguments, url and title stay "".
        arguments?.let {
            url = it.getString("extra_url", "")
            title = it.getString("extra_title", "")
        }

        AppLog.log(tag, "进入 $title 页面！,mUrl:$url,isCHN:${App.appViewModel.isChnLive().value}")
        binding.titleView.text = title
        isDefaultUrl = url == WebUrls.defaultUrl(LanguageUtils.isChinese())

        binding.backIcon.setOnClickListener { handleBack() }
        initHook()

        // Shown only when the value is exactly true, so a null value counts as false.
        if (App.appViewModel.isChnLive().value == true) showConsultPopup()
        startWebView()

        // Process-wide static setting: it enables remote debugging for every WebView in the app,
        // not just this one, and only in debuggable builds.
        if ((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // The callback is tied to the fragment's lifecycle, so the dispatcher drops it when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBack()
                }
            },
        )
    }

    private fun initHook() {
    }

    fun startWebView() {
        acquireNetwork("WebFragment begin before loadUrl")
        // Runs in the view lifecycle scope, so it is cancelled if the view goes away while
        // loadHelpUrl is suspended. Until it finishes, agentWeb stays null and back simply pops.
        viewLifecycleOwner.lifecycleScope.launch {
            val type = arguments?.getString("extra_type")
            // Only the app-config type asks for the help URL. A null result from loadHelpUrl falls
            // back to url.
            val loadUrl = if (type == "KEY_EXTRA_TYPE_APP_CONFIG") {
                viewModel.loadHelpUrl()
            } else {
                null
            }
            AppLog.log(tag, "startWebView type:$type loadUrl:$loadUrl mUrl:$url")
            // Both -1 values mean MATCH_PARENT, so the web view fills webContainer.
            agentWeb = AgentWeb.with(requireActivity())
                .setAgentWebParent(binding.webContainer, ViewGroup.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(loadUrl ?: url)
        }
    }

    fun handleBack() {
        // back() is true when AgentWeb stepped back in its history. A null agentWeb counts as
        // false.
        val canGoBack = agentWeb?.back() == true
        AppLog.log(tag, "onBackPressed canGoBack:$canGoBack agentWeb:$agentWeb")
        if (!canGoBack) {
            // Released before the pop. The later onStop and onDestroyView releases are then
            // no-ops.
            releaseNetwork("WebFragment back pressed end before pop")
            findNavController().popBackStack()
        }
    }

    fun showConsultPopup() {
        val view = LayoutInflater.from(context).inflate(R.layout.popwindow_consult_enter, null)
        view.findViewById<ImageView>(R.id.iv_consult).setOnClickListener { onConsultClick(it) }
        consultPopup = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        consultPopup!!.run {
            contentView = view
            isOutsideTouchable = false
            update()
            // Colour 0 is fully transparent, giving the popup a clear background.
            setBackgroundDrawable(ColorDrawable(0))
            // Anchored to the activity's content root at the bottom-end corner with no offset.
            showAtLocation(requireActivity().findViewById<View>(android.R.id.content), Gravity.END or Gravity.BOTTOM, 0, 0)
        }
    }

    private fun onConsultClick(view: View?) {
        val appViewModel = App.appViewModel
        // A missing user or an expired login shows a dialog whose confirm action goes to login.
        // The loginSuccessBackLive observer then posts true, so the consult page opens after a
        // successful login.
        if (appViewModel.userInfoLive().value == null || viewModel.isLoginExpired()) {
            showDialogInFragment(getString(R.string.template_39), "WebLoginDialog", getString(R.string.template_40)) {
                navigateToLogin()
            }
            return
        }
        // On Wi-Fi, reachability is checked, and one device brand uses the app view model's check
        // instead. Off Wi-Fi, true is posted without any check.
        if (NetworkChecker.getInstance().isWifiConnected(requireContext())) {
            if (Build.BRAND.equals("vivo", ignoreCase = true)) {
                viewModel.bindResult.postValue(appViewModel.isNetworkAvailable())
            } else {
                viewModel.bindResult.postValue(NetworkChecker.getInstance().isNetworkAvailable(requireContext()))
            }
        } else {
            viewModel.bindResult.postValue(true)
        }
    }

    private fun navigateToLogin() {
        findNavController().navigate(
            R.id.action_webFragment_to_loginFragment,
            Bundle().apply { putInt(BundleKeys.loginFromKey, 1) },
        )
        // Dismissed after navigating, so the popup does not stay over the login screen.
        consultPopup?.dismiss()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLog.log(tag, "onConfigurationChanged orientation:${newConfig.orientation} newConfig:$newConfig")
        val rootLayout = requireActivity().findViewById<ViewGroup>(android.R.id.content)
        val insetsController = activity?.window?.let { WindowInsetsHelper.getInsetsController(it) }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Any earlier back button is removed before a new one is made, so repeated landscape
            // changes do not stack views.
            consultPopup?.dismiss()
            consultView?.let {
                rootLayout.removeView(it)
            }
            // Floating back button shown over the full-screen landscape page
            consultView = ImageView(requireActivity()).apply {
                setImageResource(R.drawable.ic_back)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                val padding = resources.getDimensionPixelOffset(R.dimen.dl_gap_level_32)
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    goBackWeb(it)
                }
            }
            insetsController?.hide(WindowInsetsCompat.Type.systemBars())
            rootLayout.addView(consultView)
            // Hides the system bars again each time insets are dispatched to the root, keeping the
            // landscape page full screen.
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { v, windowInsets ->
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    insetsController?.hide(WindowInsetsCompat.Type.systemBars())
                }
                windowInsets
            }
        } else {
            consultView?.let {
                rootLayout.removeView(it)
            }
            // Shows the existing popup again if one was created. With no popup nothing is shown.
            consultPopup?.showAtLocation(rootLayout, Gravity.END or Gravity.BOTTOM, 0, 0)
            // Clears the landscape listener so later inset passes no longer hide the bars.
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, null)
            insetsController?.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    private fun goBackWeb(it: View) {
        // Unlike handleBack, this never pops the fragment or releases the override when the
        // history is empty.
        agentWeb?.back()
    }

    override fun onDestroy() {
        AppLog.log(tag, "退出 $title 页面！")
        super.onDestroy()
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Both observers follow the view lifecycle, so they stop when the view is destroyed.
        viewModel.bindResult.observe(viewLifecycleOwner) { onNetLiveChanged(it) }
        App.appViewModel.loginSuccessBackLive().let { data ->
            data.observe(viewLifecycleOwner) {
                if (it) {
                    viewModel.bindResult.postValue(true)
                    // Resetting to false makes each login success open the consult page once. The
                    // observer then runs again with false, which only logs.
                    data.value = false
                }
                AppLog.log(tag, "isLoginSuccessBackLive_observe it:$it")
            }
        }
    }

    private fun onNetLiveChanged(it: Boolean?) {
        // A null value is ignored, so an unset bindResult does nothing.
        if (null == it) return
        if (it) {
            viewModel.enterQiyuConsultPage(requireContext())
        } else {
            showDialogInFragment(ResourceHelper.getString(requireContext(), R.string.settings_log_54))
        }
        AppLog.log(tag, "checkNetLive_observe it:$it")
    }

    override fun onResume() {
        // The page is resumed before super.onResume, and in onPause it is paused before
        // super.onPause.
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Only after a release, for example returning from the background after onStop. The
        // initial acquire happens in startWebView.
        if (networkReleased) acquireNetwork("WebFragment onStart begin")
    }

    /**
     * Covers leaving without the back path, such as going to the background. onStart takes
     * the override again on return.
     */
    override fun onStop() {
        releaseNetwork("WebFragment onStop fallback end")
        super.onStop()
    }

    override fun onDestroyView() {
        // The override is released first, then AgentWeb is destroyed, and the landscape back
        // button, insets listener and hidden bars are undone before agentWeb is cleared.
        releaseNetwork("WebFragment onDestroyView fallback end")
        super.onDestroyView()
        agentWeb?.webLifeCycle?.onDestroy()
        consultPopup?.dismiss()
        consultView?.let {
            val rootLayout = requireActivity().findViewById<ViewGroup>(android.R.id.content)
            rootLayout.removeView(it)
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout, null)
            activity?.window?.let { w -> WindowInsetsHelper.getInsetsController(w) }?.show(WindowInsetsCompat.Type.systemBars())
            consultView = null
        }
        agentWeb = null
    }
}

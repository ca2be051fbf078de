/*
 * Shows a bottom-anchored dialog that loads a captcha web page and hands the page's answer back to
 * the host activity. loadCaptcha reads the verify type from the arguments and asks the network
 * manager for a captcha URL. If the network that supplied the URL differs from the active one, it
 * binds the process to that network. It then registers a JavaScript callback and loads the URL
 * with a theme parameter. The callback returns the message as EXTRA_TEXT with RESULT_OK and
 * dismisses, while setErrorState switches between the page and the error view and wires the retry
 * button.
 */
package com.belrorel.dwarflab.ui.widget

import android.app.Activity
import android.content.Intent
import android.net.Network
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import com.belrorel.dwarflab.databinding.DialogVercodeCheckBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.lib_base.network.NetworkMonitor
import kotlinx.coroutines.launch
import unnamed.BoolResourceIds
import unnamed.ColorResourceIds
import unnamed.NetworkManagerHolder
import unnamed.PageLoadClient
import unnamed.ResourceHelper
import unnamed.StringResourceIds
import unnamed.StyleResourceIds
import unnamed.VerifyType
import unnamed.AppLog
class VercodeCheckDialog : BaseDialogFragment() {

    /**
     * Kept from shrinking so the interface and method names the page calls by reflection survive
     * minification.
     */
    @Keep
    interface VerifyMessageCallback {
        @Keep
        fun DWARFLAB_Captcha_Result(message: String?)
    }

    private var viewBinding: DialogVercodeCheckBinding? = null
    /**
     * Non-null only after onCreateView has assigned viewBinding; reading it earlier throws.
     */
    private val binding get() = viewBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DialogVercodeCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Throws if the dialog or its window is absent; the dialog is made full-width,
        // content-high and pinned to the screen bottom.
        dialog!!.window!!.apply {
            setBackgroundDrawableResource(ColorResourceIds.dl_color_transparent)
            decorView.setPadding(0, 0, 0, 0)
            val attrs = attributes
            attrs.gravity = Gravity.BOTTOM
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setAttributes(attrs)
            setWindowAnimations(StyleResourceIds.DialogAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        binding.ivBack.setOnClickListener { dismiss() }
        val account = arguments?.getString("KEY_ACCOUNT")
        binding.tvTitle.text = ResourceHelper.getString(requireContext(), StringResourceIds.profile_11, account)
        // Colour 0 is fully transparent, so the dialog's transparent window shows through while
        // the page loads.
        binding.webView.setBackgroundColor(0)
        loadCaptcha()
    }

    private fun loadCaptcha() {
        val typeStr = arguments?.getString("KEY_TYPE")
        // The type string must match an enum name exactly; a missing or unknown value dismisses
        // the dialog without loading anything.
        val type = VerifyType.entries.firstOrNull { it.name == typeStr } ?: run {
            dismiss()
            return
        }
        binding.tvTip.text = getString(type.titleRes)
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                var netWork: Network? = null
                // Tries the recommended network first, then every bound network, then the default one
                val url = NetworkManagerHolder.manager.tryAllEntry(true) { netApi ->
                    val result = netApi.getH5VerifyInfo(type)?.commonCaptchaUrl
                    // A null or blank URL is treated as a failure by throwing; if that escapes
                    // tryAllEntry, the catch below shows the error state.
                    if (result.isNullOrBlank()) throw IllegalArgumentException("url is null")
                    // Records the network of the API entry that produced the URL, for the process
                    // binding below; it stays null if no entry is found.
                    netWork = NetworkManagerHolder.manager.getNetworkEntry(netApi)?.network
                    result
                }
                // Bind the process to the network that delivered the captcha URL
                val activeNetwork = NetworkMonitor.getActiveNetwork2()
                // bindResult stays null when no rebind was attempted because the networks already
                // matched.
                val bindResult = if (activeNetwork != netWork) NetworkMonitor.bindProcessToNetwork2(netWork) else null
                AppLog.log("VercodeCheckDialog", "loadUrl result:$url netWork:$netWork bindResult:$bindResult netWork:$netWork")
                viewBinding?.webView?.bindLifecycle(viewLifecycleOwner.lifecycle)
                viewBinding?.webView?.addJavascriptInterfaceForAndroid(object : VerifyMessageCallback {
                    @JavascriptInterface
                    override fun DWARFLAB_Captcha_Result(message: String?) {
                        AppLog.log("VercodeCheckDialog", "DWARFLAB_Captcha_Result $message")
                        val data = Intent().apply { putExtra(Intent.EXTRA_TEXT, message) }
                        // The result goes to the host activity, not to a fragment result, and then
                        // the dialog closes.
                        activity?.setResult(Activity.RESULT_OK, data)
                        dismiss()
                    }
                })
                // 1 requests the dark page theme and 0 the light one; a URL that already has a
                // query gains an extra themeType parameter.
                val themeType = if (resources.getBoolean(BoolResourceIds.isDarkModel)) 1 else 0
                val uStr = url.toUri().buildUpon().appendQueryParameter("themeType", "$themeType").build().toString()
                AppLog.log("VercodeCheckDialog", "loadUrl url:$uStr")
                // Set before loadUrl so that the first load's completion also updates the error
                // state.
                binding.webView.webViewClient = object : PageLoadClient() {
                    override fun onPageFinished(view: WebView, failed: Boolean) {
                        super.onPageFinished(view, failed)
                        setErrorState(failed, uStr)
                    }
                }
                viewBinding?.webView?.loadUrl(uStr)
            } catch (e: Throwable) {
                e.printStackTrace()
                // A null URL makes the retry button run the whole fetch again instead of reloading
                // a page.
                setErrorState(true, null)
                AppLog.logError("VercodeCheckDialog", "loadUrl error :${e.message}", e)
            }
        }
    }

    private fun setErrorState(failed: Boolean, url: String?) {
        binding.webView.isGone = failed
        binding.webViewError.isGone = !failed
        // The listener is replaced on every call, so retry always uses the URL from the latest
        // outcome.
        binding.webviewRetry.setOnClickListener {
            if (url.isNullOrBlank()) loadCaptcha() else binding.webView.loadUrl(url)
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?): VercodeCheckDialog {
            // The bundle is expected to carry KEY_TYPE and KEY_ACCOUNT; without KEY_TYPE the
            // dialog dismisses itself at load time.
            return VercodeCheckDialog().apply { arguments = bundle }
        }
    }

}

package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.policy.ProcessNetworkPolicy
import unnamed.AppLog

class DeviceUrlLoader(private val vm: PanoProcessPreviewVM, private val frag: PanoProcessPreviewFrag ) : (String?) -> Unit {

    /**
     * A null URL does nothing. Cache is cleared before either load path.
     */
    override fun invoke(url: String?) {
        if (url != null){
            // The device's own preview URL needs no internet.
            val isDeviceUrl = url == vm.finalPreviewUrl.value
            val isWifiOnline = App.getInstance().wifiOnlineLiveData().value ?: false
            AppLog.d("DeviceUrlLoader", "createObserve webview loadUrl isDeviceUrl: $isDeviceUrl isWifiOnline: $isWifiOnline")
            frag.binding.flWeb.clearCache(true)
            if (isDeviceUrl || isWifiOnline){ // 设备地址 或 本来就是wifi状态的 不切换
                frag.binding.flWeb.loadUrl(url)
                return@invoke
            }
            // Otherwise the process is bound to an internet network first (ended when the screen is left).
            frag.internetOverride = ProcessNetworkPolicy.beginInternetOverride(false, "PanoPreview server url")
            WifiUrlLoader(frag, url)(true)
        }
    }
}

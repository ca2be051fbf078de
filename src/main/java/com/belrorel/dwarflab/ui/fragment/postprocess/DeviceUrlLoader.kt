package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.utils.WlanUtils

class DeviceUrlLoader(private val vm: PanoProcessPreviewVM, private val frag: PanoProcessPreviewFrag ) : (String?) -> Unit {

    /**
     * A null URL does nothing. Cache is cleared before either load path.
     */
    override fun invoke(url: String?) {
        if (url != null){
            // A missing or empty media list counts as a device URL.
            val isDeviceUrl = vm.mediaItemLiveData.value?.isNullOrEmpty() ?: true
            val isWifiOnline = App.getInstance().wifiOnlineLiveData().value ?: false
            debug { "createObserve webview loadUrl isDeviceUrl: $isDeviceUrl isWifiOnline: $isWifiOnline" }
            frag.binding.webView.clearCache(true)
            if (isDeviceUrl || isWifiOnline){ // 设备地址 或 本来就是wifi状态的 不切换
                frag.binding.webView.loadUrl(url)
                return@invoke
            }
            // Otherwise switch Wi-Fi first; the URL loads only in the callback.
            WlanUtils.changeAllWifi(true, WifiUrlLoader(frag, url))
        }
    }
}

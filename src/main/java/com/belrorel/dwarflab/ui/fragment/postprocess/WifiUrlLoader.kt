/*
 * Loads a fixed URL into the fragment's web view, whatever flag it receives; DeviceUrlLoader calls
 * it right after beginning an internet override.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import unnamed.AppLog

class WifiUrlLoader(private val frag: PanoProcessPreviewFrag, private val url: String) : (Boolean?) -> Unit {
    override fun invoke(it: Boolean?) {
        AppLog.d("WifiUrlLoader", "changeAllWifi1 thread_name:${Thread.currentThread().name}")
        // WebView must be used on the UI thread, so the load is handed there from whatever thread
        // invoked this.
        frag.requireActivity().runOnUiThread { loadUrlOnUiThread(frag, url) }
    }

    companion object {
        fun loadUrlOnUiThread(frag: PanoProcessPreviewFrag, url: String) {
            frag.binding.flWeb.loadUrl(url)
        }
    }
}

/*
 * Turns a NavType and bundle into the activity's content, doing all of it from the constructor.
 * For WebView it adds a CommonWebViewFragment into android.R.id.content and rebinds the process
 * network each time the ping result LiveData emits. For MachineValidation it shows a
 * VercodeCheckDialog and finishes the activity when that dialog is destroyed. The bundle is handed
 * unchanged to whichever screen is created.
 */
package com.belrorel.dwarflab.ui.webview

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.belrorel.dwarflab.ui.widget.VercodeCheckDialog
import com.belrorel.lib_base.network.NetworkMonitor
import kotlinx.coroutines.launch
import unnamed.NetworkCompatHelper
import unnamed.AppLog
class NavActivityDispatch(
    private val activity: NavActivity,
    private val type: NavActivity.NavType,
    private val bundle: Bundle?,
) {
    companion object {
        private const val TAG = "NavActivityDispatch"
    }

    init {
        // The when covers every NavType entry, so adding an entry requires a branch here.
        when (type) {
            NavActivity.NavType.WebView -> {
                showWebViewFragment()
            }

            NavActivity.NavType.MachineValidation -> {
                showVercodeDialog()
            }
        }
    }

    private fun observeNetworkBinding() {
        // The observer is bound to the activity's lifecycle. Each emitted key is compared with the
        // string form of every monitored network, and when nothing matches, null is passed on.
        NetworkCompatHelper.pingResultLiveData.observe(activity) { keyNetwork ->
            val network = NetworkMonitor.getEntries()?.find { it.network.toString() == keyNetwork }
            AppLog.log(TAG, "autoBindNet find network:$network")
            NetworkMonitor.bindProcessToNetwork2(network?.network)
        }
    }

    private fun addFragment(fragment: Fragment) {
        val fragmentManager = activity.supportFragmentManager
        // The fragment is added, not replaced, and commit only schedules the transaction rather
        // than running it at once.
        fragmentManager.beginTransaction()
            .add(
                android.R.id.content,
                fragment
            )
            .commit()
    }

    private fun showVercodeDialog() {
        // The tag is the generic DialogFragment class name, so any dialog already shown under it
        // blocks a new one. This also covers a dialog restored after recreation.
        val fragmentTag = DialogFragment::class.java.canonicalName
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.findFragmentByTag(fragmentTag) is DialogFragment) return
        val dialogFragment = VercodeCheckDialog.newInstance(bundle)
        // Close the activity once the dialog is gone
        dialogFragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                activity.finish()
            }
        })
        dialogFragment.show(fragmentManager, fragmentTag)
    }

    private fun showWebViewFragment() {
        // The network observer is registered even when a restored fragment makes the launch return
        // early.
        activity.lifecycleScope.launch {
            observeNetworkBinding()
            // A page the fragment manager restored with the activity's saved state is kept, not
            // doubled.
            if (activity.supportFragmentManager.findFragmentById(android.R.id.content) is CommonWebViewFragment) return@launch
            val destFragment = CommonWebViewFragment.newInstance(bundle)
            addFragment(destFragment)
        }
    }
}

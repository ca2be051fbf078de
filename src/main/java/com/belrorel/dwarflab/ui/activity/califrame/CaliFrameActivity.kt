/*
 * An activity with no view setup of its own that reacts to app-wide connection state. A
 * host-refused signal closes the host-refused dialog. SSID-changing state shows or hides the SSID
 * dialog after debouncing. A true value observed under key 136 opens the host-refused dialog. All
 * observers are attached in onViewModelReady.
 */
package com.belrorel.dwarflab.ui.activity.califrame

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.ActivityCaliFrameBinding
import com.belrorel.dwarflab.ui.fragment.dialog.HostRefusedDialogs
import com.belrorel.dwarflab.ui.fragment.dialog.SsidChangeDialogs
import com.belrorel.lib_base.base.BaseVMBActivity
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.LayoutResourceIds
import unnamed.TaggedLiveDataRegistry

class CaliFrameActivity :
    BaseVMBActivity<CaliFrameVM, ActivityCaliFrameBinding>(LayoutResourceIds.activity_cali_frame) {

    override fun initViews(savedInstanceState: Bundle?) {

    }

    override fun onViewModelReady() {
        super.onViewModelReady()

        // 观察主机拒绝连接状态
        lifecycleScope.launch {
            // Collection starts each time the activity reaches STARTED and is cancelled when it
            // drops below, so signals sent while stopped are not handled.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                App.connectionState().hostRefused().collect { isRefused ->
                    if (isRefused) {
                        // 关闭弹窗
                        HostRefusedDialogs.dismissHostRefused(this@CaliFrameActivity)
                    }
                }
            }
        }

        // 观察 SSID 变更状态
        App.connectionState().ssidChanging()
            .asFlow() // LiveData 转 Flow
            .debounce(300L) // 防抖
            .distinctUntilChanged() // 过滤重复
            .onEach { isChanging ->
                if (isChanging) {
                    // 显示弹窗
                    SsidChangeDialogs.showSsidChangeDialog(this@CaliFrameActivity, App.appViewModel.phoneWifiStateLive.value == true)
                } else {
                    // Only values that hold steady for 300 ms get through, and repeats are then
                    // filtered out. The show call passes whether the phone's Wi-Fi state is true,
                    // treating null as false. Because the flow runs in lifecycleScope, it stays
                    // active while stopped, until the activity is destroyed.
                    SsidChangeDialogs.dismissSsidChangeDialog(this@CaliFrameActivity)
                }
            }
            .launchIn(lifecycleScope) // 绑定生命周期，自动取消

        // Uses this activity as the lifecycle owner; a false value does nothing.
        TaggedLiveDataRegistry.observe2(this, 136, Observer<Boolean> { showCaliDialog(this, it) })

    }

    private fun showCaliDialog(activity: CaliFrameActivity, show: Boolean) {
        if (show) {
            HostRefusedDialogs.showHostRefused(activity, false)
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, CaliFrameActivity::class.java)
            if (context !is Activity) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

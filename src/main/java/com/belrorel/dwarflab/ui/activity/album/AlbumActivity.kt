/*
 * Hosts the album screen and ties app-wide connection signals to dialogs. Once the view model is
 * ready, it dismisses the host-refused dialog on a shared signal, shows or hides the SSID-change
 * dialog from debounced live data, and shows the host-refused dialog on a tagged event. The
 * companion launch starts it from any context.
 */
package com.belrorel.dwarflab.ui.activity.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.ActivityAlbumBinding
import com.belrorel.dwarflab.ui.fragment.dialog.HostRefusedDialogs
import com.belrorel.dwarflab.ui.fragment.dialog.SsidChangeDialogs
import com.belrorel.lib_base.base.BaseVMBActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.TaggedLiveDataRegistry

class AlbumActivity : BaseVMBActivity<AlbumViewModel, ActivityAlbumBinding>(R.layout.activity_album) {


    override fun onViewModelReady() {
        super.onViewModelReady()

        lifecycleScope.launch {
            // Collection stops when the activity stops and restarts on each return to STARTED.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

                App.instance.ssidChangeDialogShow.collect(object :
                    FlowCollector<Boolean> {
                    override suspend fun emit(send: Boolean) {
                        // A false value is ignored, so this collector never shows a dialog.
                        if (send) {
                            HostRefusedDialogs.dismissHostRefused(this@AlbumActivity)
                        }
                    }
                })
            }
        }
        // With the 300 ms debounce, a true followed by a false 100 ms later emits only the false.
        // Runs in lifecycleScope until destroy, even while the activity is stopped.
        App.instance.isSsidChangeDialogShownLiveData.asFlow()
            .debounce(300)
            .distinctUntilChanged()
            .onEach { send ->
                if (send) {
                    SsidChangeDialogs.showSsidChangeDialog(this@AlbumActivity, false)
                } else {
                    SsidChangeDialogs.dismissSsidChangeDialog(this@AlbumActivity)
                }
            }.launchIn(lifecycleScope)

        // event key 136: host refused the connection
        TaggedLiveDataRegistry.observe2(this, 136, Observer<Boolean> {
            // The delivered value is not read, so the dialog shows for true and false alike.
            HostRefusedDialogs.showHostRefused(this@AlbumActivity, false)
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {

    }

    companion object {
        fun launch(context: Context) {
            Intent(context, AlbumActivity::class.java).apply {
                // Android requires NEW_TASK when a non-Activity context starts an activity.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }.also { context.startActivity(it) }
        }
    }
}

/*
 * Screen that writes the connected device's name to NFC tags held against the phone. onCreate
 * obtains the NFC adapter and a mutable PendingIntent pointing back at this activity. onResume and
 * onPause turn foreground dispatch on and off, so while the screen is visible each discovered tag
 * arrives through onNewIntent. The tag and the device name captured in initViews go to
 * NFCViewModel.writeNfc, and the posted result is shown as a snackbar. The illustration and
 * tutorial text follow the app-wide device type LiveData.
 */
package com.belrorel.dwarflab.ui.activity.nfc

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.databinding.FragmentNfcWriteUriBinding
import com.belrorel.lib_base.base.BaseVMBActivity
import java.util.Objects
import unnamed.DeviceManager
import unnamed.LayoutResourceIds
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.ResourceHelper

class NfcWriteActivity : BaseVMBActivity<NFCViewModel, FragmentNfcWriteUriBinding>(LayoutResourceIds.fragment_nfc_write_uri) {
    private val logTag2 = "NfcWriteActivity"

    private var nfcAdapter: NfcAdapter? = null
    private var pendingIntent: PendingIntent? = null
    /**
     * Empty until initViews reads it. If no device info is loaded, an empty string is what gets
     * written to the tag.
     */
    private var deviceName : String = ""

    companion object {
        @JvmStatic
        fun NfcWriteActivity.updateDeviceType(it: Int?) {
            binding.imageView.setImageResource(DeviceType.getType(it).imgSettingsNfcTutorial)
            binding.primaryText.text = ResourceHelper.getString(this, DeviceType.getType(it).contentSettingsNfcTutorial);
        }

        @JvmStatic
        fun NfcWriteActivity.showWriteResult(result: Boolean?) {
            // 获取对应设备type的nfcTips
            var tips = DeviceManager.getDeviceSpecialConfig().errTipsSettingsNfcTutorial
            SnackbarHelper.showIndefiniteSnackbar(this, binding.root,
                if(result == true) ResourceHelper.getString(this, StringResourceIds.settings_60) else ResourceHelper.getString(this, tips) );
        }

        @JvmStatic
        fun NfcWriteActivity.onBackClick(view: View) {
            finish()
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.result.observe(this) {
            showWriteResult(it)
        }
        App.getInstance().deviceType.observe(this) {
            updateDeviceType(it)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        var deviceInfo = App.getInstance().deviceInfo.value;
        deviceName = deviceInfo?.deviceName?:"";
        binding.appCompatImageView.setOnClickListener(View.OnClickListener { onBackClick(it) })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (nfcAdapter == null) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        }
        // FLAG_MUTABLE lets the system add the tag extras to the intent it delivers. An immutable
        // intent would arrive without EXTRA_TAG.
        pendingIntent = PendingIntent.getActivity(this, 0, Intent(this, NfcWriteActivity::class.java),
            PendingIntent.FLAG_MUTABLE
        );
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Objects.toString(intent);
        handleNfcIntent(intent, deviceName);
    }

    override fun onPause() {
        super.onPause()
        if (nfcAdapter != null) {
            nfcAdapter!!.disableForegroundDispatch(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (nfcAdapter != null) {
            // With null intent filters and tech lists, this activity receives every tag while it
            // is in the foreground.
            nfcAdapter!!.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    private fun handleNfcIntent(intent: Intent, content: String) {
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        // Intents without a tag extra are ignored, so no result is posted for them.
        if (null == tag) {
            return;
        }
        viewModel.writeNfc(tag, content)
    }
}

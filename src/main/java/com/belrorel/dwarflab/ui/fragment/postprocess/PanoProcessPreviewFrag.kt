package com.belrorel.dwarflab.ui.fragment.postProcess

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.FragmentPanoProcessPreviewBinding
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.TipDialog
import com.belrorel.lib_base.base.BaseVMBFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.RequestCodes
import unnamed.SignalBus
import unnamed.getString

//全景合成预览页
class PanoProcessPreviewFrag : BaseVMBFragment<PanoProcessPreviewVM, FragmentPanoProcessPreviewBinding>() {

    //传递过来的全景合成视频的信息
    private val mPanorProcess by navArgs<PanoProcessPreviewFragArgs>()
    /**
     * Read once on first access and then kept, so later updates to deviceInfoLiveData do not
     * change this value.
     */
    val panorProcess by lazy { App.instance().deviceInfoLiveData.value?.returnValue?.process }

    var uploadDialog: DialogFragment? = null

    //合成视频导出HUD
    private val exportHud by lazy {
        StatusHUDDialog.newInstance()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initWebViewContent()
        // Reset on every view creation so a download stopped by an earlier view does not stay
        // stopped.
        viewModel.destroyDownload = false

        // Only a true value opens the upload prompt; false is ignored, so a dialog that is already
        // showing stays up.
        viewModel.showConfirmTipLiveData.observe(this) { show ->
            if (show) {
                // The prompt's confirm always passes true, and this handler ignores the argument.
                showUploadTipDialog {
                    viewModel.isWifiPreview = true
                    viewModel.exportStitchHighQuality(
                        mPanorProcess.previewEncodeType
                    ) { postSuccess ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            // The export callbacks are handled on Main so that LiveData, dialogs
                            // and navigation are touched from the UI thread.
                            if (postSuccess) {
                                viewModel.exportPanoResult { exportSuccess ->
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        // The process type is reset to 0 whether the export
                                        // succeeded or not; navigation happens only on success.
                                        viewModel.processTypeLiveData.postValue(0)
                                        if (exportSuccess) {
                                            // destBucketUrl and id come from the lazily read
                                            // panorProcess and fall back to "" and 0 when the
                                            // device info has no process.
                                            findNavController().navigate(
                                                PanoProcessPreviewFragDirections.actionToPanoResult(
                                                    panorProcess?.destBucketUrl ?: "",
                                                    panorProcess?.id ?: 0
                                                )
                                            )
                                        }
                                    }
                                }
                            } else {
                                viewModel.processTypeLiveData.postValue(0)
                            }
                        }
                    }
                }
            }

        }

        lifecycleScope.launch {
            // Signals are collected only while the fragment is at least STARTED, and each one
            // reloads the web view content.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SignalBus.signals().collect {
                    onRefreshSignal()
                }
            }
        }

        viewModel.apply {
            statusLiveData.observe(this@PanoProcessPreviewFrag) { status ->
                when (status) {
                    PanoProcessPreviewVM.ProcessStatus.Hide -> exportHud.hide()
                    PanoProcessPreviewVM.ProcessStatus.ExportNeedInternet -> {
                        exportHud.hide()
                        showConfirmTip(getString(R.string.camera_pano_46)) {}
                    }
                    PanoProcessPreviewVM.ProcessStatus.DownloadFailed -> {
                        // Failures keep the HUD open with an error text, while other statuses hide
                        // or dismiss it.
                        exportHud.showText(
                            childFragmentManager,
                            getString(requireContext(), R.string.album_73)
                        )
                    }
                    PanoProcessPreviewVM.ProcessStatus.DeviceConnectInterrupted -> {
                        exportHud.hide()
                        showConfirmTip(getString(R.string.connect_host_node_5)) {
                            // The dialog can be confirmed after the fragment has left its host,
                            // and findNavController would fail then.
                            if (isAdded) {
                                findNavController().popBackStack(R.id.navigation_device, false)
                            }
                        }
                    }
                    PanoProcessPreviewVM.ProcessStatus.InternetUnavailable -> {
                        exportHud.hide()
                        showConfirmTip(getString(R.string.settings_log_33)) {
                            // Opens the system Wi-Fi settings so the user can connect before
                            // trying again.
                            startActivityForResult(
                                Intent("android.settings.WIFI_SETTINGS"),
                                RequestCodes.wifiSettings()
                            )
                        }
                    }
                    PanoProcessPreviewVM.ProcessStatus.UploadFailed -> {
                        exportHud.showText(
                            childFragmentManager,
                            getString(requireContext(), R.string.album_74)
                        )
                    }
                    PanoProcessPreviewVM.ProcessStatus.UploadTheSame -> {
                        exportHud.dismiss()
                        mMediaItemInfo?.let { info ->
                            // Fall back to the connected device's MAC when the media item has none
                            viewModel.checkUploadedPano(
                                info.deviceInfo?.macAddress
                                    ?: App.instance().deviceInfoLiveData.value?.mac ?: "",
                                info.panoDirName ?: ""
                            )
                        }
                        // Confirm clears the process type and closes any open upload prompt;
                        // cancel does nothing.
                        showTipDialog(
                            getString(requireContext(), R.string.camera_pano_37),
                            R.string.action_48,
                            true,
                            {
                                processTypeLiveData.postValue(0)
                                uploadDialog?.dismissAllowingStateLoss()
                            },
                            {}
                        )
                    }
                    PanoProcessPreviewVM.ProcessStatus.DeviceBusy -> {
                        exportHud.dismiss()
                        showToast(getString(requireContext(), R.string.camera_pano_12))
                    }
                    PanoProcessPreviewVM.ProcessStatus.UnSupportColorGrade -> {
                        exportHud.dismiss()
                        showToast(getString(requireContext(), R.string.camera_pano_47))
                    }
                    PanoProcessPreviewVM.ProcessStatus.ColorGradeParameterSavedAuto -> {
                        // The auto-saved flag is stored before the toast so it is kept even if the
                        // view goes away next.
                        AppSettings.setColorGradeParamSavedAuto(true)
                        exportHud.dismiss()
                        showToast(getString(requireContext(), R.string.camera_pano_48))
                    }
                    else -> {}
                }
            }
        }
    }

    fun onRefreshSignal() {
        initWebViewContent()
    }

    private fun showUploadTipDialog(confirmCallback: ((Boolean) -> Unit)?) {
        // Any earlier prompt is closed first so at most one upload dialog is tracked and shown.
        uploadDialog?.dismissAllowingStateLoss()
        uploadDialog = BottomTipDialog.create(
            getString(R.string.camera_pano_36),
            tips =R.string.camera_pano_36_tip ,showUpLoadNet = true,
            cancelText = getString(R.string.action_37),
            confirmText = getString(R.string.action_48),  object :BottomTipDialog.OnClickListener{
                override fun onCancel() {

                }

                override fun onConfirm() {
                    confirmCallback?.invoke(true)
                }

            })

        // showNow commits at once, so the dialog is attached before this method returns.
        uploadDialog?.showNow(childFragmentManager,"uploadDialog")
    }

    private fun showTipDialog(
        content: String,
        confirmTextRes: Int,
        showCancel: Boolean,
        confirmCallback: (() -> Unit)? = null,
        cancelCallback: (() -> Unit)? = {}
    ) {
        TipDialog.create(
            content,
            getString(confirmTextRes),
            showCancel,
            object : TipDialog.OnClickListener {
                override fun onConfirm() {
                    confirmCallback?.invoke()
                }

                override fun onCancel() {
                    cancelCallback?.invoke()
                }
            }).showNow(childFragmentManager, "tipDialog")
    }

    override fun onEventCallback(event: EventMsg<*>) {}

    private fun initWebViewContent() {
        mViewBind.apply {
            panoProcessWebView.apply {
                // The Wi-Fi state goes in the URL fragment; a null value is written as the text
                // "null".
                setWebViewContent("$HTML_FILE_WEB_PANO_PREVIEW#WIFI=${App.instance().WiFiLive.value}")
            }
        }

        // Transparent so the layout behind the web view shows through while the page loads.
        mViewBind.panoProcessWebView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDestroyViews() {
        super.onDestroyViews()
        // View-model state is cleared before the optional wait-for-upload handling starts.
        viewModel.clear()
        if (DwarfConfig.EnablePanoSpecialEvent) {
            // fileId may be null; a missing directory name becomes "" and a missing watermark
            // setting becomes false.
            App.instance().cameraControl.waitForUpload(
                viewModel.mMediaItemInfo?.fileId,
                viewModel.mMediaItemInfo?.panoDirName ?: "",
                DwarfConfig.ensureWatermark.value?.appends ?: false,
                makeToast = { views, dialogTip ->
                views.toastPopCenterWaitDraft(
                    context = requireContext(),
                    title = dialogTip,
                    makeToast = {
                        showExportDialogTip(
                            title = it.toDwarfString(),
                            cancelCallback = { exportHud.hide() },
                            goFunc = { dismiss() },
                            actionFunc = {
                                App.sendEvent(
                                    FIND_TAB, bundleOf(
                                        FIND_DRAFT_TAB
                                                to DRAFT_PANO
                                    )
                                )
                                findNav().popBackStack(R.id.navigation_device, false)
                            })
                    })
                    exportHud.dismiss()
            })
        }
    }

    companion object {
        const val HTML_FILE_WEB_PANO_PREVIEW = "file:///android_asset/html/pano_preview/index.html"
    }

}

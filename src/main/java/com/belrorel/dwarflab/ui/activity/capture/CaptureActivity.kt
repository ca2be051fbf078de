package com.belrorel.dwarflab.ui.activity.capture

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.entity.TogetherPublicRequestInfo
import com.belrorel.lib_base.base.BaseVMBActivity
import com.google.gson.Gson
import unnamed.BundleKeys

/**
 * The capture screen. It binds activity_capture, enters the device's camera mode, and starts what
 * its callers hand it in the intent: a shooting mode (with_params + mode_id) or a one-click
 * shooting request (KEY_ONE_CLICK_SHOOTING_INFO, the request as JSON).
 */
class CaptureActivity :
    BaseVMBActivity<CaptureViewModel, ViewDataBinding>(R.layout.activity_capture) {

    override fun getViewModelClass(): Class<CaptureViewModel> = CaptureViewModel::class.java

    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.enterCam()
        // A recreated screen keeps its view model, so the intent's request is not sent again.
        if (savedInstanceState != null) return
        if (intent.getBooleanExtra(BundleKeys.withParamsKey(), false)) {
            viewModel.startShootingMode(intent.getIntExtra(BundleKeys.modeIdKey(), 0))
        }
        intent.getStringExtra(KEY_ONE_CLICK_SHOOTING_INFO)?.let {
            viewModel.startOneClickShooting(Gson().fromJson(it, TogetherPublicRequestInfo::class.java))
        }
    }

    companion object {
        const val KEY_ONE_CLICK_SHOOTING_INFO = "KEY_ONE_CLICK_SHOOTING_INFO"
    }
}

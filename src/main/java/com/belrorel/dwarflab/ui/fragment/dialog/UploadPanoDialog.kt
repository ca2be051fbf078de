/*
 * Shows a full-width, bottom-anchored dialog that the user cannot cancel. It registers an observer
 * with TaggedLiveDataRegistry under key 153, passing the fragment as owner. onCreateView only
 * inflates the layout. onViewCreated obtains a fragment-scoped UploadPanoViewModel and registers
 * the observer once per view, guarded by initialized. onDestroyView resets that flag, so a
 * recreated view registers again. onStart restyles the window each time the dialog starts.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import androidx.lifecycle.Observer
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.databinding.DialogUploadPanoBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.AppColors
import unnamed.TaggedLiveDataRegistry
import unnamed.WsResponseCenter
import com.belrorel.lib_base.BaseApp

class UploadPanoDialog : BaseDialogFragment() {
    private lateinit var viewModel: UploadPanoViewModel
    /**
     * True between registering the observer in onViewCreated and the next onDestroyView.
     */
    private var initialized = false
    private lateinit var binding: DialogUploadPanoBinding

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogUploadPanoBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window!!
        window.setBackgroundDrawableResource(AppColors.dl_color_transparent)
        // Converts 16dp to pixels, adding 0.5 so the conversion to Int rounds to nearest. For
        // example, density 1.5 gives 24 + 0.5 = 24.5, which becomes 24 px on every side.
        window.decorView.setPadding(
            (BaseApp.appContext.resources.displayMetrics.density * 16 + 0.5f).toInt(),
            (BaseApp.appContext.resources.displayMetrics.density * 16 + 0.5f).toInt(),
            (BaseApp.appContext.resources.displayMetrics.density * 16 + 0.5f).toInt(),
            (BaseApp.appContext.resources.displayMetrics.density * 16 + 0.5f).toInt()
        )
        // Full screen width with height fitted to content, anchored to the bottom edge.
        window.attributes = window.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }
        // Set in onStart, so cancel is blocked again on every start, after any earlier setting.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel
        // Lets the next onViewCreated call initData again for the new view.
        initialized =false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same instance survives configuration changes while the
        // fragment lives.
        viewModel = ViewModelProvider(this)[UploadPanoViewModel::class.java]
        ensureBinding()
        if(!initialized) {
            initData()
            initialized = true
        }
    }

    private fun initData(){
            requestResult()
            App.getInstance()
            viewModel
    }

    private fun ensureBinding(){
        binding
    }

    private fun requestResult() {
        // Values arriving under key 153 are delivered to this lambda with the fragment as
        // lifecycle owner.
        TaggedLiveDataRegistry.observe2(this, 153, Observer<Any> {
            // Any payload that is not a CameraResponse throws ClassCastException here.
            val payload = it as WsResponseCenter.CameraResponse
        })
    }
}

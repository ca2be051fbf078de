/*
 * Shows a go-live bar for astronomy tracking with a close icon and a stellar-creation entry, whose
 * visibility depends on the motor state and the current target name. Two observers recompute that
 * visibility, one on motor state changes and one on stack state changes; both are registered on
 * attach and removed on detach. Both clicks send the go-live request through the shared view
 * model, and the creation click also opens MainActivity. Like the progress layout, it reports its
 * height into the shared statusLiveData.
 */
package com.belrorel.dwarflab.ui.widget.camera.mode.astronomy

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.databinding.LayoutAstronomyGoLiveBinding
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.ui.activity.main.MainActivity
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import java.util.Objects
import unnamed.BundleKeys

class AstronomyGoLiveLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private lateinit var binding: LayoutAstronomyGoLiveBinding
    lateinit var sharedViewModel: PhotographyViewModel
    /**
     * Kept as fields so onDetachedFromWindow can remove the same instances that observeViewModel
     * registered.
     */
    private val motorStateObserver = Observer<MotionMotorState> { state ->
        updateLineAndCreationVisibility(state, App.instance().targetName)
    }
    /**
     * Ignores the stack value itself and re-reads the current motor state, using None when there
     * is none yet.
     */
    private val stackStateObserver = Observer<Any?> {
        val state = MotionMotorManager.motorStateLive.value ?: MotionMotorState.None
        updateLineAndCreationVisibility(state, App.instance().targetName)
    }

    init {
        if (!isInEditMode && context is FragmentActivity) {
            sharedViewModel = ViewModelProvider(context)[PhotographyViewModel::class.java]
        }
        initBinding()
    }

    /**
     * Registers on every attach; the matching removal in onDetachedFromWindow keeps re-attaches
     * from stacking duplicate observers.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeViewModel()
    }

    override fun onDetachedFromWindow() {
        MotionMotorManager.motorStateLive.removeObserver(motorStateObserver)
        sharedViewModel.stackState2.removeObserver(stackStateObserver)
        super.onDetachedFromWindow()
    }

    fun observeViewModel() {
        MotionMotorManager.motorStateLive.observe(context as LifecycleOwner, motorStateObserver)
        sharedViewModel.stackState2.observe(context as LifecycleOwner, stackStateObserver)
    }

    fun initBinding() {
        binding = LayoutAstronomyGoLiveBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
        binding.icon.setOnClickListener { onCloseClick(it) }
        binding.llStellarCreation.setOnClickListener { onStellarCreateClick(it) }
    }

    /**
     * Example: real tracking with target "M31" shows both views; target "Moon", "Sun", null or ""
     * hides them, as does any state whose isRealAstronomyTracking is false. The name check is
     * exact and case-sensitive.
     */
    fun updateLineAndCreationVisibility(type: MotionMotorState, targetName: String?) {
        Objects.toString(type)
        val visible = type.isRealAstronomyTracking && targetName !in
                listOf("Sun", "Moon") && !targetName.isNullOrEmpty()
        binding.lineLayoutAstronomyGoLive.visibility = if (visible) VISIBLE else GONE
        binding.llStellarCreation.visibility = if (visible) VISIBLE else GONE
    }

    private fun onCloseClick(it: View) {
        sharedViewModel.sendGoLiveRequest()
    }

    /**
     * The request is sent before leaving; CLEAR_TOP with SINGLE_TOP reuses an existing
     * MainActivity in the task, removing activities above it and handing it this intent, whose
     * extras carry the navigation target and the Stellar album type as an ordinal.
     */
    private fun onStellarCreateClick(it: View) {
        sharedViewModel.sendGoLiveRequest()
        Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(BundleKeys.navigationKey(), BundleKeys.navigationValue())
            putExtra(BundleKeys.albumTypeKey(), AlbumCreateType.Stellar.ordinal)
        }.also {
            context.startActivity(it)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // This layout and AstroProgressLayout both post into the same activity-scoped
        // statusLiveData, so whichever posts last sets the value.
        if (visibility == VISIBLE) {
            sharedViewModel.statusLiveData.postValue(height)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView == this && visibility == VISIBLE) {
            post { postHeightUpdate(this@AstronomyGoLiveLayout) }
        }
    }

    companion object {
        private fun postHeightUpdate(layout: AstronomyGoLiveLayout) {
            layout.sharedViewModel.statusLiveData.postValue(layout.height)
        }
    }
}

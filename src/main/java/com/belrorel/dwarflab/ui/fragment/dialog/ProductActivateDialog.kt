/*
 * Shows the progress of a product activation in a bottom-anchored dialog that only the host
 * closes. The host pushes a status and result code through updateUi, which stores them and
 * refreshes the title, content, button text, spinner, result icon and help/activate visibility.
 * User actions come back through retryListener and helpListener, which are set by chained setters.
 * The Lottie animation is chosen from the device type LiveData, plays once, and then loops frames
 * 48 to 74 with 2-second pauses.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.databinding.DialogProductActivateBinding
import com.belrorel.dwarflab.entity.ActivateStatusType
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.DrawableIds2
import unnamed.ResourceHelper
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.StyleIds2
import unnamed.rotateForever
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
class ProductActivateDialog : BaseDialogFragment() {

    private var _binding: DialogProductActivateBinding? = null

    private val binding get() = _binding!!
    /**
     * updateUi returns before storing anything while the fragment is not added. So before showing,
     * only a direct assignment here reaches the updateUi call in onCreateView.
     */
    var status: ActivateStatusType = ActivateStatusType.IDLE
    private var activateCode: Int = 0

    private var retryListener: ((Boolean) -> Unit)? = null

    private var helpListener: ((Int, Int) -> Unit)? = null

    private val tag = "ProductActivateDialog"


    /**
     * Returns the dialog itself so that setters can be chained.
     */
    fun setRetryListener(listener: (Boolean) -> Unit) = apply {
        retryListener = listener
    }

    fun setHelpListener(listener: ((Int, Int) -> Unit)?) = apply {
        helpListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogProductActivateBinding.inflate(inflater, container, false)

        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
        updateUi(status, activateCode)
        binding.llytActivate.setOnClickListener { onRetryClick(true) }
        // Reports false to the host and does not dismiss. Closing is left to the listener.
        binding.ivCancel.setOnClickListener { retryListener?.invoke(false) }

        val cancel = ResourceHelper.getString(requireContext(), StringResourceIds.settings_29)
        // settings_28 is formatted with the settings_29 text as its argument. The span below then
        // finds that argument inside the result and makes it clickable.
        val close = ResourceHelper.getString(
            requireContext(), StringResourceIds.settings_28, cancel
        )
        val spannableStringBuilder = SpannableStringBuilder(close)
        val productHelperSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Passes a pair of string resource ids, which the host receives as two Ints.
                helpListener?.invoke(StringResourceIds.settings_29, StringResourceIds.settings_30)

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ResourceHelper.getColor(requireContext(), ResourceIds2.dl_color_link)
                ds.isUnderlineText = false
            }
        }
        val start = close.indexOf(cancel)
        spannableStringBuilder.setSpan(
            productHelperSpan, start, start + cancel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvTip.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTip.text = spannableStringBuilder

        binding.ivHelp.setOnClickListener {
            helpListener?.invoke(StringResourceIds.settings_42, StringResourceIds.settings_40)
        }
        return binding.root
    }

    /**
     * Content text depends on status and code. For FAILURE, code 0 shows settings_50, and code
     * 200103 shows settings_122 and hides the activate area. Any other code, such as 500, is
     * formatted into status.nameResId as its argument.
     */
    fun updateUi(status: ActivateStatusType, activateCode: Int) {
        if (!isAdded) {
            return
        }
        this.activateCode = activateCode
        this.status = status
        AppLog.log(tag, "updateUi status:" + status + ",isAdded:" + isAdded + ",activateCode:" + activateCode)
        // The clickable help tip appears only in the IDLE state.
        binding.tvTip.isVisible = status == ActivateStatusType.IDLE
        if (status == ActivateStatusType.FAILURE) {
            when (activateCode) {
                0 -> {
                    binding.tvContent.text = ResourceHelper.getString(
                        requireContext(), StringResourceIds.settings_50
                    )
                }

                else -> {
                    if (activateCode == 200103) {
                        binding.tvContent.text = ResourceHelper.getString(
                            requireContext(), StringResourceIds.settings_122
                        )
                    } else {
                        binding.tvContent.text = ResourceHelper.getString(
                            requireContext(), status.nameResId, activateCode
                        )
                    }
                }
            }
        } else {
            binding.tvContent.text = ResourceHelper.getString(requireContext(), status.nameResId)
        }
        binding.tvActivate.text = ResourceHelper.getString(requireContext(), status.btnResId)
        binding.tvTitle.text = ResourceHelper.getString(requireContext(), status.titleResId)
        // The spinner runs only in RUNNING, and the activate area is unclickable during that time.
        if (status == ActivateStatusType.RUNNING) {
            showLoading()
        } else {
            hideLoading()
        }

        // Only SUCCESS and FAILURE replace the animation with a static icon. For FAILURE,
        // onRetryClick swaps the animation back.
        if (status == ActivateStatusType.SUCCESS || status == ActivateStatusType.FAILURE) {
            binding.ivResult.visibility = View.VISIBLE
            binding.lottieView.visibility = View.GONE
            binding.ivResult.setImageResource(
                if (status == ActivateStatusType.SUCCESS) DrawableIds2.icon_connection_success else {
                    DrawableIds2.icon_connection_error
                }
            )
        }


        binding.ivHelp.isVisible = status == ActivateStatusType.FAILURE

        // The activate/retry area is hidden only for a FAILURE with code 200103.
        binding.llytActivate.isVisible =
            !(status == ActivateStatusType.FAILURE && activateCode == 200103)


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeDeviceType()
        configureLottie()
    }


    private fun observeDeviceType() {
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed. Each
        // emission replaces the animation.
        App.getDeviceViewModel().deviceTypeLiveData.observe(viewLifecycleOwner, {
            val deviceType = DeviceType.getType(it)
            binding.lottieView.setAnimation(deviceType.activeLottieResId)
        })
    }

    /**
     * After the first playback ends, waits 2 s and then plays frames 48 to 74,
     * which [animationListener] replays every 2 s.
     */
    private fun configureLottie() {
        binding.lottieView.run {
            // A repeat count of 0 means each playAnimation call plays the clip once.
            repeatCount = 0
            addAnimatorListener(object : AnimatorListenerAdapter() {
                // This listener stays attached after the switch. The flag makes later ends a
                // no-op, so the 2-second switch happens only once.
                var played = false
                override fun onAnimationEnd(animation: Animator) {
                    if (!played) {
                        played = true
                        postDelayed({
                            setMinAndMaxFrame(
                                48, 74
                            )
                            repeatCount = 0
                            addAnimatorListener(animationListener)
                            playAnimation()
                        }, 2000)
                    }
                }
            })


        }
    }

    /**
     * Each end schedules another playback 2000 ms later, which forms an endless loop with pauses.
     */
    private val animationListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            val lottieView = binding.lottieView
            lottieView.postDelayed({
                replayAnimation(lottieView)
            }, 2000)
        }
    }

    private fun replayAnimation(lottieView: LottieAnimationView) {
        lottieView.playAnimation()
    }


    /**
     * On a retry after failure, the animation is restored before notifying, so the next attempt
     * shows it instead of the error icon.
     */
    private fun onRetryClick(isRetry: Boolean) {
        if (status == ActivateStatusType.FAILURE) {
            binding.ivResult.visibility = View.GONE
            binding.lottieView.visibility = View.VISIBLE
        }
        retryListener?.invoke(isRetry)
    }


    fun showLoading() {
        binding.ivLoading.isVisible = true
        binding.ivLoading.rotateForever(2000L)
        binding.llytActivate.isClickable = false
    }

    fun hideLoading() {
        binding.ivLoading.isVisible = false
        binding.ivLoading.clearAnimation()
        binding.llytActivate.isClickable = true
    }


    override fun onStart() {
        super.onStart()
        dialog!!.window!!.run {
            setBackgroundDrawableResource(ResourceIds2.dl_color_transparent)
            // Converts dp to px with rounding. At density 3, 16 dp gives 16*3+0.5 = 48.5,
            // truncated to 48 px, and 20 dp gives 60 px. Side and bottom margins are kept, with
            // none on top.
            decorView.setPadding(
                (BaseApp.appContext.resources.displayMetrics.density * 16f + 0.5f).toInt(),
                0,
                (16f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                (20f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            )
            setWindowAnimations(StyleIds2.DialogAnimation)
            // Mutates the current attributes and assigns them back so the window applies the
            // bottom gravity, full width and wrap-content height.
            attributes = attributes.also { lp ->
                lp.gravity = Gravity.BOTTOM
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * Only delegates to the base implementation.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }


    companion object {

        fun newInstance() = ProductActivateDialog()
    }
}

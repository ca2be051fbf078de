/*
 * Lists media items the user can pick for post-processing, filtered by a MediaFilterType read from
 * the navigation arguments in onCreate. The view model's item list fills a four-column grid, and
 * tapping an item opens the astronomy or panorama preview screen, chosen by that filter. App-wide
 * LiveData for network status, device type and SD-card info drive a top tip popup, the
 * supported-version text and reloads. The single tipPopup reference is shared by showTip and
 * dismissTipPopup and is dismissed when the network returns, when the exit animation starts and
 * when the fragment is destroyed.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.content.res.Resources
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.MediaFilterType
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.tip.TopTipType
import com.belrorel.dwarflab.databinding.FragmentPostProcessPickerBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import unnamed.R
import unnamed.TopTipPopWindow
import unnamed.ResourceHelper

class PostProcessPickerFrag :
    BaseVMBFragment<PostProcessPickerVM, FragmentPostProcessPickerBinding>(R.layout.fragment_post_process_picker) {
    /**
     * Holds the default only until onCreate replaces it from the arguments; it can be read from
     * outside but set only here.
     */
    var mediaFilter = MediaFilterType.AstronomyUploadAble
        private set
    private var tipPopup: TopTipPopWindow? = null

    override fun onViewModelReady() {
        super.onViewModelReady()
        val networkVM = App.getAppViewModel()
        networkVM.networkStatusLive.observe(viewLifecycleOwner) {
            // Status 0 clears any tip; any other value shows the network-error tip, but only in
            // panorama mode.
            when (it) {
                0 -> {
                    dismissTipPopup()
                }

                else -> {
                    if (mediaFilter == MediaFilterType.Panorama) {
                        showTip(TopTipType.NetError)
                    }
                }
            }
        }
        networkVM.deviceType.observe(viewLifecycleOwner) {
            // Only the astronomy upload filter shows the version tip; device types other than 1 or
            // 2 leave the text unchanged.
            if (mediaFilter == MediaFilterType.AstronomyUploadAble) {
                if (it == 1) {
                    mBinding.tvSupportVersionTip.text = ResourceHelper.getString(requireContext(), R.string.album_31, "V2.1.9")
                } else if (it == 2) {
                    mBinding.tvSupportVersionTip.text = ResourceHelper.getString(requireContext(), R.string.album_31, "V1.3.0")
                }
            }
        }
        val vm = mViewModel
        vm.astronomyUpdated.observe(viewLifecycleOwner) {
            // Reloads with the current filter whenever the view model reports an astronomy update.
            if (it) {
                mViewModel.fetchMediaItems(mediaFilter)
            }
        }
        vm.mediaItemsLiveData.observe(viewLifecycleOwner) { models ->
            models?.let {
                mBinding.rvAlbum.models = models
                if (models.isEmpty()) {
                    mBinding.page.showEmpty()
                } else {
                    mBinding.page.showContent()
                }
            }
        }
        App.getAppViewModel().sdCardInfo.observe(viewLifecycleOwner) {
            // A null sdCardInfo makes the left side null, which does not equal 0, so only a
            // reported total size of exactly 0 triggers a reload.
            if (it?.totalSize == 0) {
                requestData()
            }
        }
    }

    override fun initViews() {
        mBinding.tvSupportVersionTip.isVisible = (mediaFilter == MediaFilterType.AstronomyUploadAble)
        mBinding.btnBack.setOnClickListener {
            navigateBack()
        }
        mBinding.rvAlbum.layoutManager = LinearLayoutManager(context).apply {
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 4
        }
        mBinding.rvAlbum.grid(spanCount = 4).setup {
            addType<MediaItemInfo>(R.layout.item_media)
            onBind(MediaItemBinder)
            onClick(R.id.item) {
                val model = getModel<MediaItemInfo>()
                // The destination follows the filter, not the item, so every tap on this screen
                // goes to the same kind of preview.
                if (mediaFilter == MediaFilterType.AstronomyUploadAble) {
                    val action =
                        PostProcessPickerDirections.actionToAstroProcessPreview(model,null,-1L,-1L)
                    findNavController().navigate(action)
                } else {
                    val action = PostProcessPickerDirections.actionToPanoProcessPreview(model,null)
                    findNavController().navigate(action)
                }
            }
        }
        // Initial load; later loads come from pull-to-refresh, astronomy updates and SD-card
        // changes.
        mViewModel.fetchMediaItems(mediaFilter)
        mBinding.page.onRefresh {
            requestData()
        }
    }


    fun navigateBack() {
        // With nothing on the parent back stack there is no screen to pop to, so the whole
        // activity is closed instead.
        val fragmentCount = parentFragmentManager.backStackEntryCount
        if (fragmentCount == 0) {
            activity?.finish()
        } else {
            findNavController().popBackStack()
        }
    }

    fun requestData() {
        mViewModel.fetchMediaItems(mediaFilter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments, so it must always
        // be opened with its navigation args.
        val bundle = requireArguments()
        val args = PostProcessPickerFragArgs.fromBundle(bundle)
        mediaFilter = MediaFilterType.getType(args.mediaType)
    }


    override fun onDestroy() {
        super.onDestroy()
        dismissTipPopup()
    }

    fun showTip(tipType: TopTipType) {
        // Dismissing first keeps an earlier popup from staying on screen once its reference is
        // overwritten.
        dismissTipPopup()
        tipPopup = TopTipPopWindow(requireContext(), tipType)
        tipPopup?.apply {
            setAnimationStyle(R.style.FadePopupAnimation)
            setOnDismissListener {
                when (tipType) {
                    else -> {

                    }
                }
            }
            // Posting defers showing until the top bar can be used as an anchor; it reads tipPopup
            // when it runs, so a newer popup is the one shown.
            mBinding.itemTopBar.post {
                tipPopup?.showAnchored(mBinding.itemTopBar, true)
            }
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // A nextAnim of 0 means no animation resource, so the default is used; otherwise the
        // loaded animation gets a listener that closes the tip as soon as an exit transition
        // starts.
        val anima = if (nextAnim != 0) {
            try {
                AnimationUtils.loadAnimation(requireContext(), nextAnim)
                    .apply {
                        setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {
                                if (!enter) {
                                    dismissTipPopup()
                                }
                            }

                            override fun onAnimationEnd(animation: Animation?) {
                            }

                            override fun onAnimationRepeat(animation: Animation?) {
                            }

                        })
                    }
            } catch (e: Resources.NotFoundException) {
                // If loading fails, the stack trace is printed and the default animation is used,
                // so the transition runs without the tip listener.
                e.printStackTrace()
                super.onCreateAnimation(transit, enter, nextAnim)
            } catch (e: java.lang.RuntimeException) {
                e.printStackTrace()
                super.onCreateAnimation(transit, enter, nextAnim)
            }
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
        return anima
    }

    fun dismissTipPopup() {
        // Only a popup that is showing is dismissed; the reference itself is kept, so a later call
        // does nothing.
        if (tipPopup?.isShowing == true) {
            tipPopup?.dismiss()
        }
    }

    companion object
}

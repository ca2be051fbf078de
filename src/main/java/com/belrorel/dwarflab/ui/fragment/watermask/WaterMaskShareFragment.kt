/*
 * Shows the watermarked image and offers four actions: system share, publishing to the PhotonVerse
 * web view, going back one step, and finishing. initData reads the file URI and watermark
 * parameter from the navigation arguments and asks the view model to load the bitmap.
 * onViewModelReady observes bitmapLiveData, and each bitmap it delivers is drawn into markImage
 * through Glide. Both share actions use the same URI that the preview was loaded from.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.graphics.Bitmap
import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.belrorel.dwarflab.databinding.FragmentWaterMaskShareBinding
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseShareWebViewEvent
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.utils.FileUtil
import unnamed.LayoutResourceIds
import unnamed.ResourceIds

class WaterMaskShareFragment : BaseVMBFragment<WaterMaskVM, FragmentWaterMaskShareBinding>(LayoutResourceIds.fragment_water_mask_share) {

    private val TAG = "WaterMaskShareFragment"

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed, and
        // a recreated view receives the latest bitmap again.
        viewModel.bitmapLiveData.observe(viewLifecycleOwner) {
            updatePreview(it)
        }
    }

    override fun initData() {
        val args = WaterMaskShareFragmentArgs.fromBundle(requireArguments())
        val fileUri = Uri.parse(args.fileUri)
        val waterMaskParam = args.watermarkParam

        // Posting runs the load after the current layout pass, so markImage already has its
        // measured size when updatePreview reads it.
        binding.markImage.post {
            loadUri(fileUri)
        }
        binding.shareLayout.setOnClickListener {
            shareFile(fileUri)
        }
        binding.sharePhotoLayout.setOnClickListener {
            openShareWebView(fileUri, waterMaskParam)
        }
        binding.backButton.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.finishText.setOnClickListener {
            // Pops everything above navigation_astro_process_preview, this screen included, and
            // leaves that destination on top because inclusive is false.
            findNavController().popBackStack(ResourceIds.navigation_astro_process_preview, false)
        }
    }

    private fun updatePreview(bitmap: Bitmap?) {
        // A null bitmap is ignored, so the previous preview stays on screen.
        bitmap?.let {
            val width = binding.markImage.width
            val height = binding.markImage.height
            // The image is requested at the view's measured size and scaled by fitCenter to fit
            // entirely inside it, keeping its aspect ratio.
            Glide.with(requireContext())
                .load(it)
                .fitCenter()
                .override(binding.markImage.width, binding.markImage.height)
                .into(binding.markImage)
        }
    }

    private fun loadUri(uri: Uri) {
        viewModel.loadBitmapFromUri(uri)
    }

    private fun shareFile(uri: Uri) {
        FileUtil.shareImage(requireContext(), uri)
    }

    /**
     * The watermark parameter is passed through unchanged. The source is always one phone image
     * with no known file size.
     */
    private fun openShareWebView(uri: Uri, otherParams: String?) {
        // The publish source holds a single local entry whose preview URL is the URI string.
        PhotonVerseShareWebViewEvent.startPublish(
            requireActivity(),
            PhotonVerseShareWebViewEvent.createSourceInfo(
                list = listOf(
                    PhotonVerseShareWebViewEvent.WebViewPublishInfo.LocalInfo(
                        waterMarkPreViewURL = uri.toString(),
                        watermarkParam = otherParams,
                    )
                ),
                fileSizeAction = {
                    null
                },
                mediaTypeAction = {
                    PhotonVerseShareWebViewEvent.MediaType2.Image
                },
                sourceTypeAction = {
                    PhotonVerseShareWebViewEvent.SourceType.Phone
                }
            )
        )
    }
}

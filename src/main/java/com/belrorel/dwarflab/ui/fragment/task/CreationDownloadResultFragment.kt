/*
 * Shows the result of a processed file, in one of two modes chosen from the URI scheme. An http(s)
 * link is shown as a placeholder image with actions to copy or share the link. A local file is
 * loaded into a bitmap by the view model and then drawn. The isRemote flag is set in initData, and
 * it decides what the bitmap observer, the image constraint change and the publish button do.
 * Publishing builds a source-info list either from the passed share info or from the local URI,
 * then passes it to startPublish.
 */
package com.belrorel.dwarflab.ui.fragment.task

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.belrorel.dwarflab.data.bean.task.PhotoProcessDTO
import com.belrorel.dwarflab.databinding.FragmentStellarDownloadResultBinding
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseShareWebViewEvent
import com.belrorel.dwarflab.ui.fragment.watermask.WaterMaskVM
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.utils.FileUtil
import unnamed.DimensionIds
import unnamed.DrawableIds2
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.ResourceHelper

class CreationDownloadResultFragment : BaseVMBFragment<WaterMaskVM, FragmentStellarDownloadResultBinding>(
    contentLayoutId = LayoutResourceIds.fragment_stellar_download_result,
) {
    companion object {
        /**
         * Companion helpers take the fragment as an explicit parameter instead of using it as the
         * receiver.
         */
        private fun onBackClick(self: CreationDownloadResultFragment, v: View) {
                self.findNavController().popBackStack()
        }

        /**
         * Puts the link on the primary clip as plain text, then confirms with a snackbar anchored
         * to the fragment's root view.
         */
        private fun copyLinkToClipboard(self: CreationDownloadResultFragment, link: String, v: View) {
                val clipboard =
                    self.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("text", link)
                clipboard.setPrimaryClip(clip)
                SnackbarHelper.showSnackbarWithOffset(
                    self.requireContext(),
                    self.requireView(),
                    ResourceHelper.getString(self.requireContext(), StringResourceIds.camera_pano_28),
                )
        }

        private fun onDownloadClick(
            binding: FragmentStellarDownloadResultBinding,
            self: CreationDownloadResultFragment,
            link: String,
            fileUri: Uri,
            v: View
        ) {
            // The visibility of e stands in for the remote flag, because initData makes e visible
            // only in the remote branch. Remote files share the link text, and local files share
            // the file URI.
            if (binding.e.visibility == View.VISIBLE) {
                FileUtil.shareText(self.requireContext(), link)
            } else {
                FileUtil.shareImage(self.requireContext(), fileUri)
            }
        }

        private fun showBitmap(self: CreationDownloadResultFragment, it: Bitmap?) {
            val binding = self.binding
            // Remote files keep the placeholder drawable set in initData, so later bitmaps are
            // ignored. A null bitmap is also skipped.
            if (!self.isRemote && it != null) {
                val width = binding.c.width
                val height = binding.c.height
                Glide.with(self.requireContext()).load(it).fitCenter().into(binding.c)
            }
        }

        private fun fileSizeOf(shareInfo: PhotoProcessDTO, item: Parcelable): Long? {
            // The size is read from the DTO captured by the caller, not from the item passed by
            // createSourceInfo.
            return shareInfo.getShareFileSize()
        }

        private fun mediaTypeOf(shareInfo: PhotoProcessDTO, item: Parcelable): PhotonVerseShareWebViewEvent.MediaType2? {
            return shareInfo.getShareMediaType()
        }

        private fun stellarStudioTypeOf(item: Parcelable): PhotonVerseShareWebViewEvent.SourceType {
            return PhotonVerseShareWebViewEvent.SourceType.StellarStudio
        }

        private fun noFileSize(info: Parcelable): Long? {
            // Helpers for the local-file publish path: the size is reported as unknown, the media
            // type is always Image, and the source is Phone.
            return null
        }

        private fun imageMediaTypeOf(info: Parcelable): PhotonVerseShareWebViewEvent.MediaType2 {
            return PhotonVerseShareWebViewEvent.MediaType2.Image
        }

        private fun phoneTypeOf(info: Parcelable): PhotonVerseShareWebViewEvent.SourceType {
            return PhotonVerseShareWebViewEvent.SourceType.Phone
        }
    }

    private val tag = "CreationDownloadResultFragment"

    /**
     * Starts as true, so the bitmap observer draws nothing until initData has classified the URI.
     */
    private var isRemote: Boolean = true

    override fun onViewModelReady() {
        super.onViewModelReady()

        viewModel.bitmapLiveData.observe(viewLifecycleOwner) {
            showBitmap(this, it)
        }
    }

    private fun adjustImageConstraints() {
        // Remote mode keeps the layout's own constraints for the placeholder image.
        if (isRemote) return
        val layout = binding.c.parent as ConstraintLayout
        val margin = resources.getDimensionPixelSize(DimensionIds.dl_margin_level_5)
        val set = ConstraintSet()
        set.clone(layout)
        // MATCH_CONSTRAINT in both directions, with the ratio cleared, lets iv_result stretch to
        // fill its constraints. Its bottom is pinned above guide1 by the dl_margin_level_5 margin.
        set.constrainWidth(ResourceIds.iv_result, ConstraintSet.MATCH_CONSTRAINT)
        set.constrainHeight(ResourceIds.iv_result, ConstraintSet.MATCH_CONSTRAINT)
        set.setDimensionRatio(ResourceIds.iv_result, null)
        set.connect(
            ResourceIds.iv_result,
            ConstraintSet.BOTTOM,
            ResourceIds.guide1,
            ConstraintSet.TOP,
            margin
        )
        set.applyTo(layout)
    }

    override fun initData() {
        val args = CreationDownloadResultFragmentArgs.fromBundle(requireArguments())
        val fileUri = args.fileUri
        val isFits = args.isFits
        val uri = Uri.parse(fileUri)
        isRemote = uri.scheme?.startsWith("http") == true
        binding.run {
            b.setOnClickListener { onBackClick(this@CreationDownloadResultFragment, it) }

            if (isRemote) {
                // 远程文件，显示下载类型，即文字和链接
                if (isFits) {
                    c.setImageResource(DrawableIds2.img_function_post_processing_download_fits)
                    g.text = ResourceHelper.getString(requireContext(), StringResourceIds.album_185)
                } else {
                    c.setImageResource(DrawableIds2.img_function_post_processing_download_link)
                    g.text = ResourceHelper.getString(requireContext(), StringResourceIds.template_61)
                }
                e.visibility = View.VISIBLE
                h.visibility = View.GONE
                g.visibility = View.VISIBLE
            } else {
                // 不是远程文件
                e.visibility = View.GONE
                viewModel.loadBitmapFromUri(uri)
                g.text = ResourceHelper.getString(requireContext(), StringResourceIds.album_184)
                h.visibility = View.VISIBLE
                g.visibility = View.GONE
            }
            // Both listeners use the raw fileUri string as the link and the parsed uri for image
            // sharing.
            e.setOnClickListener { copyLinkToClipboard(this@CreationDownloadResultFragment, fileUri, it) }
            binding.f.setOnClickListener { onDownloadClick(this, this@CreationDownloadResultFragment, fileUri, uri, it) }
            // Publishing is offered only for local, non-FITS files. For example, isFits=false with
            // a content URI shows d, while any http link hides it.
            binding.d.visibility = if (isFits || isRemote) {
                View.GONE
            } else {
                View.VISIBLE
            }

            adjustImageConstraints()

            binding.d.setOnClickListener {
                // When share info came from the navigation arguments, it is published as a Stellar
                // Studio source. Otherwise the local URI is wrapped as a Phone source.
                val shareInfo = args.shareInfo
                if (shareInfo != null) {
                    val shareType = PhotonVerseShareWebViewEvent.createSourceInfo(
                        listOf(shareInfo),
                        { item -> fileSizeOf(shareInfo, item) },
                        { item -> mediaTypeOf(shareInfo, item) },
                        { item -> stellarStudioTypeOf(item) },
                    )
                    PhotonVerseShareWebViewEvent.startPublish(requireActivity(),shareType)
                } else {
                    val shareType = PhotonVerseShareWebViewEvent.createSourceInfo(
                        listOf(PhotonVerseShareWebViewEvent.WebViewPublishInfo.LocalInfo(uri.toString())),
                        { noFileSize(it) },
                        { imageMediaTypeOf(it) },
                        { phoneTypeOf(it) },
                    )
                    PhotonVerseShareWebViewEvent.startPublish(requireActivity(),shareType)
                }
            }
        }
    }
}

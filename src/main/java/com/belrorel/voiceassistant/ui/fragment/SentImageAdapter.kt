/*
 * Shows sent chat images and chooses a load path for each item from its ChatAdapter.ImageRef. A
 * remote thumbnail loads through loadImage with an ImageLoadListener. If that fails, the listener
 * falls back to a local file through loadLocalFile, or clears the image. Device images go through
 * loadImagePreview, and all other items load their preview reference through loadImage.
 */
package com.belrorel.voiceassistant.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.belrorel.dwarflab.databinding.ItemChatSentImageBinding
import java.io.File
import coil3.request.ErrorResult
import coil3.request.SuccessResult
import unnamed.loadImage
import unnamed.loadImagePreview

class SentImageAdapter(val images: List<Any?>) :
    RecyclerView.Adapter<SentImageAdapter.Holder>() {
    class Holder(val binding: ItemChatSentImageBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Captures the position and file at bind time, so a failed remote load is handled for the row
     * that started it.
     */
    private class ImageLoadListener(
        private val holder: Holder,
        private val position: Int,
        private val file: File?,
        private val adapter: SentImageAdapter
    ) : ImageRequest.Listener {
        override fun onStart(request: ImageRequest) {}

        override fun onSuccess(
            request: ImageRequest,
            result: SuccessResult
        ) {
        }

        // Falls back to the local file while the holder still shows this position
        override fun onError(
            request: ImageRequest,
            result: ErrorResult
        ) {
            // Holders are recycled, so a late error is ignored once this holder shows another
            // position, and the newer image is not overwritten.
            if (holder.bindingAdapterPosition != position) return
            val f = file
            if (f != null) {
                adapter.loadLocalFile(holder, f)
            } else {
                holder.binding.ivPhoto.setImageDrawable(null)
            }
        }

        override fun onCancel(request: ImageRequest) {}
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Every element must be an ImageRef; null or any other type fails the cast.
        val imageRef = images[position] as ChatAdapter.ImageRef
        val localPath = imageRef.localFileRef
        // The file is kept only if the path names an existing regular file; a null path gives a
        // null file.
        val file = localPath?.let { File(it) }?.takeIf { it.isFile }
        when {
            // A remote thumbnail takes priority even for device images; only without one does
            // fromDevice pick the preview loader.
            imageRef.remoteThumbUrl != null ->
                holder.binding.ivPhoto.loadImage(
                    data = imageRef.remoteThumbUrl,
                    builderBlock = { builder ->
                        builder.listener(ImageLoadListener(holder, position, file, this))
                    })

            imageRef.fromDevice ->
                holder.binding.ivPhoto.loadImagePreview(
                    data = imageRef.previewRef
                )

            else ->
                holder.binding.ivPhoto.loadImage(
                    data = imageRef.previewRef
                )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemChatSentImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = images.size

    /**
     * Enqueues a plain Coil request for the file on the singleton loader, targeting this holder's
     * image view.
     */
    private fun loadLocalFile(holder: Holder, file: File) {
        val request = ImageRequest.Builder(holder.binding.ivPhoto.context)
            .data(file)
            .target(holder.binding.ivPhoto)
            .build()
        SingletonImageLoader.get(holder.binding.ivPhoto.context).enqueue(request)
    }
}

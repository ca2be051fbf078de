/*
 * Bottom-anchored dialog that shares a task's file link by copying it or opening it in a browser.
 * Callers build it with create(), give it data with setShareBean(), then show it; onViewCreated
 * dismisses it if no bean was set. The FITS/PNG choice is shown only for some Stellar items, with
 * FITS preselected. Copy and open take picPath or destBucketPngUrl from that choice, or always
 * picPath when the choice is hidden.
 */
package com.belrorel.dwarflab.ui.fragment.task

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belrorel.dwarflab.data.bean.album.AlbumCreateType
import com.belrorel.dwarflab.databinding.DialogTaskShareBinding
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.ColorRes
import unnamed.ShareBean

/**
 * shareBean is held only in a field, not in fragment arguments, so an instance the framework
 * recreates starts with null and dismisses itself.
 */
class TaskShareDialog : BaseDialogFragment() {
    /**
     * Must be set through setShareBean before the view is created. If it is null, the dialog is
     * dismissed.
     */
    private var shareBean: ShareBean? = null
    private var binding: DialogTaskShareBinding? = null

    /**
     * 设置分享数据
     */
    fun setShareBean(bean: ShareBean) = apply {
        // apply returns the dialog, so setup chains as create().setShareBean(bean).
        this.shareBean = bean
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogTaskShareBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()

        // Window setup runs in onStart, after the dialog and its window exist; the !! operators
        // throw if either is null.
        dialog!!.window!!.apply {
            // The transparent background and zero padding leave only the layout drawn, so a
            // MATCH_PARENT width reaches the screen edges.
            setBackgroundDrawableResource(ColorRes.dl_color_transparent)
            decorView.setPadding(0, 0, 0, 0)
            // Assigning the edited params back through attributes calls Window.setAttributes,
            // which applies the bottom gravity and size.
            attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.also { attr -> attributes = attr }
        }
    }
    /**
     * 初始化UI视图
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (shareBean == null) {
            dismiss()
            return
        }
        binding?.apply {
            shareBean?.apply {
                // The FITS/PNG choice appears only for Stellar items with a non-empty
                // destBucketPngUrl. PNG and the divider follow the same visibility.
                tvFits.visibility = if (dataType == AlbumCreateType.Stellar && destBucketPngUrl?.isNotEmpty() == true){
                    View.VISIBLE
                }else {
                    View.GONE
                }
                tvPng.visibility = tvFits.visibility
                viewLine.visibility = tvFits.visibility

                // 设置点击监听，默认选中FITS
                setupClickListeners(this@TaskShareDialog, this)

                // performClick runs the FITS listener set just above, so the listeners must be
                // attached first. It fires even when tvFits is GONE, and copy and open then ignore
                // the selection.
                tvFits.performClick()
            }
        }
    }

    /**
     * 设置点击监听器
     */
    private fun setupClickListeners(dialog: TaskShareDialog, shareBean: ShareBean) {
        binding?.apply {
            // PNG分享类型点击
            tvPng.setOnClickListener { selectPng(this) }

            // FITS分享类型点击
            tvFits.setOnClickListener { selectFits(this) }

            // 复制链接
            tvCopyLink.setOnClickListener { onCopyClick(this, dialog, shareBean) }

            // 在浏览器中打开
            tvBrowserOpen.setOnClickListener { onCopyOrOpenClick(this, dialog, shareBean) }

            // 取消按钮
            ivCancel.setOnClickListener { onCloseClick(dialog) }
        }
    }

    /**
     * 选择PNG
     */
    private fun selectPng(binding: DialogTaskShareBinding) {
        binding.apply {
            // Selection stays exclusive between the two; copy and open read only tvPng.isSelected.
            tvPng.isSelected = true
            tvFits.isSelected = false
        }
    }

    /**
     * 选择FITS
     */
    private fun selectFits(binding: DialogTaskShareBinding) {
        binding.apply {
            tvFits.isSelected = true
            tvPng.isSelected = false
        }
    }

    /**
     * 复制链接
     */
    private fun onCopyClick(binding: DialogTaskShareBinding, dialog: TaskShareDialog, shareBean: ShareBean) {
        binding.apply {
            // tvFits visibility marks whether the choice is shown, since onViewCreated gives tvPng
            // and the divider the same value.
            if (tvFits.visibility == View.VISIBLE) {
                // PNG copies destBucketPngUrl, or an empty string when it is null. FITS copies picPath.
                val url = if (tvPng.isSelected) {
                    shareBean.destBucketPngUrl ?: ""
                } else {
                shareBean.picPath
            }

            dialog.copyToClipboard(url)
            } else{
                // With the choice hidden, picPath is always used, whatever is selected.
                dialog.copyToClipboard(shareBean.picPath)
            }
        }
    }

    /**
     * Same URL choice as onCopyClick, but the link is opened instead of copied.
     */
    private fun onCopyOrOpenClick(binding: DialogTaskShareBinding, dialog: TaskShareDialog, shareBean: ShareBean) {
        binding.apply {
            if (tvFits.visibility == View.VISIBLE) {
                val url = if (tvPng.isSelected) {
                    shareBean.destBucketPngUrl ?: ""
                } else {
                    shareBean.picPath
                }

                dialog.openUrl(url)
            } else {
                dialog.openUrl(shareBean.picPath)
            }
        }
    }

    /**
     * 取消
     */
    private fun onCloseClick(dialog: TaskShareDialog) {
        dialog.dismiss()
    }

    /**
     * 复制到剪贴板
     */
    fun copyToClipboard(link: String) {
        val clipboard = requireContext()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label "text" only describes the clip; link is the copied content.
        val clip = ClipData.newPlainText("text", link)
        clipboard.setPrimaryClip(clip)
    }

    fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException,
        // which nothing here catches.
        startActivity(intent)
    }


    companion object {
        /**
         * Returns a new instance with no bean; setShareBean must follow before the dialog is
         * shown.
         */
        fun create(): TaskShareDialog {
            return TaskShareDialog()
        }
    }
}

/*
 * Shows a bottom-anchored, non-cancelable dialog that offers two ways to upload a processed
 * panorama: one that runs through the device and one that runs through the phone app. It gets
 * PanoProcessPreviewVM from its parent fragment, so state and upload work stay with that fragment.
 * Observers on canUploadLive, storageInfoLive and predictLive fill in free space, file count,
 * resolution and size, and turn each upload choice on or off after space and file count checks.
 * The layout holds an index page and a share config page, and switching between them always
 * refreshes the share summary. The child PanoramaShareConfigFragment is wired in on attach so that
 * its back arrow, and the system back key, return to the index page.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.ViewModelProvider
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.task.PanoramaShareInfo
import com.belrorel.dwarflab.data.bean.ws.request.PredictType
import com.belrorel.dwarflab.databinding.DialogUploadPanoBinding
import com.belrorel.dwarflab.ui.activity.main.MainActivity
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTitledTwoButtonDialog
import com.belrorel.lib_base.base.BaseDialogFragment
import unnamed.BundleKeys
import unnamed.ColorResourceIds
import unnamed.DeviceManager
import unnamed.DrawableResourceIds
import unnamed.StorageUtils
import unnamed.StringResourceIds
import unnamed.Md5Util
import unnamed.rotateForever
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class PanoramaUploadDialog : BaseDialogFragment() {
    private var binding: DialogUploadPanoBinding? = null
    /**
     * Set only by the attach listener in onCreate, and read by the back callback so the child gets
     * the first chance to handle a back press.
     */
    private var shareConfigFragment : PanoramaShareConfigFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so it is in place before any child fragment can attach, including
        // a child restored after recreation, which is then wired up again.
        childFragmentManager.addFragmentOnAttachListener { manager, fragment ->
            if (fragment is PanoramaShareConfigFragment) {
                shareConfigFragment = fragment
                fragment.closeIconRes = DrawableResourceIds.video_back
                fragment.backClickListener = {
                    showIndexPage()
                }
                fragment.saveMode = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogUploadPanoBinding.inflate(inflater, container, false)
        // The dialog cannot be cancelled by touch or by default back handling, so it closes only
        // through ivClose, the upload actions or the MainActivity redirect.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        binding!!.apply {
            // Each label starts with an empty argument and is filled in later by the observers in
            // onViewCreated.
            tvUpload.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_pano_7, "")
            tvCount.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_pano_8, "")
            tvResolution.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_pano_14, "")
            tvFileSize.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_pano_10, "")

            llShareConfig.setOnClickListener {
                showShareConfig()
            }
            // Closing also stops both spinners and posts 0 to predictStatusLive. Because postValue
            // is asynchronous, observers of the parent's state see the reset after the dialog is
            // gone.
            ivClose.setOnClickListener {
                dismiss()
                ivLoading.clearAnimation()
                ivLoadingNormal.clearAnimation()
                //重置预测状态
                viewModel.predictStatusLive.postValue(0)
            }
            flUpload.setOnClickListener {
                // The enabled state is set only by the canUploadLive observer, so a tap on the
                // frame around a disabled button does nothing.
                if (!btnUpload.isEnabled) return@setOnClickListener
                // When a DWARF lab connection is active but the device is not ready, the user gets
                // a prompt instead of an upload. The empty tag is both the lookup key and the show
                // tag, which keeps a second copy of the prompt from stacking.
                if (App.instance.isDwarfLabConnected.value == true && !DeviceManager.isDeviceReady()){
                    if (childFragmentManager.findFragmentByTag("") is CommonDialog) {
                        return@setOnClickListener
                    }
                    createMessageTwoButtonDialog(
                        message = getString(StringResourceIds.camera_pano_13),
                        leftContent = getString(StringResourceIds.action_7),
                        leftOnClick = { it.dismiss() },
                        rightContent = getString(StringResourceIds.connect_ap_30),
                        rightOnClick = {
                            it.dismiss()
                            dismiss()
                            val intent = Intent(
                                requireActivity(),
                                MainActivity::class.java
                            ).apply {
                                // CLEAR_TOP with SINGLE_TOP reuses the existing MainActivity and
                                // closes anything above it, including this dialog's host, instead
                                // of starting a new instance.
                                flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                putExtra(
                                    BundleKeys.extraKey,
                                    BundleKeys.defaultValue
                                )
                            }
                            startActivity(intent)
                        },
                    ).show(childFragmentManager, "")
                }else{
                    // Device path: the work is started in the parent-scoped view model before this
                    // dialog dismisses itself, so the upload is not tied to the dialog's
                    // lifecycle.
                    viewModel.predictThenUpload(PredictType.Device)
                    dismiss()
                }
            }
            flUploadNormal.setOnClickListener {
                // A greyed choice takes no tap: the observer below disables only the button.
                if (!btnUploadNormal.isEnabled) return@setOnClickListener
                showAppUploadTip()
            }
            ivResolutionQuestion.setOnClickListener {
                // The canonical class name is used as a tag so that repeated taps on the help icon
                // show only one explanation dialog.
                if (childFragmentManager.findFragmentByTag(CommonDialog::class.java.canonicalName) is CommonDialog) {
                    return@setOnClickListener
                }
                createMessageButtonDialog(
                    message = ResourceHelper.getString(requireContext(), StringResourceIds.camera_pano_9),
                    buttonText = ResourceHelper.getString(requireContext(), StringResourceIds.action_5),
                    onButtonClick = {
                        it.dismiss()
                    }
                ).show(childFragmentManager, CommonDialog::class.java.canonicalName)
            }
        }
        return binding!!.root
    }
    /**
     * The view model is resolved lazily on first use, in the observers or a click. It throws when
     * the dialog is not hosted by a parent fragment, because the view model is scoped to that
     * fragment.
     */
    private val viewModel: PanoProcessPreviewVM by lazy {
        val parent = parentFragment ?: throw IllegalStateException(
            "PanoramaUploadDialog 必须由 PanoProcessPreviewFrag 启动"
        )
        ViewModelProvider(parent)[PanoProcessPreviewVM::class.java]
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
    override fun onStart() {
        super.onStart()

        dialog!!.window!!.apply {
            setBackgroundDrawableResource(ColorResourceIds.dl_color_transparent)
            // Converts dp to pixels with rounding. For example, at a density of 2.625 the bottom
            // inset is 28 × 2.625 = 73.5, and adding 0.5 gives 74 px.
            decorView.setPadding(
                (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                0,
                (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                (28 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            )
            // The window is pinned to the bottom at full width, and its height wraps the content.
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The index page is shown first, and that call also fills the share summary.
        showIndexPage()

        //是否可以上传
        viewModel.canUploadLive.observe(viewLifecycleOwner) { isCanUpload ->
            binding!!.apply {

                // Every emission starts from a known state: both choices disabled, dimmed and
                // given the default label. When isCanUpload is false they stay that way.
                btnUpload.isEnabled = false
                btnUploadNormal.isEnabled = false
                flUpload.alpha = 0.6f
                flUploadNormal.alpha = 0.6f
                btnUploadNormal.text = getString(StringResourceIds.album_191)


                if (isCanUpload) {
                    // All sizes below are in bytes. Missing data counts as 0, so an absent storage
                    // value makes every non-zero requirement fail the first check.
                    val sdFree = viewModel.storageInfoLive.value?.free ?: 0L
                    val cloudSize = viewModel.predictLive.value?.cloudDataSize ?: 0L
                    // Both archive estimates get a 100 MiB margin of 104,857,600 bytes.
                    val zipSize = (viewModel.predictLive.value?.zipDataSize ?: 0L) + 100L * 1024 * 1024
                    val appZipSize = (viewModel.predictLive.value?.appZipDataSize ?: 0L) + 100L * 1024 * 1024
                    val jsonStr = App.instance.getDeviceInfo().value?.sdCardInfo?.availableSize ?: 0
                    // availableSize is given in GB, so a value of 2 becomes 2,147,483,648 bytes.
                    val sdTotal = jsonStr * 1024L * 1024 * 1024//可用空间单位是gb
                    //memFree 单位是MB
                    val memFree = StorageUtils.memFree * 1024 * 1024
                    val numbers = viewModel.predictLive.value?.fileNums ?: 0

                    // The checks run in order, and the first one that fails shows its message with
                    // both choices left disabled: free space against cloud data, total SD space
                    // against the device archive, then a limit of 1800 files.
                    if (sdFree < cloudSize) {
                        tvError.visibility = View.VISIBLE
                        tvError.text = ResourceHelper.getString(
                            requireContext(),
                            StringResourceIds.template_41,
                            Md5Util.formatSize(cloudSize)
                        )
                    } else if (sdTotal < zipSize) {
                        tvError.visibility = View.VISIBLE
                        tvError.text = ResourceHelper.getString(
                            requireContext(),
                            StringResourceIds.template_42,
                            Md5Util.formatSize(zipSize)
                        )
                    } else if (numbers > 1800) {
                        tvError.visibility = View.VISIBLE
                        tvError.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_pano_38)
                    } else if (memFree < 2 * appZipSize) {
                        tvError.visibility = View.GONE
                        btnUpload.isEnabled = true
                        flUpload.alpha = 1f
                        btnUploadNormal.isEnabled = false
                        btnUploadNormal.text = getString(StringResourceIds.album_192)
                    } else {
                        tvError.visibility = View.GONE
                        btnUpload.isEnabled = true
                        btnUploadNormal.isEnabled = true
                        flUpload.alpha = 1f
                        flUploadNormal.alpha = 1f
                    }
                }
                // The spinners cover the choices while the upload is not yet allowed, and their
                // rotation is cleared as soon as it is.
                ivLoading.visibility = if (isCanUpload) View.GONE else View.VISIBLE
                ivLoadingNormal.visibility = if (isCanUpload) View.GONE else View.VISIBLE
                if (!isCanUpload) {
                    ivLoading.rotateForever(1000)
                    ivLoadingNormal.rotateForever(1000)
                } else {
                    ivLoading.clearAnimation()
                    ivLoadingNormal.clearAnimation()
                }
            }
        }

        //手机剩余空间
        viewModel.storageInfoLive.observe(viewLifecycleOwner) { usage ->
            binding!!.apply {
                // A null usage clears the free-space label and resets the bar to 0.
                if (usage != null) {
                    tvUpload.text = ResourceHelper.getString(
                        requireContext(),
                        StringResourceIds.camera_pano_7,
                        Md5Util.formatSize(viewModel.storageInfoLive.value?.free ?: 0L)
                    )
                    pbUsed.progress = usage.usedPercent
                } else {
                    tvUpload.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_pano_7, "")
                    pbUsed.progress = 0
                }
            }
        }

        //预测结果
        viewModel.predictLive.observe(viewLifecycleOwner) { predict ->
            binding!!.apply {
                // The resolution help icon appears only when a prediction exists, which matches
                // the labels below being filled or cleared.
                ivResolutionQuestion.visibility = if (predict == null) View.GONE else View.VISIBLE
                if (predict != null) {
                    tvCount.text = ResourceHelper.getString(
                        requireContext(),
                        StringResourceIds.camera_pano_8,
                        viewModel.predictLive.value?.fileNums.toString()
                    )
                    tvResolution.text = ResourceHelper.getString(
                        requireContext(),
                        StringResourceIds.camera_pano_14,
                        viewModel.predictLive.value?.resolution
                    )
                    tvFileSize.text = ResourceHelper.getString(
                        requireContext(),
                        StringResourceIds.camera_pano_10,
                        Md5Util.formatSize(viewModel.predictLive.value?.cloudDataSize ?: 0L)
                    )
                } else {
                    tvCount.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_pano_8, "")
                    tvResolution.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_pano_14, "")
                    tvFileSize.text = ResourceHelper.getString(requireContext(), StringResourceIds.camera_pano_10, "")
                }
            }
        }
        //android 处理返回事件
        (this.dialog as? AppCompatDialog)?.onBackPressedDispatcher?.addCallback {
            // Back goes first to the share config child. If it does not consume the press and the
            // config page is open, the index page comes back. On the index page the press is still
            // consumed, so the dialog stays open.
            if (shareConfigFragment?.handleBackPressed() == true) {
                return@addCallback
            }
            if (binding?.shareConfig!!.visibility == View.VISIBLE) {
                showIndexPage()
            }
        }
    }

    /// 显示默认界面
    fun showIndexPage() {
        // Also called from the child's back arrow, set up in onCreate.
        binding!!.shareConfig.visibility = View.GONE;
        binding!!.indexPage.visibility = View.VISIBLE;
        updateShareInfo()
    }
    /// 显示分享配置界面
    fun showShareConfig() {
        binding!!.shareConfig.visibility = View.VISIBLE;
        binding!!.indexPage.visibility = View.GONE;
        updateShareInfo()
    }

    /**
     * Rebuilds the share summary from the view model's shareInfo. A config type counts toward
     * showing the entry when the first value of its getValue pair is true, and it is listed only
     * if it is also selected. For example, with two types shown and one selected, the entry is
     * visible and the summary names that one title. With none selected, the summary is hidden and
     * album_209 is shown.
     */
    fun updateShareInfo() {
        val shareInfo = viewModel.shareInfo

        val showList = mutableListOf<String>()
        var isUnSelected = true
        var showShare = false
        for (item in PanoramaShareInfo.ConfigType.entries) {
            //外层项是否未选中
            val configUnSelected = item.isUnSelected(shareInfo?.config)
            //子项是否显示
            val isShow = item.getValue(requireContext(), shareInfo).first as Boolean
            if (isShow) {
                showShare = true
            }
            if (!configUnSelected && isShow) {
                isUnSelected = false
                showList.add(getString(item.getTitleRes()))
            }
        }

        // Titles are joined with the ideographic comma "、" inside the album_210 template.
        binding!!.tvShareInfo.text = getString(StringResourceIds.album_210, showList.joinToString("、"))

        binding!!.apply {
            // The whole share entry is hidden when no config type is shown.
            llShareConfig.visibility = if (showShare) View.VISIBLE else View.GONE;
            tvShareInfo.visibility = if (isUnSelected) View.GONE else View.VISIBLE;
            if (isUnSelected) {
                tvShareState.setText(StringResourceIds.album_209)
            } else {
                tvShareState.setText(StringResourceIds.album_208)
            }
        }
    }

    /**
     * Confirms the phone-side upload and shows the formatted app archive size, without the 100 MiB
     * margin added in the observer.
     */
    fun showAppUploadTip() {
        val size = Md5Util.formatSize(viewModel.predictLive.value?.appZipDataSize ?: 0L)
        // The fixed "showTipDialog" tag keeps the confirmation from opening twice.
        if (childFragmentManager.findFragmentByTag("showTipDialog") is CommonDialog) {
            return
        }
        createTitledTwoButtonDialog(
            title = getString(StringResourceIds.album_204),
            message = getString(if (DeviceManager.getDeviceType().isDracoFamily) {
                StringResourceIds.album_274
            } else {
                StringResourceIds.album_193
            }, size),
            leftContent = getString(StringResourceIds.action_7),
            leftOnClick = {
                it.dismiss()
            },
            rightContent = getString(StringResourceIds.action_5),
            rightOnClick = {
                it.dismiss()
                viewModel.predictThenUpload(PredictType.App)
                dismiss()
            }
        ).show(childFragmentManager, "showTipDialog")


    }


}

package com.belrorel.dwarflab.ui.fragment.postProcess

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.postProcess.PostProcessContainer
import com.belrorel.dwarflab.data.bean.task.PhotoProcess
import com.belrorel.dwarflab.databinding.ItemPostProcessFunctionBinding
import com.belrorel.dwarflab.databinding.ItemProcessPreviewPhotoTaskBinding
import com.belrorel.dwarflab.ui.fragment.dialog.TipDialog
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import unnamed.EventFlowHolder
import unnamed.RequestCodes

@AndroidEntryPoint
@GenNav
@GenViewBinding
class AstroProcessPreviewFrag:BaseFragment<AstroPostProcessViewModel>(R.layout.frag_astro_post_process_preview) {
    private val binding by viewbind<FragAstroPostProcessPreviewBinding>()
    /**
     * The view model is scoped to the activity, so selection and lists survive moving between
     * fragments in this flow.
     */
    private val viewModel by activityViewModels<AstroPostProcessViewModel>()

    @Arg
    lateinit var watermarkInfo: PhotoWatermarkProgressInfo

    override fun getViewModelClass(): Class<AstroPostProcessViewModel> {
        return AstroPostProcessViewModel::class.java
    }

    override fun initView() {
        binding.autoLayout()

        initItemRcl()
    }

    override fun initListener() {
        binding.apply {
            ibCamera.singleClick {
                // A queued click can run after the fragment is detached, when requireActivity
                // would throw.
                if (!isAdded) return@singleClick

                if (!viewModel.isConnect.value){
                    showProgress()
                    PostProcessActivity.connectDevice.invoke(
                        requireActivity(),
                        {
                            checkIsGoWifiDetailPage()
                        }
                    ) {
                        dismissProgress()
                        // The connect result can arrive after the fragment is detached, and
                        // navigating then would fail.
                        if(!isAdded) return@invoke

                        if (it) {
                            findNavController().navigate(AstroProcessClassifyPickFragDirections.actionGlobalFragActivityDeviceImpl())
                        } else {
                            checkIsGoWifiDetailPage()
                        }
                    }
                }else{
                    AstroPostProcessCameraActivity.start(requireContext(), false) {
                        true
                    }
                }
            }

            tvClassifyPick.singleClick {
                findNavController().navigate(actionAstroProcessClassifyPickFrag())
            }

            tvMailPhoto.singleClick {
                // There is nothing to mail when no photo tasks exist.
                if (viewModel.photoProcessList.value.isEmpty()) return@singleClick

                requireActivity().showPromptPopup(
                    viewModel,
                    AstroPostProcessActivity.isLoginStatus,
                    lifecycleScope,
                    this@AstroProcessPreviewFrag,
                    collectPreview = { collectPreview() },
                    doPositive = {
                        MailPhotoActivity.start(requireActivity(), it,
                            object : MailPhotoActivity.OnLoginListener{
                                override fun onNavigate(loginType: AstroLoginType) {
                                    this@AstroProcessPreviewFrag.findNavController().let{
                                        // Navigating with an action that is not defined from the
                                        // current destination throws, so a repeated callback after
                                        // the first navigation is ignored.
                                        if (it.currentDestination?.id == R.id.astro_process_preview_frag)
                                            if (loginType == AstroLoginType.LOGIN) it.navigate(actionAstroProcessPreviewFragToAstroProcessLoginFrag()) else it.navigate(actionAstroProcessPreviewFragToAstroProcessRegisterFrag())
                                    }
                                }
                            }
                        ) {
                            watermarkInfo
                        }
                    }
                )
            }

            tvDeleteAll.singleClick {
                var msg = requireContext().getString(R.string.album_131)
                // With no selection the position is -1, no holder is found, and the generic
                // album_131 message is kept. The same happens when the selected item is scrolled
                // off screen, since only laid-out holders are returned.
                binding.rclPhoto.findViewHolderForLayoutPosition(viewModel.selectedPhotoProcessPos.value ?: -1)?.let { vh ->
                    vh.findView<TextView>(R.id.tv_status)?.let {
                        // These strings must match what PhotoTaskBindAction writes into tv_status.
                        // Changing that mapping silently changes the delete-all message.
                        when(it.text){
                            requireContext().getString(R.string.album_43) -> {
                                msg = requireContext().getString(R.string.album_62, 1)
                            }

                            requireContext().getString(R.string.album_63) -> {
                                msg = requireContext().getString(R.string.album_62, 0)
                            }
                        }
                    }
                }

                TipDialog.newInstance()
                    .setContent(msg)
                    .setPositiveText(requireContext().getString(R.string.action_12))
                    .setNegativeText(requireContext().getString(R.string.action_7))
                    .setTitle(requireContext().getString(R.string.album_47))
                    .setOnClickListener(object : TipDialog.OnClickListener {
                        override fun onConfirm() {
                            viewModel.refreshPhotoProcessData(false)
                        }

                        override fun onCancel() {
                        }

                    })
                    .show(this@AstroProcessPreviewFrag.childFragmentManager, "DeleteAllDialog")
            }
        }
    }

    override fun getWatermarkInfo(): WatermarkInfo? {
        return watermarkInfo
    }

    override fun bindViewModel() {
        viewModel.selectedPhotoProcessPos.observe(viewLifecycleOwner){
            // LiveData can still deliver while the activity is finishing, and the binding must not
            // be touched then.
            if(isAdded && !requireActivity().isFinishing){
                it?.let{
                    // Only the newly selected position is rebound here.
                    binding.rclPhoto.bindingAdapter.notifyItemChanged(it)
                }
            }
        }
        
        viewModel.stackingStatus.observe(viewLifecycleOwner){
            if (isAdded) {
                // Status values other than 6 and 7 leave the button text and enabled state
                // unchanged.
                if (it == 6) {
                    binding.tvClassifyPick.text = requireContext().getString(R.string.album_stacking)
                    binding.tvClassifyPick.isEnabled = true
                } else if (it == 7) {
                    binding.tvClassifyPick.isEnabled = false
                    binding.tvClassifyPick.text =
                        "${
                            requireContext().getString(
                                R.string.album_stacking
                            )
                        } ${requireActivity().let { it1 ->
                            viewModel.getStitchingStatus(it1)
                        }}"
                }
            }
        }

        viewModel.launchAfterLaunched(
            this@AstroProcessPreviewFrag,
            action = {
                combine(viewModel.liveStackingState, viewModel.isConnect){ _, _ ->}.collect {  }
                repeatOnScope(viewModel){
                    binding.btnOldVersion.bindVisible(viewModel.isConnect){
                        // The button appears only while the device reports the flag as 1. Tapping
                        // it hides the button again after sending the request.
                        if (deviceState?.isStartLiveStacking == 1){
                            visible = true
                            singleClick {
                                requireContext().sendStartLiveStacking(
                                    viewModel.homeViewModel.deviceState.value,
                                    0,
                                    viewModel.isChinese == true
                                )

                                visible = false
                                requireContext().showTip()
                            }
                        }else{
                            visible = false
                        }
                    }
                }
            }
        )
    }

    private fun initItemRcl(){
        binding.rclFunction.linear(orientation = RecyclerView.HORIZONTAL).setup {
            addType<PostProcessContainer>(R.layout.item_post_process_function)
            onBind(PostProcessFunctionBindAction)
        }

        binding.rclFunction.models = viewModel.postProcessList
        // PostProcessContainer is the only type registered on this list, so the cast holds.
        binding.rclFunction.singleClick{ pos, item ->
            val activity = requireActivity()

            activity.checkPurchaseMember(
                lifecycleScope,
                (item as PostProcessContainer).featureType,
                viewModel.isLoginStatus,
                { act, action ->
                    ConfirmPop(act, action)
                },
                options = PurchaseCheckOptions(cachePolicy = CachePolicy.CACHED)
            ) {
                collectPreview()
            }
        }

        binding.rclPhoto.linear(orientation = RecyclerView.HORIZONTAL).divider {
            setDivider(16, true)
            includeVisible = true
        }.setup {
            addType<PhotoProcess>(PhotoTaskLayoutProvider(R.layout.item_process_preview_photo_task))
            onBind(PhotoTaskBindAction(this@AstroProcessPreviewFrag))
            onClick(R.id.iv_thumb) {
                PhotoTaskSelectAction(this@AstroProcessPreviewFrag)(this, it)
            }
            onClick(R.id.iv_delete) {
                DeletePhotoTaskAction(this@AstroProcessPreviewFrag)(this, it)
            }
        }
        (binding.rclPhoto.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
        // Any fling listener is cleared first, because attaching a SnapHelper to a RecyclerView
        // that already has one throws IllegalStateException.
        binding.rclPhoto.setOnFlingListener(null)
        binding.rclPhoto.models = viewModel.photoProcessList
        binding.rclPhoto.bindingAdapter.notifyDataSetChanged()
    }

    private suspend fun collectPreview(){
        // collect suspends for as long as the flow stays active, so this call does not return
        // while events keep arriving.
        EventFlowHolder.eventFlow().collect(
            PreviewFlowCollector(this@AstroProcessPreviewFrag)
        )
    }

    private fun checkIsGoWifiDetailPage(){
        if(viewModel.startWifiPage){
            ConfirmPop(
                requireActivity(),
                title = resources.getString(R.string.album_83),
                textBtnName = resources.getString(R.string.action_16),
                doPositive = PopBackStackAction(this@AstroProcessPreviewFrag),
                doNegative = OpenWifiSettingsAction(this@AstroProcessPreviewFrag)
            ).show()

            // Clearing the flag makes the Wi-Fi prompt show at most once each time startWifiPage
            // is set.
            viewModel.startWifiPage = false
        }
    }

    class PreviewFlowCollector(private val frag: AstroProcessPreviewFrag):
        FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            handleUpdate(value)
        }

        /**
         * Every event emitted shows the login prompt again. There is no de-duplication.
         */
        private suspend fun handleUpdate(value: Unit) = frag.showLoginPrompt()
    }

    class PopBackStackAction(private val frag: AstroProcessPreviewFrag) : () -> Unit {
        override fun invoke() {
            // Pops back to the device graph while keeping navigation_device itself on the stack.
            if(frag.isAdded) frag.findNavController().popBackStack(R.id.navigation_device, false)
        }
    }

    class OpenWifiSettingsAction(private val frag: AstroProcessPreviewFrag) : () -> Unit {
        override fun invoke() {
            // The result comes back to this fragment's onActivityResult under this request code.
            frag.startActivityForResult(Intent(Settings.ACTION_WIFI_SETTINGS), RequestCodes.wifiSettingsRequestCode())
        }
    }

    class PhotoTaskBindAction(private val frag: AstroProcessPreviewFrag) :
        (BindingAdapter.BindingViewHolder) -> Unit {
        override fun invoke(holder: BindingAdapter.BindingViewHolder) {
            bind(holder)
        }

        private fun bind(holder: BindingAdapter.BindingViewHolder) {
            val item = holder.getModel<PhotoProcess>()
            val binding = holder.getBinding<ItemProcessPreviewPhotoTaskBinding>()
            val tvStatus = binding.tvStatus
            val ivCaptureContent = binding.ivThumb
            val viewLoadingMask = binding.ivDelete
            // The delete button is shown only for non-origin items, so an origin photo cannot be
            // deleted from its row.
            if (!item.isOrigin) {
                viewLoadingMask.visibility = View.VISIBLE
            } else {
                viewLoadingMask.visibility = View.GONE
            }
            // Origin items always show album_43. Otherwise status 4 shows album_44, and every
            // other status falls back to album_63.
            if (item.isOrigin){
                tvStatus.text = ContextCompat.getString(holder.context, R.string.album_43)
            } else if (item.status == 4) {
                tvStatus.text = ContextCompat.getString(holder.context, R.string.album_44)
            } else {
                tvStatus.text = ContextCompat.getString(holder.context, R.string.album_63)
            }

            // A null selection never equals a layout position, so no item is highlighted.
            binding.viewSelected.isSelected = (holder.layoutPosition == frag.viewModel.selectedPhotoProcessPos.value)

            ivCaptureContent.load( item.destBucketPrevUrl ?: "", R.drawable.icon_album_placeholder_loading)
        }
    }

    class PhotoTaskSelectAction(private val frag: AstroProcessPreviewFrag) :
        (BindingAdapter.BindingViewHolder, Int) -> Unit {
        override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
            selectItem(holder, viewId)
        }

        private fun selectItem(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
            // postValue delivers on the main thread later, and the observer in bindViewModel then
            // refreshes that item.
            frag.viewModel.selectedPhotoProcessPos.postValue(holder.layoutPosition)
        }
    }

    class DeletePhotoTaskAction(private val frag: AstroProcessPreviewFrag) :
        (BindingAdapter.BindingViewHolder, Int) -> Unit {
        override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
            showDeleteDialog(holder, viewId)
        }

        private fun showDeleteDialog(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
            // The model is captured when the dialog opens, so the item tapped is the one deleted
            // even if positions shift before confirming.
            val deletePhotoProcess = holder.getModel<PhotoProcess>()
            val alertDialog = TipDialog.newInstance()
                .setContent(ContextCompat.getString(holder.context, R.string.album_66))
                .setTitle(ContextCompat.getString(holder.context, R.string.album_47))
                .setNegativeText(ContextCompat.getString(holder.context, R.string.action_7))
                .setPositiveText(ContextCompat.getString(holder.context, R.string.action_11))
                .setOnClickListener(DeleteTaskConfirmListener(frag, deletePhotoProcess))
            alertDialog.show(frag.childFragmentManager, "DeleteTaskDialog")
        }
    }

    class DeleteTaskConfirmListener(
        private val frag: AstroProcessPreviewFrag,
        private val deletePhotoProcess: PhotoProcess
    ) : TipDialog.OnClickListener {
        override fun onConfirm() {
            frag.viewModel.deletePhotoProcess(deletePhotoProcess)
        }

        override fun onCancel() { }
    }

    /**
     * The item and view type are ignored, so every PhotoProcess row uses the one layout given.
     */
    class PhotoTaskLayoutProvider(private val layout: Int) : (Any, Int) -> Int {
        override fun invoke(item: Any, dataType: Int): Int {
            return layoutFor(item, dataType)
        }

        private fun layoutFor(item: Any, dataType: Int): Int {
            return layout
        }
    }

    class PhotoTaskAltLayoutProvider(private val layout: Int) : (Any, Int) -> Int {
        override fun invoke(item: Any, dataType: Int): Int {
            return layoutFor(item, dataType)
        }

        private fun layoutFor(item: Any, dataType: Int): Int {
            return layout
        }
    }

    object PostProcessFunctionBindAction : (BindingAdapter.BindingViewHolder) -> Unit {
        override fun invoke(holder: BindingAdapter.BindingViewHolder) {
            bind(holder)
        }

        private fun bind(holder: BindingAdapter.BindingViewHolder) {
            val item = holder.getModel<PostProcessContainer>()
            val binding = holder.getBinding<ItemPostProcessFunctionBinding>()
            val tvfName = binding.tvTitleItem
            val ivIcon = binding.ivItem
            val viewDisable = binding.ivCheck
            tvfName.text = ContextCompat.getString(holder.context, item.type.nameRes)
            ivIcon.setImageDrawable(ContextCompat.getDrawable(holder.context, item.type.iconRes))
            // The overlay is shown only when the feature is disabled.
            viewDisable.visibility = if (item.isEnable) View.GONE else View.VISIBLE
            // Each item takes 22% of the screen width left after an 8dp margin on both sides
            binding.root.layoutParams.also {
                it.width =
                    ((binding.root.context.resources.displayMetrics.widthPixels - 8.dpToPx() * 2) * 0.22).toInt()
                binding.root.layoutParams = it
            }
        }
    }

    class NavigateWithItemAction(
        private val localJpegFilePath: String,
        private val info: MediaItemInfo,
        private val frag: AstroProcessPreviewFrag
    ) :
        () -> Unit {
        override fun invoke() {
            // This passes media info and no watermark. NavigateWithParamAction does the reverse.
            val action = PreviewNavDirections.actionToPhotoDetail(
                localJpegFilePath,
                info,
                null
            )
            frag.findNavController().navigate(action)
        }
    }

    class NavigateWithItemSecondAction(
        private val localJpegFilePath: String,
        private val info: MediaItemInfo,
        private val frag: AstroProcessPreviewFrag
    ) :
        () -> Unit {
        override fun invoke() {
            val action = PreviewNavDirections.actionToPhotoDetail(
                localJpegFilePath,
                info,
                null
            )
            frag.findNavController().navigate(action)
        }
    }

    class NavigateWithParamAction(
        private val localJpegFilePath: String,
        private val frag: AstroProcessPreviewFrag
    ) : () -> Unit {
        override fun invoke() {
            // This passes only the watermark from this fragment's navigation argument, with no
            // media info.
            val action = PreviewNavDirections.actionToPhotoDetail(
                localJpegFilePath,
                null,
                frag.watermarkInfo
            )
            frag.findNavController().navigate(action)
        }
    }
}

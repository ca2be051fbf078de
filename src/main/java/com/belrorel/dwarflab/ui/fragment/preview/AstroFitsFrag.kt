/*
 * Shows the FITS items found under a file path taken from the navigation arguments, and lets the
 * user select and delete them. The view model's LiveData drives the title, progress bar, status
 * text, select-all row and delete button. onCreate reads filePath first, and initViews then starts
 * the thumbnail task, which runs until onDestroy. While the fragment is resumed, a 3-second loop
 * asks the view model to reload until fullyLoaded is true. Taps on items, select-all and delete
 * call back into the view model, and its actionState drives a single status HUD dialog.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.AstroFitsUiModel
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.FragmentAstroFitsBinding
import com.belrorel.dwarflab.databinding.ItemAstroFitsBinding
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.lib_base.base.BaseVMBFragment
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.SnackbarHelper
import unnamed.loadPreview
import unnamed.ResourceHelper

/**
 * Fragment that lists astro FITS items and lets the user select and delete them.
 */
class AstroFitsFrag : BaseVMBFragment<AstroFitsVM, FragmentAstroFitsBinding>(R.layout.fragment_astro_fits) {
    
    /**
     * Assigned in onCreate, which runs before initViews and onResume, the two places that read it;
     * reading it earlier would throw because it is lateinit.
     */
    lateinit var filePath: String
    /**
     * Created on first use and then kept for this fragment, so every actionState change is shown
     * through this one dialog object.
     */
    private val statusHud by lazy { StatusHUDDialog.createInstance() }
    /**
     * Holds the running reload loop so it can be cancelled; it is null while polling is stopped.
     */
    private var pollJob: Job? = null
    
    /**
     * Any earlier loop is cancelled first, so a repeated onResume replaces the old loop instead of
     * adding a second one. The loop runs in the view's lifecycle scope, so it also ends when the
     * view is destroyed. Each pass reloads only while fullyLoaded is not true (false or not yet
     * set) and then waits 3000 ms; after loading completes, the loop keeps ticking but stops
     * reloading.
     */
    fun startPolling() {
        pollJob?.cancel()
        pollJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                if (viewModel.fullyLoaded.value != true) viewModel.reloadFits(filePath ?: "")
                delay(3000L)
            }
        }
    }
    fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }
    
    /**
     * Every observer is tied to viewLifecycleOwner, so all of them are removed together with the
     * view.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        // Shows a count of zero in the title until the first selectedCount value arrives.
        binding.titleText.text = ResourceHelper.getString(requireContext(), R.string.album_132, 0)
        viewModel.selectedCount.observe(viewLifecycleOwner) { count ->
            if (count == null || count == 0) {
                binding.titleText.text = ResourceHelper.getString(requireContext(), R.string.album_132, 0)
            } else {
                binding.titleText.text = ResourceHelper.getString(requireContext(), R.string.album_132, count)
            }
        }
        // The progress bar and the sub-status text are shown only while loadIncomplete is true.
        viewModel.loadIncomplete.observe(viewLifecycleOwner) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.subStatusText.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        viewModel.progress.observe(viewLifecycleOwner) { progress -> binding.progressBar.progress = progress }
        // While busy, a fixed text is shown; otherwise the text shows "itemCount/totalCount" (for
        // example 12/40). That text is skipped when totalCount is 0. The progress drawable also
        // switches with this flag.
        viewModel.taskBusy.observe(viewLifecycleOwner) { isRunning ->
            if (isRunning) {
                binding.subStatusText.text = ResourceHelper.getString(requireContext(), R.string.album_142)
            } else {
                if (viewModel.totalCount != 0) binding.subStatusText.text = ResourceHelper.getString(requireContext(), R.string.album_133, "${viewModel.itemCount.value}/${viewModel.totalCount}")
            }
            binding.progressBar.progressDrawable = ResourceHelper.getDrawable(requireContext(), if (isRunning) R.drawable.progressbar_astro_fits_generate_stopped else R.drawable.progressbar_astro_fits_generating)
        }
        // Refreshes the same counter text on each item count change, but only when taskBusy is
        // explicitly false; a null value leaves the text unchanged.
        viewModel.itemCount.observe(viewLifecycleOwner) { count ->
            if (viewModel.taskBusy.value == false) {
                if (viewModel.totalCount != 0) binding.subStatusText.text = ResourceHelper.getString(requireContext(), R.string.album_133, "${viewModel.itemCount.value}/${viewModel.totalCount}")
            }
        }
        viewModel.hasSelection.observe(viewLifecycleOwner) { hasSelection -> binding.deleteButton.isEnabled = hasSelection }
        // The select-all controls stay disabled and dimmed to 40% opacity until loading completes,
        // matching the starting state set in initData.
        viewModel.fullyLoaded.observe(viewLifecycleOwner) { complete ->
            binding.selectAllLayout.isEnabled = complete
            binding.selectAllImage.isEnabled = complete
            binding.selectAllButton.isEnabled = complete
            binding.selectAllLayout.alpha = if (complete) 1f else 0.4f
        }
        // The icon's selected state and the button label follow whether all items are selected.
        viewModel.allSelected.observe(viewLifecycleOwner) {
            binding.selectAllImage.isSelected = it
            binding.selectAllButton.text = ResourceHelper.getString(requireContext(), if (it) R.string.album_14 else R.string.album_12)
        }
        // Gives the adapter the whole list on every emission and switches the state layout between
        // its empty and content views.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            binding.albumRecyclerView.models = items
            if (items.isEmpty()) {
                binding.stateLayout.showEmpty()
            } else {
                binding.stateLayout.showContent()
            }
        }
        // errorcode_51 is formatted with lastErrorCode; all other messages are shown as they are.
        viewModel.messageRes.observe(viewLifecycleOwner) { messageRes ->
            if (messageRes == R.string.errorcode_51) {
                SnackbarHelper.showSnackbar(requireContext(), requireView(), ResourceHelper.getString(requireContext(), messageRes, viewModel.lastErrorCode))
            } else {
                SnackbarHelper.showSnackbar(requireContext(), requireView(), ResourceHelper.getString(requireContext(), messageRes))
            }
        }
        // Maps each action state to the HUD. In the InvalidParam dialog, any button result leaves
        // the screen, and states not listed here are ignored.
        viewModel.actionState.observe(viewLifecycleOwner) { state ->
            when (state) {
                AstroFitsVM.UiState.Deleting -> {
                    statusHud.showLoading(childFragmentManager, ResourceHelper.getString(requireContext(), R.string.action_41))
                }
                AstroFitsVM.UiState.DeleteSuccess -> {
                    statusHud.showSuccess(childFragmentManager, ResourceHelper.getString(requireContext(), R.string.album_18))
                }
                AstroFitsVM.UiState.DeleteFailed -> {
                    statusHud.showFailed(childFragmentManager, ResourceHelper.getString(requireContext(), R.string.album_17))
                }
                AstroFitsVM.UiState.InvalidParam -> {
                    statusHud.showTitleTipWithButton(childFragmentManager, ResourceHelper.getString(requireContext(), R.string.album_128), ResourceHelper.getString(requireContext(), R.string.album_129), ResourceHelper.getString(requireContext(), R.string.album_130),
                        onResultCallback = { r ->
                            navigateBack()
                        })
                }
                AstroFitsVM.UiState.Hide -> {
                    statusHud.hideDialog()
                }
                else -> {}
            }
        }
        // A storage report with null info or a total size of 0 triggers refresh.
        DeviceWsResponseHandle.instance.run {
            //bind storageinfo event
            storageInfo.observe(viewLifecycleOwner) { info ->
                if ((info?.totalSize ?: 0) == 0) {
                    refresh()
                }
            }
        }
    }
    
    override fun initViews() {
        super.initViews()
        // Thumbnail work is tied to the fragment, not to its view, because it is stopped in
        // onDestroy.
        viewModel.startThumbTask(filePath)
    }
    
    override fun initData() {
        // Setup click listeners
        binding.cancelButton.setOnClickListener {
            navigateBack()
        }
        binding.deleteButton.setOnClickListener {
            // Falls back to the application context if the fragment is detached when the click
            // arrives.
            val context = context ?: App.appContext
            BottomTipDialog.create()
                .setTitle(ResourceHelper.getString(context, R.string.album_109))
                .setConfirmText(ResourceHelper.getString(context, R.string.action_11))
                .setError(true)
                .setListener(object : BottomTipDialog.OnClickListener {
                    override fun onConfirm() {
                        // Deletion happens only after confirming in the bottom dialog; cancelling
                        // does nothing.
                        viewModel.deleteSelected()
                    }
                    override fun onCancel() {
                    }
                })
                .showDialog(childFragmentManager)
        }
        binding.selectAllLayout.setEnabled(false)
        binding.selectAllLayout.alpha = 0.4f
        binding.selectAllLayout.setOnClickListener {
            // Does nothing while allSelected has no value; otherwise it toggles between clearing
            // the selection and selecting every item.
            viewModel.allSelected.value?.let {
                if (it) {
                    viewModel.clearSelection()
                } else {
                    viewModel.selectAll()
                }
            }
        }
        binding.albumRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 10
        }
        // Each AstroFitsUiModel row shows its preview thumbnail, shows the alert icon only for
        // failed items and marks the check icon from isSelected.
        binding.albumRecyclerView.linear(RecyclerView.VERTICAL).divider(R.drawable.bg_astro_fits_divider).setup {
            addType<AstroFitsUiModel>(R.layout.item_astro_fits)
            onBind {
                val model = getModel<AstroFitsUiModel>()
                val binding = getBinding<ItemAstroFitsBinding>()
                binding.thumbImage.loadPreview(model.info.previewUrl)
                binding.alertIcon.visibility = (if (model.info.isFailed) View.VISIBLE else View.GONE)
                binding.checkIcon.isSelected = model.isSelected
            }
            // A tap on the row only toggles selection in the view model; the row is redrawn when
            // the items LiveData emits again.
            onClick(R.id.item) {
                val model = getModel<AstroFitsUiModel>()
                viewModel.toggleSelection(model)
            }
            // The alert icon does not toggle selection; it posts a message that the messageRes
            // observer shows as a snackbar.
            onClick(R.id.iv_alert) {
                viewModel.messageRes.postValue(R.string.album_134)
            }
        }
        binding.stateLayout.onRefresh {
            refresh()
        }
    }

    fun refresh() {}

    /**
     * Shared by the cancel button and the InvalidParam dialog callback.
     */
    fun navigateBack() {
        findNavController().popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // filePath must be read here, before initViews and onResume use it.
        val args: AstroFitsFragArgs = AstroFitsFragArgs.fromBundle(requireArguments())
        filePath = args.filePath
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because this runs on fragment destruction, thumbnail work continues while only the view
        // is torn down, for example while the fragment sits on the back stack.
        viewModel.stopThumbTask()
    }

    override fun onPause() {
        super.onPause()
        // Polling runs only between onResume and onPause, so a paused screen makes no reload
        // requests.
        stopPolling()
    }

    override fun onResume() {
        super.onResume()
        startPolling()
    }
}

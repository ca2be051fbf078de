/*
 * A non-cancelable progress dialog for a panorama upload that reads two LiveData streams from the
 * parent fragment's view model: an upload state for the compression step and a storage state for
 * the export step. Compression fills 0–80% of the shown percentage and export fills 80–100%.
 * Export updates are drawn only once the upload state is Success. The exit button retries after an
 * error, asks for confirmation while work is running, or closes when finished. handleExit(true) is
 * the cancel path, used by the confirmation dialog and when the Wi-Fi connection drops.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.ws.WsRespCode
import com.belrorel.dwarflab.data.websocket.panorama.PanoramaUploadWsHandle.UploadState
import com.belrorel.dwarflab.data.websocket.panorama.PanoramaUploadWsHandle.ResultState
import com.belrorel.dwarflab.databinding.FragmentPanoramaUploadBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createTitledTwoButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.SsidChangeDialogs
import com.belrorel.lib_base.base.BaseDialogFragment
import kotlinx.coroutines.launch
import unnamed.SnackbarHelper
import kotlin.math.roundToInt

class PanoramaUploadFragment : BaseDialogFragment() {

    /**
     * Scoped to the parent fragment, so this dialog observes the same states the parent sees; it
     * must be shown from a parent fragment or requireParentFragment throws.
     */
    private val viewModel: PanoProcessPreviewVM by viewModels({ requireParentFragment() })

    private lateinit var _binding: FragmentPanoramaUploadBinding
    private val binding get() = _binding

    companion object {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPanoramaUploadBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setDimAmount(0.75f)
        }
        binding.btnExit.setOnClickListener { handleExit(false) }
        // Back presses and outside touches do not close the dialog, so it closes only through the
        // buttons, the error handling or a lost connection.
        dialog?.setCancelable(false)
        // Dismisses and resets predictStatusLive to 0; btnGoTask does the same and then asks the
        // parent fragment to navigate.
        binding.btnOk.setOnClickListener {
            this.dismiss()
            viewModel.predictStatusLive.postValue(0)
        }
        binding.btnGoTask.setOnClickListener {
            this.dismiss()
            viewModel.predictStatusLive.postValue(0)
            (parentFragment as? PanoProcessPreviewFrag)?.navigateToCreate()
        }
        // Both observers call updateButtons first, so the visible buttons follow
        // uploadMediatorLive on every emission of either stream.
        viewModel.uploadMediatorLive.observe(viewLifecycleOwner) { onCompressProgress(it) }
        viewModel.storageMediatorLive.observe(viewLifecycleOwner) { onExportProgress(it) }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Losing the device connection aborts the upload
                App.instance.wifiConnectedFlow.collect { flag ->
                    if (!flag) {
                        // Shown under its tag, so repeated disconnect emissions show the SSID dialog
                        // only once.
                        SsidChangeDialogs.showSsidChangeDialog(requireActivity(), false)
                        // Cancels whatever phase is active before closing, so work does not
                        // continue after the device connection is gone.
                        handleExit(true)
                        this@PanoramaUploadFragment.dismiss()
                    }
                }
            }
        }
    }

    /**
     * With no upload state only OK and go-to-task are shown; any non-null upload state, including
     * Error, shows only the exit button.
     */
    private fun updateButtons() {
        if (viewModel.uploadMediatorLive.value == null) {
            binding.btnExit.visibility = View.GONE
            binding.btnOk.visibility = View.VISIBLE
            binding.btnGoTask.visibility = View.VISIBLE
        } else {
            binding.btnExit.visibility = View.VISIBLE
            binding.btnOk.visibility = View.GONE
            binding.btnGoTask.visibility = View.GONE
        }
    }

    /**
     * cancel=true tears down the current phase (notify canceled, reset or stop), while
     * cancel=false is the exit button: retry after an error, confirm while in progress, otherwise
     * dismiss. Example: upload Success, storage Progress and cancel=false open the exit
     * confirmation.
     */
    private fun handleExit(cancel: Boolean) {
        when (val it = viewModel.uploadMediatorLive.value) {
            is UploadState.Error -> if (cancel) viewModel.notifyUploadCanceled() else viewModel.retryUpload()
            is UploadState.Progress -> if (cancel) viewModel.resetUpload() else showExitDialog()
            is UploadState.Success -> {
                // The storage state is read only after the upload succeeded, matching the gating
                // in onExportProgress.
                when (viewModel.storageMediatorLive.value) {
                    is ResultState.Error -> if (cancel) viewModel.notifyUploadCanceled() else viewModel.retryPredict()
                    is ResultState.Progress -> if (cancel) viewModel.stopUpload() else showExitDialog()
                    is ResultState.Success -> this@PanoramaUploadFragment.dismiss()
                    null -> this@PanoramaUploadFragment.dismiss()
                }
            }
            null -> this@PanoramaUploadFragment.dismiss()
        }
    }

    private fun onCompressProgress(it: UploadState?) {
        updateButtons()
        when (it) {
            is UploadState.Error -> {
                binding.tvProgress.setText(R.string.album_198)
                binding.tvHint.setText(R.string.album_199)
                binding.btnExit.setText(R.string.camera_astro_82)
                showUploadError(it.code)
            }

            // Compression covers the first 80% of the overall progress
            is UploadState.Progress -> {
                // Scales the compression percent into the first 80 points, e.g. 50 becomes 40.
                val value = it.progress * .8
                binding.tvProgress.setText(getString(R.string.camera_pano_42, value.roundToInt().toString()))
                binding.tvHint.setText(R.string.camera_pano_43)
                binding.btnExit.setText(R.string.camera_general_12)
            }

            is UploadState.Success -> {
                // Holds the display at 80% until the export stream reports progress.
                val value = 100 * .8
                binding.tvProgress.setText(getString(R.string.camera_pano_42, value.roundToInt().toString()))
                binding.tvHint.setText(R.string.camera_pano_43)
                binding.btnExit.setText(R.string.camera_general_12)
            }

            null -> {
                binding.tvProgress.setText(getString(R.string.album_200))
                binding.tvHint.text = getString(R.string.album_201) + "\n" + getString(R.string.album_202)
                binding.btnExit.setText(R.string.action_5)
            }
        }
    }

    private fun onExportProgress(it: ResultState?) {
        updateButtons()
        // Returns early unless the upload succeeded, so a leftover storage state cannot overwrite
        // compression progress or a compression error.
        when (viewModel.uploadMediatorLive.value) {
            is UploadState.Error, is UploadState.Progress, null -> {
                return
            }

            is UploadState.Success -> {}
        }
        when (it) {
            is ResultState.Error -> {
                binding.tvProgress.setText(R.string.album_198)
                binding.tvHint.setText(R.string.album_199)
                binding.btnExit.setText(R.string.camera_astro_82)
                showUploadError(it.code)
            }

            // Export covers the remaining 20% after compression
            is ResultState.Progress -> {
                // Maps the export percent onto 80–100, e.g. 50 gives 80 + 50 × 0.2 = 90, and 100
                // rounds to 100.
                val value = 80 + it.progress * (1 - .8)
                binding.tvProgress.setText(getString(R.string.camera_pano_42, value.roundToInt().toString()))
                binding.tvHint.setText(R.string.camera_pano_43)
                binding.btnExit.setText(R.string.camera_general_12)
            }

            is ResultState.Success -> {
                binding.tvProgress.setText(getString(R.string.album_200))
                binding.tvHint.text = getString(R.string.album_201) + "\n" + getString(R.string.album_202)
                binding.btnExit.setText(R.string.action_5)
                // Passes the result's complete flag and file to the view model once the finished
                // texts are set.
                viewModel.onCompressionComplete(it.complete, it.file)
            }

            null -> {
                binding.tvProgress.setText(getString(R.string.album_200))
                binding.tvHint.text = getString(R.string.album_201) + "\n" + getString(R.string.album_202)
                binding.btnExit.setText(R.string.action_5)
            }
        }
    }

    private fun showExitDialog() {
        val fm = childFragmentManager
        // The tag check stops a second confirmation from stacking when exit is pressed again while
        // one is open.
        if (fm.findFragmentByTag("showExitDialog") is CommonDialog) return
        val message = getString(R.string.album_196)
        val negativeText = getString(R.string.action_7)
        val positiveText = getString(R.string.camera_general_12)
        // Left button only closes the confirmation; right closes it and this dialog, then cancels
        // the running phase through handleExit(true).
        val dialog = createMessageTwoButtonDialog(
            message = message,
            leftContent = negativeText,
            rightContent = positiveText,
            leftOnClick = { dialog ->
                dialog.dismiss()
            },
            rightOnClick = { dialog ->
                dialog.dismiss()
                this@PanoramaUploadFragment.dismiss()
                handleExit(true)
            }
        )
        dialog.show(fm, "showExitDialog")
    }

    private fun showUploadError(code: Int) {
        // A file-check failure gets no retry dialog: this dialog closes, an indefinite snackbar
        // explains the failure on the activity's decor view, and the upload is marked canceled.
        if (code == WsRespCode.CODE_PANORAMA_UPLOAD_FILE_CHECK_FAILED.code) {
            this.dismiss()
            SnackbarHelper.showIndefiniteSnackbarWithOffset(
                requireContext(),
                requireActivity().window.decorView,
                getString(R.string.album_194)
            )
            viewModel.notifyUploadCanceled()
            return
        }
        // Every code other than the two listed also falls back to the generic album_199 message.
        val error = when (code) {
            WsRespCode.CODE_PANORAMA_UPLOAD_FILE_CHECK_FAILED.code -> R.string.album_194
            WsRespCode.CODE_PANORAMA_UPLOAD_COMPRESS_FAILED.code -> R.string.album_199
            else -> R.string.album_199
        }
        val fm = childFragmentManager
        // Both error states route here, so a repeated error emission does not open a second
        // failure dialog while one is showing.
        if (fm.findFragmentByTag("showFailDialog") is CommonDialog) return
        val title = getString(R.string.album_198)
        val message = getString(error)
        val exitText = getString(R.string.action_7)
        val resetText = getString(R.string.camera_astro_82)

        // Left button closes everything and marks the upload canceled; right calls
        // handleExit(false), which for an upload Error retries the upload and for a storage Error
        // after a successful upload retries the predict step.
        val dialog = createTitledTwoButtonDialog(
            title = title,
            message = message,
            leftContent = exitText,
            leftOnClick = { dialog ->
                dialog.dismiss()
                this@PanoramaUploadFragment.dismiss()
                viewModel.notifyUploadCanceled()
            },
            rightContent = resetText,
            rightOnClick = { dialog ->
                dialog.dismiss()
                this@PanoramaUploadFragment.handleExit(false)
            }
        )
        dialog.show(fm, "showFailDialog")
    }
}

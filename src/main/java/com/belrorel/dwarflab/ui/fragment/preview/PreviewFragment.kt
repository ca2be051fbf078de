/*
 * Shows a swipeable full-screen preview of a list of media items and a details panel for the page
 * on screen. The item list is fetched once from MediaListTokens by the token in the navigation
 * arguments and handed to PreviewViewModel. The ViewModel's items and position LiveData then drive
 * the pager adapter, the current page and the panel rebuilt by updateDetails. Delete and download
 * requests go to the ViewModel, which reports back through deleteResult and operationState; these
 * are shown as list changes and a status HUD. A tap toggles a shared display mode that hides or
 * shows the overlay bars. onDestroy releases the token, the preview cache and the video players.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.AlbumCreateType
import com.belrorel.dwarflab.data.bean.album.AlbumStackedCountFormatter
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.album.MediaType
import com.belrorel.dwarflab.data.bean.album.appendFNumberUnit
import com.belrorel.dwarflab.data.bean.album.getLocationStr
import com.belrorel.dwarflab.data.bean.album.getVideoBitRate
import com.belrorel.dwarflab.data.bean.album.whiteBalanceText
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.databinding.FragmentPreviewBinding
import com.belrorel.dwarflab.ui.activity.main.MainActivity
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseShareWebViewEvent
import com.belrorel.dwarflab.ui.adapter.PreviewAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageButtonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.dwarflab.ui.widget.photoview.Resettable
import com.belrorel.lib_base.base.BaseVMBFragment
import com.belrorel.lib_base.utils.FileUtil
import com.belrorel.lib_base.utils.LanguageUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.BundleKeys
import unnamed.ConnectivityUtils
import unnamed.DateUtils
import unnamed.DeviceManager
import unnamed.TimeFormatter
import unnamed.EnterAnimGate
import unnamed.Md5Util
import unnamed.MediaListTokens
import unnamed.PermissionDescriptions
import unnamed.PreviewCache
import unnamed.SpannableTextBuilder
import unnamed.TemperatureConverter
import unnamed.TemperatureUtils
import unnamed.allGranted
import unnamed.anyDoNotAskAgain
import unnamed.bind
import unnamed.SkyMathUtils
import unnamed.filterNotGranted
import unnamed.getStoragePermissions
import unnamed.openPermissionSettings
import unnamed.MergerUtils
import unnamed.requestPermissions
import unnamed.AppLog
import unnamed.ResourceHelper
/**
 * Binds PreviewViewModel to FragmentPreviewBinding. Every view reference goes through the binding,
 * so callbacks that reach it must run while the fragment's view exists.
 */
class PreviewFragment : BaseVMBFragment<PreviewViewModel, FragmentPreviewBinding>(R.layout.fragment_preview) {


    /**
     * Assigned only in initData, and only when the token yields at least one item. The
     * deleteResult and position observers and the page callback all read it, so none of them may
     * run before initData has set it.
     */
    private lateinit var previewAdapter: PreviewAdapter
    /**
     * Holds the token from the arguments so that onDestroy can release the same token that
     * initData read.
     */
    private var sourceId: String? = null
    /**
     * Created in onCreate. onCreateAnimation runs after onCreate and reads it, so it is always set
     * by then.
     */
    internal lateinit var enterAnimGate: EnterAnimGate

    /**
     * One HUD instance is reused for every operation state. Each new state replaces what the
     * previous state showed, and None hides it.
     */
    private val statusDialog: StatusHUDDialog by lazy { StatusHUDDialog.createInstance() }

    /**
     * Lazy because requireActivity throws until the fragment is attached. It is first read in
     * initData, after attachment.
     */
    private val backPressedDispatcher: OnBackPressedDispatcher by lazy {
        requireActivity().onBackPressedDispatcher
    }

    /**
     * Registers the observers that tie ViewModel state to the views. All except displayMode use
     * the view lifecycle, so they stop when the view is destroyed.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()

        collectUiState()

        val model = viewModel

        // A non-null value is the index of the item just deleted. The same index is removed from
        // the ViewModel list and from the adapter list, which keeps page indices matched to items.
        // With 3 items and index 1 deleted, both lists end with 2 items and the pager is rebuilt.
        // If no items remain there is nothing left to preview, so the screen closes instead.
        model.deleteResult.observe(viewLifecycleOwner) { position ->
            if (position != null) {
                // The removal is skipped when the list is null or already empty.
                if ((model.items.value?.size ?: 0) > 0) {
                    model.items.value?.removeAt(position)
                }
                // When the list came from the mega list, only this screen is popped. Otherwise the
                // back stack is unwound to the album destination, and the album destination stays
                // on the stack.
                if (viewModel.items.value?.size == 0) {
                    if (model.fromMega) {
                        findNavController().popBackStack()
                    } else {
                        findNavController().popBackStack(R.id.navigation_album, false)
                    }
                    return@observe
                }
                // The adapter keeps its own items list, so it has to be trimmed separately from
                // the ViewModel list.
                if (previewAdapter.items.size > 0) {
                    previewAdapter.items.removeAt(position)
                }
                // A full refresh is used because removing an item shifts the index of every later
                // page.
                previewAdapter.notifyDataSetChanged()
                // The position LiveData may not change after a delete, so the panel is refreshed
                // here for whatever item now sits at the current index.
                updateDetails(viewModel.position.value ?: 0)
            }
        }

        model.items.observe(viewLifecycleOwner) { items ->
            previewAdapter.updateItems(items)
        }

        // The position change is posted to the pager so that it runs after any pending adapter
        // update and layout. A position outside 0 until itemCount is ignored: with 5 pages, 5 or
        // -1 does nothing. The jump is made without smooth scrolling.
        model.position.observe(viewLifecycleOwner) { position ->
            binding.W.post {
                val count = previewAdapter.itemCount
                if (position in 0..<count) {
                    binding.W.setCurrentItem(position, false)
                    updateDetails(position)
                }
            }
        }

        // The keep-screen-on flag is cleared for every state and added back only for DownLoading.
        // The screen therefore stays awake only while a download is running.
        model.operationState.observe(viewLifecycleOwner) { state ->
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            when (state) {
                PreviewViewModel.OperationState.None -> {
                    statusDialog.hideDialog()
                }

                PreviewViewModel.OperationState.Deleting -> {
                    statusDialog.showLoading(
                        childFragmentManager,
                        ResourceHelper.getString(requireContext(), R.string.action_41)
                    )
                }

                PreviewViewModel.OperationState.DeleteFailed -> {
                    statusDialog.showFailed(
                        childFragmentManager,
                        ResourceHelper.getString(requireContext(), R.string.album_17)
                    )
                }

                PreviewViewModel.OperationState.DeleteSuccess -> {
                    statusDialog.showSuccess(
                        childFragmentManager,
                        ResourceHelper.getString(requireContext(), R.string.album_18)
                    )
                }

                PreviewViewModel.OperationState.DownLoading -> {
                    activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    statusDialog.showLoading(
                        childFragmentManager,
                        ResourceHelper.getString(requireContext(), R.string.album_24)
                    )
                }

                PreviewViewModel.OperationState.DownloadFailed -> {
                    statusDialog.showFailed(
                        childFragmentManager,
                        ResourceHelper.getString(requireContext(), R.string.album_26)
                    )
                }

                PreviewViewModel.OperationState.DownloadSuccess -> {
                    statusDialog.showSuccess(
                        childFragmentManager,
                        ResourceHelper.getString(requireContext(), R.string.album_25)
                    )
                }
            }
        }

        // Uses the fragment itself, not the view lifecycle, as the owner. Null values are skipped,
        // and any other value is a View visibility constant passed to onOverlayVisibilityChanged.
        App.appViewModel.displayMode.observe(this) { visibility ->
            if (visibility != null) {
                onOverlayVisibilityChanged(visibility)
            }
        }
    }

    /**
     * Reads the navigation arguments, loads the token's items into the ViewModel with the start
     * position and the mega-list flag, then builds the adapter and all click listeners. A null or
     * empty list pops the screen right away and sets nothing else up.
     */
    override fun initData() {
        val args = PreviewFragmentArgs.fromBundle(requireArguments())
        // Stored before the empty check, so onDestroy releases the token even when no items were
        // found.
        sourceId = args.mediaListToken
        val itemsData = MediaListTokens.getItems(args.mediaListToken)
        if (!itemsData.isNullOrEmpty()) {
            viewModel.loadItems(itemsData, args.position, args.isFromMegaList)

            previewAdapter = PreviewAdapter(this@PreviewFragment)
            binding.apply {
                g.setOnClickListener { navigateBack() }
                W.adapter = previewAdapter
                // Shared by the page callback and the touch listener below. It holds the last
                // scroll offset, and 0f means the pager is resting on a page rather than between
                // two pages. That is how a tap is told apart from a swipe.
                var onPageScrolled = 0f
                W.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                        onPageScrolled = positionOffset
                    }

                    // Runs whenever a new page settles. It closes the screen if the list has
                    // become empty, resets the page being left, then publishes the new index.
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        val items = viewModel.items.value
                        if (items != null && items.size == 0) {
                            navigateBack()
                            return
                        }
                        val lastPage = viewModel.position.value
                        val current = viewModel.position.value
                        // 切换到其他页面时重置上一页
                        if ((current == null || current != -1) && viewModel.position.value != position) {
                            val previousItem = previewAdapter.items.indices
                            if (lastPage != null && lastPage in previousItem) {
                                val fragment =
                                    previewAdapter.findFragment(lastPage)
                                (fragment as? Resettable)?.reset()
                            }
                        }
                        // postValue delivers the new index asynchronously. The position observer
                        // then runs setCurrentItem with the index already shown and refreshes the
                        // details panel.
                        viewModel.position.postValue(position)
                    }
                })
                // Downloads the current item after the permission and storage checks. Burst and
                // Panorama items are never downloaded from here; they get an information dialog
                // instead.
                binding.i.setOnClickListener {
                    val items = viewModel.items.value
                    val index = viewModel.position.value!!
                    if (index in 0..<(items?.size ?: 0)) {
                        val item = viewModel.items.value!![index]
                        if (item.type != MediaType.Burst && item.type != MediaType.Panorama) {
                            requestSharePermission(item)
                            return@setOnClickListener
                        }
                        showTipDialog(R.string.album_26, R.string.album_21)
                    }
                }
                // Publishes the current page's item to PhotonVerse. A null position falls back to
                // index 0, and an index out of range does nothing. The three lambdas give the
                // source info the item's file size, its share media type and the Dwarf source
                // type.
                binding.k.setOnClickListener {
                    val item = viewModel.items.value?.getOrNull(viewModel.position.value ?: 0)
                    item?.let {
                        if (!item.type.supportShareToPhotonVersion) {
                            requireActivity().showToast(R.string.photonverse_69)
                            return@setOnClickListener
                        }
                        PhotonVerseShareWebViewEvent.Companion.startPublish(
                            requireActivity(),
                            PhotonVerseShareWebViewEvent.Companion.createSourceInfo(
                                listOf(item),
                                { info: Parcelable -> (info as MediaItemInfo).fileSize },
                                { info: Parcelable -> (info as MediaItemInfo).getShareMediaType() },
                                { _: Parcelable -> PhotonVerseShareWebViewEvent.SourceType.Dwarf }
                            )!!
                        )
                    }
                }
                // The pager's first child receives the raw touches. The listener returns false, so
                // swiping still works. On a finger lift with no scroll offset, the display mode is
                // toggled. This happens only when the current page is neither the first nor the
                // last: with 5 pages, a tap on page 0 or 4 changes nothing, while a tap on page 2
                // toggles.
                W.getChildAt(0).setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        if (onPageScrolled == 0f) {
                            val current = viewModel.position.value
                            if (current == null || current != 0) {
                                val currentIndex = viewModel.position.value
                                val lastIndex = previewAdapter.itemCount - 1
                                if (currentIndex == null || currentIndex != lastIndex) {
                                    val mode = App.appViewModel.displayMode.value
                                    // Any value other than INVISIBLE, including null, counts as
                                    // shown. The first tap therefore hides the overlay, and the
                                    // next tap shows it again.
                                    if (mode == null || View.INVISIBLE != mode) {
                                        App.appViewModel.displayMode.value = View.INVISIBLE
                                    } else {
                                        App.appViewModel.displayMode.value = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                    return@setOnTouchListener false
                }
                // Asks for confirmation before deleting. The item and index are captured when the
                // button is clicked, and the outcome comes back through the deleteResult and
                // operationState observers.
                h.setOnClickListener {
                    val items = viewModel.items.value
                    val index = viewModel.position.value!!
                    if (index in 0..<(items?.size ?: 0)) {
                        val item = viewModel.items.value!![index]
                        context?.let {
                            BottomTipDialog.create()
                                .setTitle(ResourceHelper.getString(it, R.string.album_16))
                                .setConfirmText(ResourceHelper.getString(it, R.string.action_11))
                                .setError(true)
                                .setListener(object : BottomTipDialog.OnClickListener {
                                    override fun onConfirm() {
                                        viewModel.deleteMediaItem(item, index)
                                    }

                                    override fun onCancel() {
                                    }
                                }).showDialog(childFragmentManager)
                        }
                    }
                }
                l.setOnClickListener {
                    createAlbum(AlbumCreateType.Panorama)
                }
                // Expands or collapses the details panel a, and uses the selected state of f to
                // mark which of the two it is. onOverlayVisibilityChanged also collapses the panel
                // and clears the mark.
                f.setOnClickListener {
                    a.visibility = if (a.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    f.isSelected = !f.isSelected
                }
                // Opens the astro FITS screen for the current item. An item without astro details
                // passes an empty source directory.
                j.setOnClickListener {
                    viewModel.position.value?.let { index ->
                        val items = viewModel.items.value
                        if (items != null && index in items.indices) {
                            val photo = items[index]
                            AppLog.log(TAG, "单张图管理点击 list:${items.size},position:$index,item:$photo")
                            val srcDir = photo.astroImageDetails?.srcDir.orEmpty()
                            findNavController().navigate(
                                PreviewDirections
                                    .actionPreviewToAstroFits(srcDir)
                            )
                        }
                    }
                }
                e.setOnClickListener {
                    createAlbum(AlbumCreateType.Stellar)
                }
            }

            // The callback is tied to this fragment's lifecycle and starts enabled. While the
            // fragment exists, the system back action pops exactly one entry, through
            // navigateBack.
            backPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBack()
                }
            })
        } else {
            findNavController().popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterAnimGate = EnterAnimGate(this)
    }

    /**
     * An animation supplied by the gate takes priority. Only when the gate returns null does an
     * entering transition mark the gate as entered, and then the default animation is used.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        enterAnimGate.createAnimation(enter, nextAnim)?.let { return it }
        if (enter) {
            enterAnimGate.markEntered()
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with MediaListTokens.getItems in initData. sourceId is null when initData
        // never read the arguments.
        PreviewCache.clear()
        sourceId?.let { MediaListTokens.release(it) }
        // The video pages share one player: it is released when the whole preview closes, not
        // when the pager drops a page while another page plays.
        GSYVideoManager.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        // Swipes are blocked while the fragment is not resumed. onResume enables them again.
        binding.W.isUserInputEnabled = false
    }

    override fun onResume() {
        super.onResume()
        binding.W.isUserInputEnabled = true
    }

    /**
     * Pops a single back-stack entry. The back button, the close view g and an empty list all use
     * it.
     */
    fun navigateBack() {
        findNavController().popBackStack()
        AppLog.log(TAG, "---onBackPressed--")
    }

    /**
     * The block is started each time the view reaches STARTED and cancelled when the view drops
     * below STARTED. It runs again on every restart of the view.
     */
    private fun collectUiState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                PreviewTypeCollector()
            }
        }
    }

    /**
     * Despite the name, a grant leads to a download, not a share. The free space is compared with
     * the item's size before downloading. If permissions are denied without "do not ask again",
     * nothing happens.
     */
    fun requestSharePermission(item: MediaItemInfo) {
        val description = ResourceHelper.getString(requireContext(), R.string.profile_63)
        val doNotAskAgainMsg = ResourceHelper.getString(requireContext(), R.string.ios_permission_6)
        requireActivity().requestPermissions(
            getStoragePermissions(),
            PermissionDescriptions.createPermissionDescription(description, doNotAskAgainMsg)
        ) { permissions ->
            if (permissions.allGranted()) {
                // Both values are in the same scaled units. For example, if availableStorage is
                // 50000 and the formatted size is 2.5, the remaining value is 50.00 - 2.5 = 47.5.
                // The available storage is truncated to Int before it is divided.
                val size = FileUtil.formatSize(item.fileSize, 4)
                // 手机可用空间
                val cellularData = ConnectivityUtils.availableStorage().toInt()
                val availableLocalSpace: Double =
                    SkyMathUtils.divideScaled(cellularData, 1000, 2) - size
                // The warning threshold is tested first. A remaining value at or below it only
                // shows a message and never downloads. The second branch is reached only when the
                // value is above the warning threshold but at or below the block threshold, and
                // there the download starts after OK.
                if (availableLocalSpace <= BundleKeys.warnSizeMb()) {
                    // 临界值提示
                    val msg = ResourceHelper.getString(
                        requireContext(),
                        R.string.album_30,
                        BundleKeys.warnSizeMb() + size
                    )
                    showCommonDialog(msg) {}
                } else if (availableLocalSpace <= BundleKeys.blockSizeMb()) {
                    // 空间不足提示
                    val msg = ResourceHelper.getString(requireContext(), R.string.album_29)
                    showCommonDialog(msg) {
                        viewModel.downloadMediaItem(item)
                    }
                } else {
                    viewModel.downloadMediaItem(item)
                }
            } else if (permissions.anyDoNotAskAgain()) {
                // Once a permission is set to not ask again, the message is shown and, on OK,
                // the settings screen is opened for the permissions still missing.
                showCommonDialog(doNotAskAgainMsg) {
                    requireActivity().let { it.openPermissionSettings(permissions.filterNotGranted()) }
                }
            }
        }
    }

    /**
     * Fills the details rows for items that are not astronomy images. It builds a device line, a
     * parameter line, the capture rows, the location, the time and the path. hasParams records
     * whether any capture row received a real value.
     */
    fun bindItemInfo(item: MediaItemInfo) {
        val details = item.exifInfo ?: item.panoParam
        if (item.type == MediaType.Video) {
            binding.L.text = null
        } else {
            // The item's own device id takes precedence, and the connected device type is the
            // fallback. The first part of the type's merger id then picks the name shown.
            val deviceId = item.deviceInfo?.deviceId
            val deviceType = if (deviceId != null) {
                DeviceType.getType(deviceId)
            } else {
                DeviceManager.currentDeviceType()
            }
            // Only the first element of the split pair is used to choose the displayed device
            // name.
            val mergerDeviceId: Int = MergerUtils.split(deviceType.mergerId).first
            binding.L.text = getString(DeviceType.getType(mergerDeviceId).nameResId)
        }

        // 参数
        val paramsList = mutableListOf<String>()
        // Camera, focal length and f-number come from the EXIF data, or from the panorama
        // parameters when there is no EXIF. Videos skip them and show only the size.
        if (item.type != MediaType.Video) {
            details?.cameraId?.let {
                paramsList.add(getString(CameraType.fromInt(it).titleRes))
            }
            details?.focalLength?.let { paramsList.add("${it}mm") }
            details?.fNumber?.let { it.appendFNumberUnit() }?.let { paramsList.add(it) }
        }
        // 大小
        paramsList.add(Md5Util.formatSize(item.fileSize))

        // paramsList always holds at least the size entry, so this row's visibility depends only
        // on AppLog. L is cleared for videos, so videos never show it.
        binding.m.isVisible = paramsList.isNotEmpty() && !binding.L.text.isNullOrBlank()
        // Entries are joined with a middle dot. For example, a focal length of 24 produces "24mm",
        // and the row reads "<camera> · 24mm · <size>".
        binding.H.text = paramsList.joinToString(" · ")

        // 曝光时间
        binding.w.text = null
        // Starts false and becomes true as soon as one of the exposure, gain or bitrate,
        // resolution or codec rows gets a real value. It then controls the visibility of row r.
        var hasParams = false
        // A missing value shows "-" rather than an empty string. That keeps the exposure row
        // visible with a placeholder.
        val exposureText: CharSequence = if (item.type == MediaType.Video) {
            val duration = item.videoDuration
            if (duration == null) {
                "-"
            } else {
                hasParams = true
                TimeFormatter.format(duration)
            }
        } else {
            details?.exposureTime?.let {
                hasParams = true
                "${it}s"
            } ?: "-"
        }
        binding.x.isVisible = exposureText.isNotEmpty()
        binding.O.isVisible = exposureText.isNotEmpty()
        binding.x.text = exposureText

        // 增益或视频码率
        val captureParamText: CharSequence = if (item.type == MediaType.Video) {
            val duration = item.videoDuration
            val fileSize = item.fileSize
            // A zero duration is treated like a missing one and shows "-". Bitrate is computed
            // only from a positive duration and the file size.
            if (duration == null || duration == 0) {
                "-"
            } else {
                hasParams = true
                getVideoBitRate(duration, fileSize)
            }
        } else {
            details?.gainValue?.let {
                hasParams = true
                it.toString()
            } ?: "-"
        }
        binding.B.isVisible = captureParamText.isNotEmpty()
        binding.S.isVisible = captureParamText.isNotEmpty()
        binding.B.text = captureParamText

        // 分辨率
        if (item.type == MediaType.Video) {
            val width = item.videoWidth
            val height = item.videoHeight
            if (width == null || height == null) {
                binding.I.text = "-"
            } else {
                binding.I.bind(width, height)
                hasParams = true
            }
        } else {
            val width = details?.imageWidth
            val height = details?.imageHeight
            if (width == null || height == null) {
                binding.I.text = "-"
            } else {
                binding.I.bind(width, height)
                hasParams = true
            }
        }

        // 编码、全景行列或白平衡
        binding.P.findViewById<TextView>(R.id.fragment_preview_A_label).setText(R.string.camera_parameter_15)
        if (item.type == MediaType.Video) {
            val videoCodec = item.videoCodec
            if (videoCodec.isNullOrBlank()) {
                binding.A.text = "-"
            } else {
                binding.A.text = videoCodec
                hasParams = true
            }
        } else {
            // A panorama shows rows*cols, so 3 rows and 8 columns give "3*8". Missing values leave
            // the text empty rather than "-".
            if (item.type == MediaType.Panorama) {
                val col = details?.panoCols
                val row = details?.panoRows
                if (col == null || row == null) {
                    binding.A.text = ""
                } else {
                    binding.A.text = "${row}*$col"
                    hasParams = true
                }
            } else {
                val whiteBalance = details?.whiteBalance
                if (whiteBalance == null) {
                    binding.A.text = "-"
                } else {
                    binding.A.text = whiteBalanceText(whiteBalance)
                    hasParams = true
                }
            }
        }

        binding.r.isVisible = hasParams

        // gps
        val locationText = getLocationStr(
            details?.gpsCountryRegion,
            details?.gpsProvince,
            details?.gpsCity,
            details?.gpsDistrict
        )
        binding.D.isVisible = locationText.isNotEmpty()
        binding.D.text = locationText

        // 拍摄时间
        val lastModifyTime = item.modificationTime
        // The time is stored in seconds and scaled to milliseconds for formatting, so 1000 becomes
        // 1000000. A zero or negative value hides the row, though its text is still set.
        binding.M.isVisible = lastModifyTime > 0
        binding.M.text = DateUtils.formatDateTimeLocalized(lastModifyTime * 1000)

        // 文件路径
        binding.F.isVisible = item.type != MediaType.Panorama
        binding.F.text = SpannableTextBuilder.highlightPath(requireContext(), item.filePath)
    }

    /**
     * Reverse-geocodes coordinates on the IO dispatcher and writes the location row on the main
     * thread. The result is applied only if the pager still shows the page it was requested for,
     * so a lookup that finishes after a swipe cannot overwrite another page's details. Any
     * exception hides and clears the row. An empty result leaves the row as it was.
     */
    private fun resolveLocationName(latitude: Double, longitude: Double, position: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val locale = LanguageUtils.getLocaleFromContext(requireContext())

                val geocoder = Geocoder(requireContext(), locale)
                @Suppress("DEPRECATION")
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)

                if ((addresses?.size ?: 0) > 0 && position == binding.W.currentItem) {
                    withContext(Dispatchers.Main) {
                        val address = addresses!![0]
                        binding.apply {
                            // 国家
                            val country = address.countryName ?: ""
                            // 省级
                            val province = address.adminArea ?: ""
                            // 地级市
                            val city = address.locality ?: ""
                            // 区县级别
                            val subLocality = address.subLocality ?: ""
                            // 街道
                            val thoroughfare = address.thoroughfare ?: ""

                            D.isVisible = true
                            // Only country, admin area, locality and sub-locality are passed, in
                            // that order, matching the order used for the stored GPS fields in
                            // bindItemInfo.
                            D.text = getLocationStr(
                                country,
                                province,
                                city,
                                subLocality
                            )
                        }
                    }

                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    binding.apply {
                        D.isVisible = false
                        D.text = ""
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation, then brings MainActivity to the front. CLEAR_TOP with SINGLE_TOP
     * reuses the existing instance and removes the activities above it. The create type is sent as
     * its enum ordinal, so the receiver must map the index back using the same enum order;
     * reordering AlbumCreateType changes its meaning.
     */
    fun createAlbum(createType: AlbumCreateType) {
        val title = if (createType == AlbumCreateType.Stellar) R.string.album_150 else R.string.album_143

        showDialogInFragment(
            ResourceHelper.getString(requireContext(), title),
            "PreviewCreatePortalDialog",
            ResourceHelper.getString(requireContext(), R.string.action_49)
        ) {
            Intent(requireContext(), MainActivity::class.java).apply {
                flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                putExtra(BundleKeys.keyToken(), BundleKeys.mediaListToken())
                putExtra(BundleKeys.keyCreateType(), createType.ordinal)
            }.also { intent ->
                startActivity(intent)
            }
        }
    }

    /**
     * The two overlay views c and d follow the shared display mode. When hiding, the expanded
     * details panel is collapsed too, and the toggle's selected state is cleared so it matches.
     */
    fun onOverlayVisibilityChanged(visibility: Int) {
        binding.c.visibility = visibility
        binding.d.visibility = visibility
        //底部详情如果在弹起状态的话，隐藏掉
        if (visibility == View.INVISIBLE) {
            binding.a.visibility = View.GONE
            binding.f.isSelected = false
        }
    }

    /**
     * Only one CommonDialog can be open at a time, found by its tag. A request made while one is
     * showing is dropped along with its callback. OK dismisses the dialog before running the
     * callback.
     */
    fun showCommonDialog(content: String, clickCallback: (() -> Unit)?) {
        val dialogTag = CommonDialog::class.java.canonicalName
        val dialog = childFragmentManager.findFragmentByTag(dialogTag)
        if (dialog is CommonDialog) return

        val btnOk = ResourceHelper.getString(requireContext(), R.string.action_5)
        val stringBuilder = createMessageButtonDialog(
            content,
            btnOk
        ) {
            it.dismiss()
            clickCallback?.invoke()
        }
        stringBuilder.show(childFragmentManager, dialogTag)
    }

    /**
     * Shows an information-only bottom dialog with no cancel button. Its listener does nothing on
     * confirm or cancel.
     */
    fun showTipDialog(title: Int, content: Int, callback: ((BottomTipDialog) -> Unit)? = null) {
        context?.let {
            BottomTipDialog.create()
                .setTitle(ResourceHelper.getString(it, title))
                .setContent(getString(content))
                .setShowCancel(false)
                .setListener(object : BottomTipDialog.OnClickListener {
                    override fun onConfirm() {
                    }

                    override fun onCancel() {
                    }
                }).showDialog(childFragmentManager)
        }
    }

    /**
     * The when covers all three create types. A missing protocol version always yields false, and
     * the support checks receive the connected device id.
     */
    fun supportsCreateType(createType: AlbumCreateType): Boolean {
        val version = App.appViewModel.protocolVersion.value
        val deviceType = App.appViewModel.deviceId.value
        return when (createType) {
            AlbumCreateType.MegaStack -> version?.isSupportMegaStack(deviceType) ?: false
            AlbumCreateType.Stellar -> version?.isSupportStellarPostProcess(deviceType) ?: false
            AlbumCreateType.Panorama -> version?.isSupportPanoProcess(deviceType) ?: false
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateDetails(position: Int) {
        try {
            viewModel.items.value?.let { items ->
                if (position in 0..<items.size) {
                    val item = items[position]
                    binding.apply {
                        // 日期，时间
                        N.text = item.getSpecialDateText(requireContext())

                        // 全景图且设备 id 为 2 时显示全景入口
                        val isPano = if (item.type == MediaType.Panorama) {
                            // The item's own device id takes precedence, and the app's current
                            // device id is used when the item has no device info.
                            val deviceInfo = item.deviceInfo
                            val deviceId = if (deviceInfo != null) {
                                deviceInfo.deviceId
                            } else {
                                App.appViewModel.deviceId.value
                            }
                            deviceId == 2
                        } else {
                            false
                        }

                        // 天文图：目标非太阳、月亮且目标名不为空
                        val targetName = item.getDetailTargetName()
                        val isOpenReport =
                            item.type == MediaType.Astronomy && !item.isSunOrMoon() && !targetName.isNullOrEmpty()

                        l.isVisible = isPano

                        e.isVisible = isOpenReport

                        // setMediaType is called only for the panorama and mosaic cases. Other
                        // pages leave the previous value in place.
                        if (isPano) {
                            viewModel.setMediaType("pano_preview")
                        }
                        if (isOpenReport && item.isMosaicV2()) {
                            viewModel.setMediaType("mosaic_v2_process")
                        }

                        // One of the branches below binds the detail rows for every page.
                        run {
                            // The pages share one set of views, so each branch sets the visibility
                            // of every row it owns. Otherwise rows from the previous page's type
                            // would stay visible.
                            if (item.type == MediaType.Astronomy) {
                                A.isVisible = true
                                P.isVisible = true
                                A.text = if (item.isMegaStack()) item.megaFilterText(requireContext()) else item.filterText(requireContext())
                                P.findViewById<TextView>(R.id.fragment_preview_A_label).setText(R.string.camera_parameter_25)
                                G.isVisible = false
                                v.isVisible = false
                                m.isVisible = false
                                H.isVisible = false
                                n.isVisible = false
                                w.isVisible = false
                                D.isVisible = false
                                M.isVisible = false
                                q.isVisible = true
                                K.isVisible = true
                                J.isVisible = true
                                u.isVisible = true
                                t.isVisible = true
                                F.isVisible = true
                                r.isVisible = true
                                // 文件大小
                                z.isVisible = false
                                y.isVisible = false
                                // The FITS management entry is offered for ordinary astronomy
                                // images but not for mega-stack results.
                                j.isVisible = !item.isMegaStack()

                                // Mega-stack images take their target, size, stack count and path
                                // from the multi-image details. Exposure, gain, location and
                                // temperature rows are hidden. The return exits updateDetails,
                                // because run and let are inlined.
                                if (item.isMegaStack()) {
                                    // 超级集成
                                    val megaStackedInfoV2 = item.astroMultiImageDetails
                                    if (megaStackedInfoV2 != null) {
                                        // 目标
                                        val target = megaStackedInfoV2.target
                                        val wraTextView = megaStackedInfoV2.floatHourRa
                                        val decTextView = megaStackedInfoV2.floatDegreeDec
                                        b.text = SpannableTextBuilder.buildCoordinateText(
                                            requireContext(),
                                            target,
                                            wraTextView,
                                            decTextView
                                        )

                                        // 宽高
                                        val params = megaStackedInfoV2.params
                                        if (params != null) {
                                            I.bind(params.width, params.height)
                                        }

                                        // 堆栈张数
                                        J.text = megaStackedInfoV2.shotsStacked.toString()
                                        // 路径
                                        F.text = SpannableTextBuilder.highlightPath(
                                            requireContext(),
                                            item.filePath
                                        )
                                    }
                                    x.isVisible = false
                                    O.isVisible = false
                                    B.isVisible = false
                                    S.isVisible = false
                                    q.isVisible = false
                                    u.isVisible = false
                                    t.isVisible = false
                                    return
                                }

                                // 普通天文图处理逻辑
                                val astroInfo = item.astroImageDetails
                                if (astroInfo != null) {
                                    // 集成文件总大小
                                    val folderSize = astroInfo.folderSize
                                    // The total size of the stacking folder is shown only when it
                                    // is known and greater than zero. Otherwise both of its views
                                    // stay hidden from the reset above.
                                    if (folderSize != null && folderSize > 0L) {
                                        z.isVisible = true
                                        y.isVisible = true
                                        y.text = Md5Util.formatSize(folderSize)
                                    }

                                    // 目标
                                    val target = astroInfo.target
                                    val wraTextView = astroInfo.floatHourRa
                                    val decTextView = astroInfo.floatDegreeDec
                                    b.text = SpannableTextBuilder.buildCoordinateText(
                                        requireContext(),
                                        target,
                                        wraTextView,
                                        decTextView
                                    )

                                    // 参数
                                    val params = astroInfo.params
                                    if (params != null) {
                                        // 曝光时长
                                        x.isVisible = !params.exp.isNullOrEmpty()
                                        O.isVisible = !params.exp.isNullOrEmpty()

                                        // 增益
                                        B.isVisible = !params.gain.isNullOrEmpty()
                                        S.isVisible = !params.gain.isNullOrEmpty()

                                        // 位置信息，经纬度超过 999 时不显示
                                        val lat = astroInfo.latitude
                                        val lon = astroInfo.longitude
                                        q.isVisible = lat <= 999.0 && lon <= 999.0
                                        // Coordinates are truncated toward zero to two decimals,
                                        // and then the sign is replaced by a hemisphere letter. A
                                        // latitude of -33.876 becomes -33.87, then 33.87, and
                                        // finally "33.87° S".
                                        val latitude = BigDecimal(lat)
                                            .setScale(2, RoundingMode.DOWN).abs()
                                        val longitude = BigDecimal(lon)
                                            .setScale(2, RoundingMode.DOWN).abs()
                                        C.text =
                                            if (lat < 0.0) "$latitude° S" else "$latitude° N"
                                        E.text =
                                            if (lon < 0.0) "$longitude° W" else "$longitude° E"

                                        // A geocoder lookup is started only when the coordinate
                                        // row is shown, so out-of-range coordinates never reach
                                        // the geocoder.
                                        if (q.isVisible) {
                                            // 地址
                                            resolveLocationName(
                                                lat,
                                                lon,
                                                position
                                            )
                                        }

                                        // 环境温度，超过 999 时不显示
                                        val maxTemp = astroInfo.maxTemp
                                        val minTemp = astroInfo.minTemp
                                        // Both temperature views are shown only when both bounds
                                        // are at most 999.0.
                                        t.isVisible =
                                            maxTemp <= 999.0 && minTemp <= 999.0
                                        u.isVisible =
                                            maxTemp <= 999.0 && minTemp <= 999.0

                                        // 摄氏
                                        if (TemperatureUtils.isCelsius()) {
                                            // The temperature is shown as min ~ max. In Celsius
                                            // the stored values are printed as they are, so 5.0
                                            // and 12.5 give "5.0℃ ~ 12.5℃". In Fahrenheit each
                                            // bound is converted with the second argument 1.
                                            t.text = "${minTemp}℃ ~ ${maxTemp}℃"
                                            // 华氏
                                        } else {
                                            t.text =
                                                "${TemperatureConverter.toFahrenheit(minTemp, 1)}℉ ~ ${
                                                    TemperatureConverter.toFahrenheit(
                                                        maxTemp, 1
                                                    )
                                                }℉"
                                        }

                                        // 曝光时长
                                        params.exp?.also {
                                            x.text = "${it}s"
                                        }

                                        // 增益
                                        params.gain?.also {
                                            B.text = it
                                        }

                                        // 宽高
                                        I.bind(params.width, params.height)
                                    }

                                    // 堆栈张数
                                    J.text = AlbumStackedCountFormatter.format(
                                        astroInfo.shotsStacked,
                                        astroInfo.params?.filter,
                                        astroInfo.hoShotsStacked,
                                        astroInfo.soShotsStacked
                                    )
                                    // 路径
                                    F.text = SpannableTextBuilder.highlightPath(
                                        requireContext(),
                                        item.filePath
                                    )
                                }
                                // Ends updateDetails here, so the non-astronomy binding below is
                                // never applied to astronomy pages.
                                return
                            } else {
                                // 非天文图
                                j.isVisible = false
                                G.isVisible = false
                                v.isVisible = false
                                H.isVisible = true
                                w.isVisible = true
                                n.isVisible = false
                                K.isVisible = false
                                J.isVisible = false
                                u.isVisible = false
                                t.isVisible = false
                                F.isVisible = false
                                q.isVisible = false
                                z.isVisible = false
                                y.isVisible = false
                                bindItemInfo(item)
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // 更新详情失败时忽略
        }
    }

    companion object {
        /**
         * Log tag for this fragment's AppLog messages.
         */
        private const val TAG = "PreviewFragment"
    }
}

/*
 * Edits the text parts of a photo watermark: the device name or logo choice, target name,
 * location, signature with its font grid, and free text with AI generation. Every edit changes the
 * WaterMaskTextInfo held in viewModel.textInfoLiveData in place and then calls setTextInfo. The
 * observer then runs updateWaterMask, which redraws each section. Some sections fill in defaults
 * or resolve values and call setTextInfo again, and these passes stop once a value no longer
 * changes. Media and watermark parameters come from the parent fragment's
 * WaterMaskEditFragmentArgs, so this fragment only works inside such a parent. Signature fonts
 * come from a SignFontViewModel scoped to this fragment, and the font grid is built only once both
 * the font list and the measured grid width are known.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.databinding.FragmentWaterMaskEditDetailBinding
import com.belrorel.dwarflab.ui.fragment.dialog.BottomInputDialog
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle
import com.belrorel.dwarflab.ui.fragment.dialog.composition.createSpaceByDimen
import com.belrorel.dwarflab.ui.fragment.dialog.showEditTextDialog
import com.belrorel.dwarflab.ui.fragment.dialog.showToast
import com.belrorel.dwarflab.utils.addLengthFilter
import com.belrorel.dwarflab.utils.addSingleLineFilter
import com.belrorel.lib_base.base.BaseVMBFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import unnamed.CheckBoxHelper
import unnamed.CommonDialogTextHelper
import unnamed.DeviceSettings
import unnamed.DialogButtonHelper
import unnamed.NetworkChecker
import unnamed.ShowField
import unnamed.TextByteCounts
import unnamed.dismissDialogFragment
import unnamed.formatCoordinates
import unnamed.getCoordinates
import unnamed.getDeviceType
import unnamed.getTargetName
import unnamed.getTargetNames
import unnamed.horizontalPadding
import unnamed.reverseGeocode
import unnamed.rotateForever
import unnamed.setEnabledWithAlpha
import unnamed.tintColor
import com.belrorel.lib_base.BaseApp

/**
 * Builds on BaseVMBFragment with this layout; onViewModelReady wires the observers and initData
 * sets the input filters and schedules the grid measurement.
 */
class WaterMaskEditDetailFragment :
    BaseVMBFragment<WaterMaskVM, FragmentWaterMaskEditDetailBinding>(
        R.layout.fragment_water_mask_edit_detail
    ) {
    /**
     * Limit for the free text: applied as the etText length filter and the input dialog limit, and
     * shown as the denominator of the counter, whose numerator comes from
     * TextByteCounts.byteLength.
     */
    val textMaxLength = 210

    /**
     * Signature limit, used by the etSign filter, the signature input dialog and the signature
     * counter.
     */
    val signMaxLength = 36

    /**
     * Limit passed to the edit dialog for a custom location.
     */
    val customLocationMaxLength = 36

    /**
     * Limit passed to the edit dialog for a custom target name.
     */
    val targetNameMaxLength = 60

    // Shared with the parent fragment when there is one
    override val viewModel: WaterMaskVM by viewModels({ parentFragment ?: this })

    /**
     * Scoped to this fragment, unlike viewModel; it supplies the font list and the selected-font
     * updates.
     */
    val signFontViewModel by viewModels<SignFontViewModel>()

    /**
     * Holds the latest location resolution so that a new refresh cancels the old one and a slow
     * stale result cannot overwrite a newer one.
     */
    var locationJob: Job? = null

    /**
     * The navigation arguments are read once here and captured by the click handlers and by the
     * text info observer.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        val mediaItem = getMediaItem()
        val extensionInfo = getExtensionInfo()
        initClick(extensionInfo, mediaItem)

        // The default font entry is set before the font list is observed, using the on-surface
        // tint and a label string.
        signFontViewModel.setDefaultFont(requireContext().tintColor(R.color.dl_color_on_surface), getString(R.string.album_266))
        signFontViewModel.getFontListLive().observe(viewLifecycleOwner) {
            setupFontRecyclerView(it)
        }
        // Every emission redraws all sections, including emissions caused by setTextInfo calls
        // made inside the update methods.
        viewModel.textInfoLiveData.observe(viewLifecycleOwner) {
            updateWaterMask(it, extensionInfo, mediaItem)
        }
        // An AI result resets the loading spinner and re-enables the button whether it succeeded
        // or not; a blank result only shows a toast, and any other result replaces the text and is
        // republished.
        mViewModel.contentLiveData.observe(viewLifecycleOwner) {
            binding.ivAiGenerate.clearAnimation()
            binding.ivAiGenerate.setImageResource(R.drawable.icon_function_postprocessing_watermark_text)
            binding.llAiGenerate.setEnabledWithAlpha(true)
            binding.tvAiGenerate.setText(R.string.album_170)
            if (it.isNullOrBlank()) {
                requireActivity().showToast(R.string.settings_log_33)
            } else {
                getCurrentWaterMaskTextInfo()?.let { info ->
                    info.text = it
                    viewModel.setTextInfo()
                }
            }
        }
    }

    /**
     * Runs the one-time view setup.
     */
    override fun initData() {
        applyHorizontalGradient()
        binding.etText.addSingleLineFilter()
        binding.etText.addLengthFilter(textMaxLength)
        binding.etSign.addLengthFilter(signMaxLength)
        // With no item animator, notifyItemChanged on font rows updates them without the default
        // change animation.
        binding.rcvSignFont.itemAnimator = null
        // Posted so the grid width is read after the first layout pass.
        binding.rcvSignFont.post(::scrollToCurrentTextPosition)
    }

    /**
     * Picks the grid span count from the measured width, installs a GridLayoutManager and rebuilds
     * the font adapter with that count as its collapsed size.
     */
    fun scrollToCurrentTextPosition() {
        fun updateSpanCount() {
            val itemWidth = 128
            val density = BaseApp.appContext.resources.displayMetrics.density
            // The 128 dp item width becomes pixels. At density 3.0 that is 128*3+0.5 = 384.5,
            // truncated to 384 px.
            val calcItemWidth = (itemWidth * density + 0.5f).toInt()
            val rcvWidth =
                binding.rcvRoot.width - binding.rcvRoot.horizontalPadding() - binding.rcvSignFont.horizontalPadding()
            // Rounded rather than floored, and at least 1. For example, 1000 px of usable width /
            // 384 = 2.6 gives 3 columns, and a width of 0 or less gives 1.
            val spanCount =
                (rcvWidth / calcItemWidth.toFloat()).roundToInt().coerceAtLeast(1)

            val layoutManager = GridLayoutManager(requireContext(), spanCount)
            binding.rcvSignFont.layoutManager = layoutManager
            setupFontRecyclerView(unExpandCount = spanCount)
        }

        // A width of 0 means the root has not been laid out yet, so the measurement waits one more
        // posted frame.
        if (binding.rcvRoot.width == 0) {
            binding.rcvRoot.post {
                updateSpanCount()
            }
            return
        }
        updateSpanCount()
    }


    /**
     * requireParentFragment throws when there is no parent, so these getters are only valid while
     * the fragment is attached under one.
     */
    fun getMediaItem(): MediaItemInfo? {
        return WaterMaskEditFragmentArgs.fromBundle(requireParentFragment().requireArguments()).mediaItem
    }

    fun getExtensionInfo(): ImageExtensionInfo? {
        return WaterMaskEditFragmentArgs.fromBundle(requireParentFragment().requireArguments()).waterParam
    }

    /**
     * Returns the object held by the LiveData itself, so callers change shared state directly and
     * must call setTextInfo to publish the change.
     */
    fun getCurrentWaterMaskTextInfo(): WaterMaskTextInfo? {
        return viewModel.textInfoLiveData.value
    }

    fun getCurrentWaterMaskInfo(): WaterMaskInfo? {
        return getCurrentWaterMaskTextInfo()?.waterMaskInfo
    }

    /**
     * Returns 0 when the parent is not a WaterMaskEditFragment; the value limits the height of the
     * selection dialogs.
     */
    private fun getParentPanelHeight(): Int {
        val fragment = parentFragment as? WaterMaskEditFragment ?: return 0
        return fragment.sheetContentHeight()
    }

    fun initClick(waterParam: ImageExtensionInfo?, mediaItem: MediaItemInfo?) {
        // The device name and the logo are mutually exclusive choices. Tapping the one already
        // selected does nothing, which avoids a redundant republish.
        binding.llDeviceName.setOnClickListener {
            getCurrentWaterMaskInfo()?.let { info ->
                if (!info.selectDeviceName) {
                    info.selectDeviceName = true
                    info.selectDwarflabLogo = false
                    viewModel.setTextInfo()
                }
            }
        }
        binding.ivDwarflabLogo.setOnClickListener {
            getCurrentWaterMaskInfo()?.let { info ->
                if (!info.selectDwarflabLogo) {
                    info.selectDeviceName = false
                    info.selectDwarflabLogo = true
                    viewModel.setTextInfo()
                }
            }
        }

        binding.llTargetName.setOnClickListener {
            showTargetNameSelectDialog(waterParam, mediaItem)
        }

        binding.llLocation.setOnClickListener {
            showLocationSelectDialog(waterParam, mediaItem)
        }

        // The dialog opens with the current signature text and writes back only a changed value.
        binding.llSign.setOnClickListener {
            BottomInputDialog.show(
                childFragmentManager,
                binding.etSign.text.toString(),
                getString(R.string.album_165),
                signMaxLength,
                true,
            ) { text, _ ->
                getCurrentWaterMaskInfo()?.let {
                    if (it.customSign != text) {
                        it.customSign = text
                        viewModel.setTextInfo()
                    }
                }
            }
        }

        // Flips the adapter's expanded state; nothing happens until setupFontRecyclerView has
        // installed a WaterMaskFontAdapter.
        binding.llExpandSign.setOnClickListener {
            val adapter = binding.rcvSignFont.adapter
            val fontExpand =
                (adapter as? WaterMaskFontAdapter)?.isExpanded?.value == true
            (adapter as? WaterMaskFontAdapter)?.setExpanded(!fontExpand)
        }

        // Runs only when a target name exists. The button stays disabled with a spinning icon
        // until contentLiveData emits and the observer restores it.
        binding.llAiGenerate.setOnClickListener {
            getCurrentWaterMaskTextInfo()?.targetName?.let { targetName ->
                binding.llAiGenerate.setEnabledWithAlpha(false)
                binding.ivAiGenerate.setImageResource(R.drawable.icon_loader_water_mask)
                binding.ivAiGenerate.rotateForever(2000L)
                mViewModel.generateAiText(targetName)
            }
        }

        // Same flow as the signature dialog, but for the free text and its limit.
        binding.llTextContent.setOnClickListener {
            BottomInputDialog.show(
                childFragmentManager,
                binding.etText.text.toString(),
                getString(R.string.album_268),
                textMaxLength,
                true,
            ) { text, _ ->
                getCurrentWaterMaskTextInfo()?.let {
                    if (it.text != text) {
                        it.text = text
                        viewModel.setTextInfo()
                    }
                }
            }
        }
    }

    /**
     * Returns early when there is no view or no data, and also when the style name does not
     * resolve, in which case no section is touched.
     */
    fun updateWaterMask(
        data: WaterMaskTextInfo?,
        waterParam: ImageExtensionInfo?,
        mediaItem: MediaItemInfo?,
    ) {
        if (view == null) {
            return
        }
        data ?: return
        val style = WaterMaskStyle.fromName(data.styleName) ?: return
        updateDeviceInfo(style, data, waterParam, mediaItem)
        updateTargetName(style, data, waterParam, mediaItem)
        updateLocation(style, data, waterParam, mediaItem)
        updateSign(style, data, waterParam, mediaItem)
        updateText(style, data, waterParam, mediaItem)
    }

    fun updateDeviceInfo(
        style: WaterMaskStyle,
        data: WaterMaskTextInfo,
        waterParam: ImageExtensionInfo?,
        mediaItem: MediaItemInfo?,
    ) {
        val visible = style.canEdit(ShowField.DeviceInfo)
        // The section is shown if the style allows either the device name or the logo.
        val logoVisible = visible || style.canEdit(ShowField.DwarflabLogo)
        binding.llDeviceInfoTitle.isVisible = logoVisible
        binding.llDeviceInfo.isVisible = logoVisible
        if (logoVisible) {
            binding.llDeviceName.isSelected = data.waterMaskInfo.selectDeviceName
            binding.ivDwarflabLogo.isSelected = data.waterMaskInfo.selectDwarflabLogo
            val deviceType = getDeviceType(waterParam, mediaItem)
            deviceType?.let {
                binding.tvDeviceName.setText(it.nameResId)
                binding.ivDeviceLogo.setImageResource(it.waterMaskLogo)
            }
            // The device name row is hidden when no device type can be found for this media.
            binding.llDeviceName.isVisible = deviceType != null
            // The spacer is only shown when both the device name and the logo are visible
            binding.deviceSpace.isVisible = binding.llDeviceName.isVisible && binding.ivDwarflabLogo.isVisible
        }
    }

    fun updateLocation(
        style: WaterMaskStyle,
        data: WaterMaskTextInfo,
        waterParam: ImageExtensionInfo?,
        mediaItem: MediaItemInfo?,
    ) {
        val visible = style.canEdit(ShowField.Location)
        binding.llLocation.isVisible = visible
        if (!visible) {
            return
        }
        // Shows the last resolved value right away, then resolves it again in the background for
        // the current location type.
        binding.tvLocation.text = data.location
        updateLocationContent(data, waterParam, mediaItem)
    }

    fun updateTargetName(
        style: WaterMaskStyle,
        data: WaterMaskTextInfo,
        waterParam: ImageExtensionInfo?,
        mediaItem: MediaItemInfo?,
    ) {
        val visible = style.canEdit(ShowField.TargetName)
        binding.llTargetName.isVisible = visible
        if (!visible) {
            return
        }
        binding.tvTargetName.text = data.targetName
        // A name that is not blank is kept as is. Only a blank name is filled from getTargetName,
        // and only for a name that is not custom.
        if (!data.targetName.isNullOrBlank()) {
            return
        }
        val rule = getTargetName(waterParam, mediaItem)
        // The inequality check stops the loop. If getTargetName returns null while targetName is
        // null, nothing is republished; otherwise the second pass finds the name filled and
        // returns early.
        if (rule != data.targetName && !data.isCustom) {
            data.targetName = rule
            viewModel.setTextInfo()
        }
    }

    fun updateSign(
        style: WaterMaskStyle,
        data: WaterMaskTextInfo,
        waterParam: ImageExtensionInfo?,
        mediaItem: MediaItemInfo?,
    ) {
        val visible = style.canEdit(ShowField.Sign)
        binding.llSign.isVisible = visible
        binding.rcvSignFont.isVisible = visible
        binding.llExpandSign.isVisible = visible
        if (!visible) {
            return
        }
        val customSign = data.waterMaskInfo.customSign
        binding.etSign.setText(customSign)
        val customSignCustomText =
            "${TextByteCounts.byteLength(customSign.orEmpty())}/${signMaxLength}"
        binding.tvSignCount.text = customSignCustomText
        // Only a null signature gets the default string and is republished. An empty string set by
        // the user stays empty.
        if (customSign == null) {
            data.waterMaskInfo.customSign = getString(R.string.album_267)
            viewModel.setTextInfo()
        }
    }

    fun updateText(
        style: WaterMaskStyle,
        data: WaterMaskTextInfo,
        waterParam: ImageExtensionInfo?,
        mediaItem: MediaItemInfo?,
    ) {
        val visible = style.canEdit(ShowField.Text)
        binding.llTextTitle.isVisible = visible
        binding.llTextContent.isVisible = visible
        binding.llAiGenerate.isVisible = visible
        if (!visible) {
            return
        }
        val text = data.text
        binding.etText.setText(text)
        // Shows the byte count against the text limit, for example "12/210".
        val customText =
            "${TextByteCounts.byteLength(text.orEmpty())}/${textMaxLength}"
        binding.tvTextCount.text = customText
    }

    fun showLocationSelectDialog(
        waterParam: ImageExtensionInfo?,
        mediaItem: MediaItemInfo?,
    ) {
        val currentInfo = getCurrentWaterMaskInfo() ?: return
        val currentWaterMaskTextInfo = getCurrentWaterMaskTextInfo() ?: return
        val coordinates = getCoordinates(waterParam, mediaItem)
        // Location and Address need coordinates. Without them the dialog preselects NotDisplay
        // even if the stored type still says otherwise.
        val selectText = if (coordinates == null &&
            (currentInfo.locationType == WaterMaskInfo.LocationType.Location
                    || currentInfo.locationType == WaterMaskInfo.LocationType.Address)
        ) {
            getString(WaterMaskInfo.LocationType.NotDisplay.titleRes)
        } else {
            getString(currentInfo.locationType.titleRes)
        }

        // Rows are matched by title string, and selectIndex stays 0 if no title matches.
        var selectIndex = 0
        val items = WaterMaskInfo.LocationType.entries.mapIndexed { index, locationType ->
            val itemTitle = getString(locationType.titleRes)
            if (itemTitle == selectText) {
                selectIndex = index
            }
            // Only the Custom row shows a hint, which is the last custom location entered.
            val hint = if (locationType == WaterMaskInfo.LocationType.Custom) {
                currentInfo.customLocation
            } else {
                null
            }
            return@mapIndexed SelectTextListFragment.ItemInfo(itemTitle, hint)
        }
        SelectTextListFragment.show(
            fragment = this,
            title = getString(R.string.album_249),
            current = selectIndex,
            list = items,
            enableList = WaterMaskInfo.LocationType.entries.map {
                when (it) {
                    WaterMaskInfo.LocationType.Location, WaterMaskInfo.LocationType.Address -> {
                        coordinates != null
                    }

                    else -> true
                }
            },
            maxDialogHeight = getParentPanelHeight(),
        ) { fragment, info, _ ->
            fragment.dismissDialogFragment()
            // The chosen row is mapped back to a type through its title text.
            val type = requireContext().let {
                WaterMaskInfo.LocationType.fromTitle(info?.text, it)
            }
            when (type) {
                WaterMaskInfo.LocationType.Custom -> {
                    requireActivity().showEditTextDialog(
                        title = getString(R.string.album_250),
                        hint = info?.hint,
                        rightButtonText = getString(R.string.album_264),
                        maxLength = customLocationMaxLength,
                        canCancel = false,
                    ) {
                        // Blank input is ignored, as is the same custom text while the type is
                        // already Custom. Otherwise location is cleared and republished. The next
                        // pass resolves Custom to customLocation, which differs from null, so it
                        // republishes once more with the new text.
                        if (!(it.isBlank() || (it == currentInfo.customLocation && currentInfo.locationType == type))) {
                            currentWaterMaskTextInfo.location = null
                            currentInfo.customLocation = it
                            currentInfo.locationTypeName = type.name
                            viewModel.setTextInfo()
                        }
                    }
                }

                WaterMaskInfo.LocationType.Location,
                WaterMaskInfo.LocationType.Address,
                WaterMaskInfo.LocationType.NotDisplay -> {
                    // Choosing the current type again does nothing; a new type clears the old
                    // location so that updateLocationContent fills it in.
                    if (currentInfo.locationType != type) {
                        currentWaterMaskTextInfo.location = null
                        currentInfo.locationTypeName = type.name
                        viewModel.setTextInfo()
                    }
                }
            }
        }
    }

    /**
     * Runs in the view lifecycle scope, so the work is dropped when the view is destroyed, and any
     * earlier run is cancelled first.
     */
    fun updateLocationContent(
        data: WaterMaskTextInfo,
        waterParam: ImageExtensionInfo?,
        mediaItem: MediaItemInfo?,
    ) {
        locationJob?.cancel()
        locationJob = viewLifecycleOwner.lifecycleScope.launch {
            val exposureCoordinates =
                getCoordinates(
                    waterParam, mediaItem
                )
            val resultLocation = when (data.waterMaskInfo.locationType) {
                // The coordinates are shown formatted. If formatting gives nothing, the stored
                // type falls back to NotDisplay.
                WaterMaskInfo.LocationType.Location -> {
                    formatCoordinates(exposureCoordinates).also {
                        if (it.isNullOrBlank()) {
                            data.waterMaskInfo.locationTypeName =
                                WaterMaskInfo.LocationType.NotDisplay.name
                        }
                    }
                }

                // The coordinates are turned into an address by reverse geocoding, with the same
                // fallback to NotDisplay when the result is blank.
                WaterMaskInfo.LocationType.Address -> {
                    reverseGeocode(exposureCoordinates).also {
                        if (it.isNullOrBlank()) {
                            data.waterMaskInfo.locationTypeName =
                                WaterMaskInfo.LocationType.NotDisplay.name
                        }
                    }
                }

                WaterMaskInfo.LocationType.NotDisplay -> {
                    null
                }

                WaterMaskInfo.LocationType.Custom -> {
                    data.waterMaskInfo.customLocation
                }
            }
            // Publishing only on change ends the cycle. setTextInfo triggers updateWaterMask,
            // which runs this again with the same inputs, gets the same result and stops.
            if (data.location != resultLocation) {
                data.location = resultLocation
                viewModel.setTextInfo()
            }
        }
    }

    fun showTargetNameSelectDialog(
        waterParam: ImageExtensionInfo?,
        mediaItem: MediaItemInfo?,
    ) {
        // The options are the candidate names for this media plus a template entry that stands for
        // a custom name.
        val currentInfo = getCurrentWaterMaskTextInfo() ?: return
        val items =
            getTargetNames(waterParam, mediaItem).toMutableList()
        val template = getString(R.string.template_6)
        items += template
        val currentTargetNameText =
            if (currentInfo.isCustom || currentInfo.targetName !in items) {
                template
            } else {
                currentInfo.targetName
            }


        var selectIndex = 0
        val selectItems = items.mapIndexed { index, value ->
            if (currentTargetNameText == value) {
                selectIndex = index
            }
            // Only the template row shows a hint, which is the last custom name entered.
            val hint = if (template == value) {
                currentInfo.customTargetName
            } else {
                null
            }
            return@mapIndexed SelectTextListFragment.ItemInfo(value, hint)
        }
        SelectTextListFragment.show(
            fragment = this,
            title = getString(R.string.album_248),
            current = selectIndex,
            list = selectItems,
            maxDialogHeight = getParentPanelHeight(),
        ) { fragment, info, _ ->
            fragment.dismissDialogFragment()
            if (info?.text == template) {
                requireActivity().showEditTextDialog(
                    title = getString(R.string.album_248),
                    hint = info?.hint,
                    rightButtonText = getString(R.string.album_263),
                    maxLength = targetNameMaxLength,
                    canCancel = false,
                ) {
                    // Blank input is ignored, as is re-entering the current custom name. Otherwise
                    // the name is stored both as the active name and as the remembered custom
                    // name.
                    if (!(it.isBlank() || (it == currentInfo.targetName && currentInfo.isCustom))) {
                        currentInfo.isCustom = true
                        currentInfo.targetName = it
                        currentInfo.customTargetName = it
                        viewModel.setTextInfo()
                    }
                }
            } else {
                // A regular candidate is applied if the name was custom or differs, and isCustom
                // is cleared. customTargetName is kept for the hint.
                if (currentInfo.isCustom ||
                    currentInfo.targetName != info?.text
                ) {
                    currentInfo.isCustom = false
                    currentInfo.targetName = info?.text
                    viewModel.setTextInfo()
                }
            }
        }
    }

    /**
     * Called from two places: the font list observer passes the list, and updateSpanCount passes
     * the span count. Each default fills the other argument, so the grid is built by whichever
     * call comes after both are available.
     */
    fun setupFontRecyclerView(
        fontList: List<WaterMaskFontAdapter.FontItem>? = signFontViewModel.getFontListLive().value,
        unExpandCount: Int? = (binding.rcvSignFont.layoutManager as? GridLayoutManager)?.spanCount,
    ) {
        if (fontList.isNullOrEmpty()) return
        unExpandCount ?: return
        val mWaterMaskInfo = getCurrentWaterMaskInfo()
        // Inside with, this is the stored font name. Every item with that name is marked selected;
        // if none matches, for example when no name is stored, the last font is selected.
        with(mWaterMaskInfo?.signFontName) {
            var downloadIndex = -1
            fontList.forEachIndexed { index, info ->
                info.selected = info.fontName == this
                if (info.selected) {
                    downloadIndex = index
                }
            }

            if (downloadIndex == -1) {
                fontList.lastOrNull()?.selected = true
            }
        }
        // Each call installs a new adapter that uses the span count as its collapsed item count.
        val adapter = WaterMaskFontAdapter(fontList, unExpandCount)
        binding.rcvSignFont.adapter = adapter
        // The expand row switches between its two labels and arrow icons to match the adapter's
        // expanded state.
        adapter.isExpanded.observe(viewLifecycleOwner) {
            if (it) {
                binding.tvExpandSign.setText(R.string.album_254)
                binding.ivExpandSign.setImageResource(R.drawable.icon_action_arrow_up)
            } else {
                binding.tvExpandSign.setText(R.string.album_253)
                binding.ivExpandSign.setImageResource(R.drawable.icon_action_arrow_down_20)
            }
        }

        // Redraws only the rows equal to the updated font, such as a download progress change, and
        // shows a toast when that font's download failed.
        signFontViewModel.getSelectedFontLive().observe(viewLifecycleOwner) { newInfo ->
            adapter.items.toList().forEachIndexed { index, info ->
                if (info == newInfo) {
                    adapter.notifyItemChanged(index)
                }
            }
            if (newInfo?.downloadProgress == WaterMaskFontAdapter.DownloadState.Error) {
                requireActivity().showToast(R.string.album_259)
            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val info = adapter.getItem(position) as WaterMaskFontAdapter.FontItem? ?: return@setOnItemClickListener
            // Before selecting a font that is not downloaded on a mobile connection, a
            // confirmation is shown, but only while the hint setting is on.
            if (info.downloadProgress != WaterMaskFontAdapter.DownloadState.Downloaded &&
                NetworkChecker.isMobileConnected(requireContext()) &&
                DeviceSettings.isDownloadWaterMaskHint
            ) {
                // The tag check keeps repeated taps from stacking a second confirmation dialog.
                if (childFragmentManager.findFragmentByTag("downloadWaterMaskFontHint") is DialogFragment) {
                    return@setOnItemClickListener
                }
                val dialog = CommonDialog.newInstance()
                CommonDialogTextHelper.createTextComposition(dialog, getString(R.string.album_258), false)
                dialog.createSpaceByDimen(R.dimen.dl_gap_level_16)
                var isChecked = false
                CheckBoxHelper.createCheckBoxComposition(dialog, getString(R.string.album_39), isChecked) {
                    isChecked = it
                }
                dialog.createSpaceByDimen(R.dimen.dl_gap_level_16)
                DialogButtonHelper.createTwoButtonComposition(
                    dialog,
                    getString(R.string.action_7),
                    ButtonStyle.SurfaceHighWithOnSurfaceVariant,
                    { d: CommonDialog ->
                        d.dismiss()
                    },
                    getString(R.string.album_260),
                    ButtonStyle.SurfaceHighWithPrimary,
                    { d: CommonDialog ->
                        d.dismiss()
                        // Ticking the checkbox and confirming turns the hint off, so later taps go
                        // straight to selectItem. Cancelling leaves the setting unchanged.
                        if (isChecked) {
                            DeviceSettings.isDownloadWaterMaskHint = !isChecked
                        }
                        selectItem(adapter, position, info)
                    },
                )
                dialog.show(childFragmentManager, "downloadWaterMaskFontHint")
            } else {
                selectItem(adapter, position, info)
            }
        }
    }

    /**
     * Enforces single selection: only rows whose state actually changes are redrawn. The chosen
     * font is then passed to signFontViewModel together with the shared view model.
     */
    private fun selectItem(
        adapter: BaseQuickAdapter<*, *>,
        position: Int,
        info: WaterMaskFontAdapter.FontItem,
    ) {
        adapter.items.forEachIndexed { index, item ->
            item as WaterMaskFontAdapter.FontItem
            val selected = item.selected
            if (position != index) {
                if (selected) {
                    item.selected = false
                    adapter.notifyItemChanged(index)
                }
            } else if (!selected) {
                item.selected = true
                adapter.notifyItemChanged(index)
            }
        }
        signFontViewModel.selectFont(info, viewModel)
    }

    /**
     * Paints the AI label with a left-to-right gradient as wide as the label text measured at that
     * moment; CLAMP keeps the end colours past that width.
     */
    private fun applyHorizontalGradient() {
        val textView = binding.tvAiGenerate
        val textWidth = textView.paint.measureText(textView.text.toString())
        val shader = LinearGradient(
            0f, 0f, textWidth, 0f,
            intArrayOf(
                requireActivity().tintColor(R.color.dl_color_ai_gradient_startpoint),
                requireActivity().tintColor(R.color.dl_color_ai_gradient_endpoint),
            ),
            null, Shader.TileMode.CLAMP
        )

        textView.paint.setShader(shader)
        textView.invalidate()
    }
}

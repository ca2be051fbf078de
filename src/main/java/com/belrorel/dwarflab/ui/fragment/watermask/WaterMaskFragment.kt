/*
 * Lets the user lay an information watermark over an image, choose between two layouts and JPG or
 * PNG output, then save the composited bitmap and move on to sharing it. initViews reads the
 * navigation arguments, either a MediaItemInfo or an ImageExtensionInfo, along with any stored
 * WatermarkInfo, and fills the binding's text fields. bindInfoFields then runs last, so each field
 * seeds infoValues and reports later edits and visibility changes to updateWatermarkText, which
 * rebuilds every line of binding.D from that cache. ViewModel LiveData drive the rest:
 * bitmapLiveData shows the image, and savedPathLiveData persists the chosen settings and navigates
 * to the share destination. Tapping binding.v renders binding.D onto the bitmap, and saveBitmap
 * asks for storage permission before handing the result to the view model.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.watermark.WatermarkInfo
import com.belrorel.dwarflab.data.bean.watermark.WatermarkTarget
import com.belrorel.dwarflab.databinding.FragmentWatermarkBinding
import com.belrorel.dwarflab.ui.activity.main.MainViewModel
import com.belrorel.dwarflab.ui.adapter.WaterMaskLayoutAdapter
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.StatusHUDDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.widget.FixedFontTextView
import com.belrorel.dwarflab.ui.widget.watermask.OnWaterMaskContentEditCallback
import com.belrorel.dwarflab.ui.widget.watermask.OnWaterMaskSignEditCallback
import com.belrorel.dwarflab.ui.widget.watermask.WaterMaskText
import com.belrorel.lib_base.base.BaseVMBFragment
import com.google.android.material.tabs.TabLayout
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Objects
import kotlinx.coroutines.launch
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.getFilterName
import unnamed.GsonHolder
import unnamed.InputMethodHelper
import unnamed.formatDecimal
import com.belrorel.dwarflab.utils.ToastUtils
import unnamed.PermissionDescriptions
import unnamed.ResourceHelper
import unnamed.SnackbarHelper
import unnamed.TimeUtils
import unnamed.allGranted
import unnamed.anyDoNotAskAgain
import unnamed.filterNotGranted
import unnamed.getStoragePermissions
import unnamed.openPermissionSettings
import unnamed.requestPermissions
import kotlin.math.roundToInt
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
/**
 * The fields below belong to the fragment instance, not to its view, so they keep their values
 * while the view is recreated. initViews reapplies tabPosition and selectedInfoTab to the new
 * views.
 */
class WaterMaskFragment:  BaseVMBFragment<WaterMaskVM, FragmentWatermarkBinding>(R.layout.fragment_watermark) {
    private val logTag = "WaterMaskFragment"

    /**
     * Set from the binding.l tab listener. Position 1 shows binding.j and position 0 shows
     * binding.z.
     */
    private var tabPosition = 0 // 0: 信息, 1: 版式
    private var selectedInfoTab: Int = 0
    /**
     * True only when the second layout is chosen. updateWatermarkText reads it to pick colours and
     * background, updateLayoutConstraints reads it to attach binding.D, and onSaveAndNavigate
     * stores it as layout 1 or 0.
     */
    private var borderStyle = false
    /**
     * Any value other than 0 makes saveBitmap compress as PNG. The value is also passed to the
     * format popup as its current selection.
     */
    private var mediaType: Int = 0 // 0: JPG, 1: PNG

    /**
     * The order of these titles fixes the tab indexes that tabPosition and the tab listener
     * compare against.
     */
    private val tabTitleIds = listOf(R.string.album_152, R.string.album_153)
    /**
     * Adapter position 1 means the border layout, because the click handler calls
     * setBorderStyle(position == 1). The stored layout number is passed to the adapter as its
     * initial selection.
     */
    private val watermarkTargets = listOf(
        WatermarkTarget(R.string.album_167, R.drawable.img_watermark_layout_picture),
        WatermarkTarget(R.string.album_168, R.drawable.img_watermark_layout_border_style),
    )

    /**
     * The popup reports the index of the chosen entry as the media type, so this order must match
     * mediaType, where 0 is JPG.
     */
    private val mediaFormats = listOf("JPG", "PNG")
    private var formatPopup: MaskFormatPopupWindow? = null
    private val paint = Paint()
    private val backgroundPaint = Paint()

    /**
     * Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
     * downloadStateLive must emit non-null values, because the !! throws on null.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()

        mainViewModel.downloadStateLive.observe(viewLifecycleOwner) {
            setParamGroupVisible(it!!)
        }
        // Each emitted Int is used by onEditLayoutChanged as both a spacer height and a scroll
        // offset.
        mainViewModel.getDataLive().observe(viewLifecycleOwner) {
            onEditLayoutChanged(it)
        }
        viewModel.apply {
            contentLiveData.observe(viewLifecycleOwner) {
                onSignInfoChanged(it)
            }
            // A non-empty saved path leads to storing the settings and navigating to the share
            // destination. resultLiveData only re-enables generation and shows a snackbar.
            savedPathLiveData.observe(viewLifecycleOwner) {
                onSaveAndNavigate(it)
            }

            bitmapLiveData.observe(viewLifecycleOwner) {
                updateWatermarkImage(it)
            }

            resultLiveData.observe(viewLifecycleOwner) {
                onExportDone(it)
            }
        }
    }

    /**
     * Taken from the host activity's ViewModelProvider, so it is shared with other fragments of
     * the same activity. The cast requires the fragment to be attached to a FragmentActivity when
     * this is first read.
     */
    private val mainViewModel by lazy {
        ViewModelProvider(context as FragmentActivity).get(MainViewModel::class.java)
    }

    /**
     * One lazily created instance. saveBitmap shows it as a loading indicator and
     * onSaveAndNavigate dismisses it.
     */
    private val statusDialog by lazy { StatusHUDDialog.createInstance() }
    /**
     * The compress format is fixed from mediaType before the permission request, so a format
     * change made while the request is pending does not affect this save.
     */
    private fun saveBitmap(resultBitmap: Bitmap) {
        val format = if (mediaType == 0) Bitmap.CompressFormat.JPEG else Bitmap.CompressFormat.PNG
        val title = ResourceHelper.getString(requireContext(), R.string.profile_63)
        val desc = ResourceHelper.getString(requireContext(), R.string.ios_permission_6)
        requireActivity().requestPermissions(
            getStoragePermissions(),
            PermissionDescriptions.createPermissionDescription(title, desc)
        ) { results ->
            if (results.allGranted()) {
                viewModel.saveBitmap(resultBitmap, format)
                statusDialog.showLoading(childFragmentManager, "")
            } else if (results.anyDoNotAskAgain()) {
                ToastUtils.show(requireContext(), desc)
                requireActivity().openPermissionSettings(results.filterNotGranted())
            } else {
                SnackbarHelper.showIndefiniteSnackbarWithOffset(
                    requireContext(),
                    requireView(),
                    ResourceHelper.getString(requireContext(), R.string.camera_astro_63),
                )
            }
        }
    }

    private fun setMediaType(type: Int) {
        mediaType = type
    }

    /**
     * Holds the last text reported for each InfoField, where null means the field is absent or
     * hidden. updateWatermarkText compares against it to skip redundant rebuilds and reads every
     * line from it.
     */
    private val infoValues = HashMap<InfoField, String?>()
    private val handler = Handler()

    /**
     * Filled from annoInfoObj.mainTarget, falling back to astroTargetName or target. Whether it is
     * empty decides if the exposure text gets a leading " | ".
     */
    private var targetName:String? = ""

    /**
     * Calls updateLayoutConstraints first, which also rebuilds the watermark, then restyles the
     * binding views. With isBorder the light colour variants are used and without it the dark
     * ones, except that binding.x always gets dl_color_on_surface_dark.
     */
    private fun setBorderStyle(isBorder: Boolean) {
        val binding = binding
        borderStyle = isBorder
        updateLayoutConstraints()
        if (isBorder) {
            binding.d.setBackgroundColor(
                resources.getColor(
                    R.color.dl_color_surface_bright_light
                )
            )

        } else {
            val gradient = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(0, -0x1000000)  // 透明 → 黑色
            )
            binding.d.background = gradient
        }
        binding.t.setTextColor(
            resources.getColor(
                if (isBorder) R.color.dl_color_on_surface_variant_light else R.color.dl_color_on_surface_variant_dark
            )
        )
        binding.u.setTextColor(
            resources.getColor(
                if (isBorder) R.color.dl_color_on_surface_variant_light else R.color.dl_color_on_surface_variant_dark
            )
        )
        binding.p.setTextColor(
            resources.getColor(
                if (isBorder) R.color.dl_color_on_surface_variant_light else R.color.dl_color_on_surface_variant_dark
            )
        )
        binding.s.setTextColor(
            resources.getColor(
                if (isBorder) R.color.dl_color_on_surface_variant_light else R.color.dl_color_on_surface_variant_dark
            )
        )
        binding.r.setTextColor(
            resources.getColor(
                if (isBorder) R.color.dl_color_on_surface_variant_light else R.color.dl_color_on_surface_variant_dark
            )
        )
        binding.n.setTextColor(
            resources.getColor(
                if (isBorder) R.color.dl_color_on_surface_variant_light else R.color.dl_color_on_surface_variant_dark
            )
        )
        binding.x.setTextColor(
            resources.getColor(
                R.color.dl_color_on_surface_dark
            )
        )
        binding.q.setTextColor(
            resources.getColor(
                if (isBorder) R.color.dl_color_on_surface_light else R.color.dl_color_on_surface_dark
            )
        )
        binding.y.setTextColor(
            resources.getColor(
                if (isBorder) R.color.dl_color_on_surface_light else R.color.dl_color_on_surface_dark
            )
        )
        binding.o.setTextColor(
            resources.getColor(
                if (isBorder) R.color.dl_color_on_surface_light else R.color.dl_color_on_surface_dark
            )
        )
        binding.m.setTextColor(
            resources.getColor(
                if (isBorder) R.color.dl_color_on_surface_variant_light else R.color.dl_color_on_surface_variant_dark
            )
        )

        // If binding.d does not have ConstraintLayout params, the method returns here and the
        // padding of binding.B below is left unchanged.
        val params = binding.d.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // In border mode binding.d is placed below binding.h and pinned to the parent bottom.
        // Otherwise only topToBottom is cleared, and bottomToBottom keeps whatever value it had.
        if (isBorder) {
            params.topToBottom = binding.h.id // 设置 topToBottom = targetId
            params.bottomToBottom =
                ConstraintLayout.LayoutParams.PARENT_ID // 设置 bottomToBottom = 0
        } else {
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET // 取消 topToBottom
        }

        // Reassigning layoutParams is what makes the changed constraints take effect.
        binding.d.layoutParams = params


        if (isBorder) {
            // Converts 30 dp to pixels, rounding half up. At a density of 3.0 this is 90 + 0.5 =
            // 90.5, truncated to 90 px.
            val height = (30 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
            binding.B.setPadding(0, 0, 0, height)
        } else {
            binding.B.setPadding(0, 0, 0, 0)
        }

    }

    /**
     * The value comes from downloadStateLive, which holds a stored baseInfoId or 0. Case 1 hides
     * binding.t, u, p, s and r, shows binding.n and leaves binding.q as it was. Case 2 hides those
     * five and binding.n and shows binding.q. Case 3 hides all seven. Any other value, including
     * 0, shows all seven. Bound fields that are FixedFontTextView report null when hidden, which
     * drops them from the watermark.
     */
    fun setParamGroupVisible(type: Int) {
        val binding = binding
        when (type) {
            1 -> {
                binding.t.visibility =View.GONE
                binding.u.visibility =View.GONE
                binding.p.visibility =View.GONE
                binding.s.visibility =View.GONE
                binding.r.visibility =View.GONE

                binding.p.visibility = View.GONE
                binding.r.visibility = View.GONE

                binding.n.visibility = View.VISIBLE
            }
            2 -> {
                binding.t.visibility = View.GONE
                binding.u.visibility = View.GONE
                binding.p.visibility = View.GONE
                binding.s.visibility = View.GONE
                binding.r.visibility = View.GONE

                binding.q.visibility = View.VISIBLE
                binding.n.visibility = View.GONE
            }
            3 -> {
                binding.t.visibility = View.GONE
                binding.u.visibility = View.GONE
                binding.p.visibility = View.GONE
                binding.s.visibility = View.GONE
                binding.r.visibility = View.GONE

                binding.q.visibility = View.GONE
                binding.n.visibility = View.GONE
            }
            else -> {
                binding.t.visibility = View.VISIBLE
                binding.u.visibility = View.VISIBLE
                binding.p.visibility = View.VISIBLE
                binding.s.visibility = View.VISIBLE
                binding.r.visibility = View.VISIBLE

                binding.q.visibility = View.VISIBLE
                binding.n.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Separators depend on which earlier parts are non-empty. For exp "10", gain "80" and a
     * filter, the texts are "10s", " | 80" and " | " plus the filter name. With exp null they
     * become "", "80" and " | " plus the name. A null or empty filterRaw gives an empty binding.r,
     * and a null filter name still keeps the separator.
     */
    fun setParamsText(exp:String?,gain:String?, filterRaw:String?){
        val binding = binding
        binding.p.text = exp?.let { "${it}s" } ?:""
        binding.s.text = gain?.let { if (binding.p.text.isNotEmpty()) " | ${it}" else it } ?:""
        binding.r.text =filterRaw?.takeIf { it.isNotEmpty() }?.let {
            val filter = getFilterName(requireContext(), it) ?: ""
            if (binding.p.text.isNotEmpty() || binding.s.text.isNotEmpty()) " | $filter" else filter
        }?:""
        AppLog.log(logTag, "setParamsVisible exp:$exp,gain:$gain,filter:$filterRaw")


    }

    /**
     * The tag lookup stops repeated back presses or taps from stacking a second dialog. The right
     * button only dismisses, while the left button dismisses and pops the back stack, leaving this
     * screen.
     */
    private fun showExitConfirmDialog() {
        val fragmentManager = childFragmentManager
        val findFragmentByTag = fragmentManager.findFragmentByTag("showExitConfirmDialog")
        if (findFragmentByTag !is CommonDialog) {

            val title = ResourceHelper.getString(requireContext(), R.string.album_174)
            val positiveText = ResourceHelper.getString(requireContext(), R.string.action_7)
            val negativeText = ResourceHelper.getString(requireContext(), R.string.action_8)
            createMessageTwoButtonDialog(
                message = title,
                rightContent = positiveText,
                rightOnClick = { it.dismiss() },
                leftContent = negativeText,
                leftOnClick = {
                    it.dismiss()
                    findNavController().popBackStack()

                },
            ).show(fragmentManager,"showExitConfirmDialog")
        }
    }

    /**
     * Returns at once if a popup is already showing. Otherwise a new popup is built with the
     * current mediaType selected, and choosing an entry updates both the anchor's label and
     * mediaType.
     */
    fun showFormatPopup(tvMediaType: TextView) {
        val currentPopup = formatPopup
        if (currentPopup?.isShowing == true) return

        formatPopup = MaskFormatPopupWindow(requireContext(), mediaFormats, mediaType).apply {
            setOnMediaTypeSelectedListener(object : MaskFormatPopupWindow.OnMediaTypeSelectedListener {
                override fun onMediaTypeSelected(type: Int, text: String) {
                    tvMediaType.text = text
                    setMediaType(type)
                }
            })

            setOnDismissListener {
                onFormatPopupDismissed(tvMediaType)
            }
        }

        // The show is posted to the anchor's queue so it runs after any pending layout. The anchor
        // stays disabled while the popup is up.
        tvMediaType.post {
            formatPopup?.apply {
                showAtAnchor(tvMediaType)
            }
            tvMediaType.isEnabled = false
        }
    }

    /**
     * A width of -2 is WRAP_CONTENT. Clearing isSelected keeps it in line with the binding.w click
     * handler, which flips isSelected to decide whether to show or dismiss.
     */
    private fun onFormatPopupDismissed(tvMediaType: TextView) {
        val params = tvMediaType.layoutParams
        params.width = -2
        tvMediaType.layoutParams = params
        tvMediaType.isSelected = false

        // The anchor is re-enabled only after 300 ms, so taps on it during that window are
        // ignored.
        tvMediaType.postDelayed({
            tvMediaType.isEnabled = true
        }, 300)
    }

    /**
     * Each value keys infoValues and is bound to one view in bindInfoFields. updateWatermarkText
     * groups them into lines: Sign alone, then Devices with TargetName and ExpTime, then Date,
     * Latitude and Longitude with Exp, Gain and Filter, then Content alone.
     */
    enum class InfoField {
        Sign,
        Devices,
        TargetName,
        ExpTime,

        Date,
        Latitude,
        Longitude,
        Exp,

        Gain,
        Filter, Content
    }

    /**
     * The field is seeded with the view's current text, so binding it already triggers a rebuild
     * when that value differs from the cache.
     */
    private fun bindInfoField(tv: TextView, b: InfoField) {
        updateWatermarkText(b, tv.text?.toString())

        tv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateWatermarkText(b, s?.toString())
            }
        })

        // Only FixedFontTextView fields report visibility. For those, hiding the view stores null
        // so its text leaves the watermark even though the text is still set.
        if (tv is FixedFontTextView) {
            tv.onVisibilityChangedListener = { visible ->
                updateWatermarkText(b, if (visible) tv.text?.toString() else null)
            }
        }
    }

    /**
     * A null type skips the cache and always rebuilds, which is how updateLayoutConstraints forces
     * a redraw. A non-null type whose value equals the cached one, including null against null,
     * returns without redrawing.
     */
    fun updateWatermarkText(type: InfoField?, value: String?) {
        type?.let {
            if (infoValues[it] == value) return
            infoValues[it] = value
        }

        val isBorderStyle = borderStyle
        val binding = binding
        binding.D.clearAll()

        val infoLists = mutableListOf<List<WaterMaskText.Info>>()

        val signValue = infoValues[InfoField.Sign]

        // A null, empty or whitespace-only sign is left out. hasSign also decides the margin
        // handling at the end.
        val hasSign = !signValue.isNullOrBlank()
        if (hasSign) {
            infoLists.add(
                listOf(
                    WaterMaskText.Info(
                        text = signValue!!,
                        textSize = 11 * BaseApp.appContext.resources.displayMetrics.density, // sp
                        textColor = ContextCompat.getColor(requireContext(), R.color.dl_color_on_surface_variant_dark),
                        gravity = Gravity.END,
                    )
                )
            )

        }

        val item1 = mutableListOf<WaterMaskText.Info>()
        // Border mode uses the light variant, which matches the white background set below.
        // Otherwise the dark variant is used over a transparent background.
        val textColor1 = ContextCompat.getColor(requireContext(), if (isBorderStyle) R.color.dl_color_on_surface_light else R.color.dl_color_on_surface_dark)

        val devicesValue = infoValues[InfoField.Devices]
        if (!devicesValue.isNullOrBlank()) {
            item1.add(
                WaterMaskText.Info(
                    text = devicesValue,
                    textColor = textColor1
                )
            )
        }

        val targetValue = infoValues[InfoField.TargetName]
        val expTimeValue = infoValues[InfoField.ExpTime]

        // The two values are joined with no separator of their own. The " | " comes from the
        // exposure text built in initViews, so a target "M42" plus an exposure text gives "M42 | "
        // followed by the exposure.
        if (!targetValue.isNullOrBlank() || !expTimeValue.isNullOrBlank()) {
            item1.add(
                WaterMaskText.Info(
                    text = "${targetValue ?: ""}${expTimeValue ?: ""}",
                    textColor = textColor1,
                    gravity = Gravity.END,
                )
            )
        }
        // Empty lines are skipped, so binding.D never gets an empty row.
        if (item1.isNotEmpty()) infoLists.add(item1)

        val item2 = mutableListOf<WaterMaskText.Info>()
        val textColor2 = ContextCompat.getColor(requireContext(), if (isBorderStyle) R.color.dl_color_on_surface_variant_light else R.color.dl_color_on_surface_variant_dark)

        val dateValue = infoValues[InfoField.Date]
        val latitudeValue = infoValues[InfoField.Latitude]
        val longitudeValue = infoValues[InfoField.Longitude]

        // Separators come from the texts set in initViews. A date "D" with latitude " | 31.2° N "
        // and longitude "121.4° E" joins to "D | 31.2° N 121.4° E".
        if (!dateValue.isNullOrBlank() || !latitudeValue.isNullOrBlank() || !longitudeValue.isNullOrBlank()) {
            item2.add(
                WaterMaskText.Info(
                    text = "${dateValue ?: ""}${latitudeValue ?: ""}${longitudeValue ?: ""}",
                    textColor = textColor2
                )
            )
        }

        val exp = infoValues[InfoField.Exp]
        val gain = infoValues[InfoField.Gain]
        val filter = infoValues[InfoField.Filter]

        // This part is right-aligned on the same line as the date and location. Its separators
        // come from setParamsText.
        if (!exp.isNullOrBlank() || !gain.isNullOrBlank() || !filter.isNullOrBlank()) {
            item2.add(
                WaterMaskText.Info(
                    text = "${exp ?: ""}${gain ?: ""}${filter ?: ""}",
                    textColor = textColor2,
                    gravity = Gravity.END,
                )
            )
        }
        if (item2.isNotEmpty()) infoLists.add(item2)

        val contentValue = infoValues[InfoField.Content]
        if (!contentValue.isNullOrBlank()) {
            infoLists.add(
                listOf(
                    WaterMaskText.Info(
                        text = contentValue,
                        textColor = textColor2,
                    )
                )
            )
        }

        // Lines are added in this order: sign, device and target, date and parameters, then
        // content.
        for (infoList in infoLists) {
            binding.D.addInfoList(infoList)
        }

        binding.D.drawBackgroundColor = if (isBorderStyle) Color.WHITE else Color.TRANSPARENT
        // With a sign, the second value of measureLineAt(0) is used twice: as a negative top
        // margin that shifts binding.D upward, and as the top inset of the background margin.
        // Without a sign both are reset to 0.
        binding.D.drawBackgroundMargin =
            if (hasSign) {
                val result = binding.D.measureLineAt(0)
                val layoutParams1 = binding.D.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams1.topMargin = -result.second.toInt()
                binding.D.layoutParams = layoutParams1
                 Rect(0, result.second.toInt(),0,0)
            } else {
                val layoutParams1 = binding.D.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams1.topMargin = 0
                binding.D.layoutParams = layoutParams1
                Rect(0, 0, 0, 0)
            }

        binding.D.requestLayout()
    }

    /**
     * Rebuilds first using the cached values. In border mode binding.D is placed below binding.h
     * with its bottom constraint unset. Otherwise the bottom of binding.D is aligned with the
     * bottom of binding.h.
     */
    private fun updateLayoutConstraints() {
        updateWatermarkText(null, null)
        val layoutParams = binding.D.layoutParams as ConstraintLayout.LayoutParams

        if (borderStyle) {
            layoutParams.topToBottom = binding.h.id
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        } else {
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
            layoutParams.bottomToBottom = binding.h.id
        }

        binding.D.layoutParams = layoutParams
    }

    /**
     * These three getters re-read the Safe Args bundle on every access, and requireArguments
     * throws if the fragment has no arguments.
     */
    private val filePath: String
        get() = WaterMaskFragmentArgs.fromBundle(requireArguments()).filePath

    private val mediaItemInfo: MediaItemInfo?
        get() = WaterMaskFragmentArgs.fromBundle(requireArguments()).mediaItem

    private val imageExtensionInfo: ImageExtensionInfo?
        get() = WaterMaskFragmentArgs.fromBundle(requireArguments()).waterParam

    /**
     * The order matters here. The stored settings are restored before the views are filled, and
     * bindInfoFields runs last so every field is seeded with its final text.
     */
    override fun initViews() {
        // Resetting to 0 shows every parameter view, unless the stored WatermarkInfo below
        // replaces it with its baseInfoId.
        mainViewModel.downloadStateLive.value = 0

        AppLog.log(logTag, "initView filePath:${filePath},mediaItem:$mediaItemInfo,waterParam:$imageExtensionInfo")

        val binding = binding

        val watermarkInfo = ConfigStore.get<WatermarkInfo?>(BundleKeys.watermarkInfoKey())
        Objects.toString(watermarkInfo)

        // Stays 0 when nothing is stored, so the adapter starts with the first layout selected.
        var layout = 0
        watermarkInfo?.let {
            mainViewModel.downloadStateLive.value = it.baseInfoId
            binding.z.bindWatermarkInfo(it)
            layout = it.layout
            setBorderStyle(it.layout == 1)
            binding.x.setText(it.sign)

        }
        binding.z.setSelectTab(selectedInfoTab)
        // With nothing stored, the first layout is applied explicitly so the colours, background
        // and constraints are still set.
        if (watermarkInfo == null) setBorderStyle(false)

        binding.h.post { viewModel.loadBitmapFromPath(filePath) }



        tabTitleIds.forEach { titleId ->
            binding.l.addTab(binding.l.newTab().setText(ResourceHelper.getString(requireContext(), titleId)))
        }

        binding.l.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabPosition = tab.position
                binding.j.visibility = if (tab.position == 1) View.VISIBLE else View.GONE
                binding.z.visibility = if (tab.position == 0) View.VISIBLE else View.GONE

            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Restores the tab remembered in tabPosition once the listener is in place.
        binding.l.selectTab(binding.l.getTabAt(tabPosition))

        // 设置 RecyclerView
        binding.j.layoutManager = GridLayoutManager(context, 2)
        val adapter = WaterMaskLayoutAdapter(watermarkTargets, layout)
        binding.j.adapter = adapter
        binding.j.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Converts 4 dp to pixels on each side, so adjacent items are about 8 dp apart. At
                // a density of 2.0 this gives 8 px per side and 16 px between items.
                val spacing = (4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                outRect.left = spacing
                outRect.right = spacing
            }
        })

        adapter.setOnItemClickListener { _, _, position ->
            setBorderStyle(position == 1)
        }

        // 点击事件
        binding.g.setOnClickListener { showExitConfirmDialog() }
        // Bound to the view lifecycle, so the callback goes away with the view. Back
        // and the g button share the same confirmation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitConfirmDialog()
            }
        })

        // The click flips the selected state first and uses the new state to choose between
        // showing and dismissing the popup.
        binding.w.setOnClickListener { view ->
            binding.w.isSelected = !view.isSelected
            if (binding.w.isSelected) {
                showFormatPopup(binding.w)
            } else {
                formatPopup?.dismiss()
            }
        }
        // Does nothing until both the loaded bitmap and the displayed drawable exist. The scale
        // passed to renderWithMask is bitmap width divided by the content width of binding.h, so a
        // 4000 px bitmap shown 1000 px wide gives 4.0.
        binding.v.setOnClickListener {
            val imageView = binding.h
            val mBitmap = viewModel.bitmapLiveData.value ?: return@setOnClickListener
            val drawable = imageView.drawable ?: return@setOnClickListener

            val drawableWidth = mBitmap.width
            val imageWidth = drawable.intrinsicWidth
            val finalWidth = imageView.width - imageView.paddingStart - imageView.paddingEnd

            if (imageWidth > 0) {
                val resultBitmap = mBitmap
                // Runs in the view's lifecycle scope, so the render and save are cancelled if the
                // view is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    val bitmap = binding.D.renderWithMask(
                        resultBitmap,
                        Pair(binding.D.left, binding.D.top),
                        drawableWidth / finalWidth.toFloat()
                    )
                    saveBitmap(bitmap)
                }
            }
        }
        // Opening either editor hides binding.c, shows binding.B and passes the current text of
        // binding.m or binding.x. The boolean is true for the sign.
        binding.z.setOnWaterMaskEditCallback(object :
            OnWaterMaskSignEditCallback {
            override fun onTabSelected(index: Int) {
                this@WaterMaskFragment.selectedInfoTab = index
            }

            override fun onSmartEditClicked() {

            }

            override fun onContentClicked() {
                binding.c.visibility = View.GONE
                binding.B.visibility = View.VISIBLE
                binding.B.showContent(binding.m.text.toString(),false)
            }

            override fun onSignChosen(sign: String) {
                binding.c.visibility = View.GONE
                binding.B.visibility = View.VISIBLE
                binding.B.showContent(binding.x.text.toString(),true)
            }
        })

        // Live edits apply only while binding.B is visible. An empty sign shows the album_165
        // placeholder in binding.z while binding.x becomes empty. Empty content hides binding.m
        // and shows album_164 in binding.z. Through the bound watchers, both changes update the
        // watermark.
        val waterMaskContentEditCallback = object : OnWaterMaskContentEditCallback {
            override fun onContentChanged(content: String, size: Int, isSign: Boolean) {
                if (binding.B.visibility == View.VISIBLE) {
                    if (isSign) {
                        binding.z.setSign(content.takeIf { it.isNotEmpty() } ?: ResourceHelper.getString(requireContext(), R.string.album_165))
                        binding.x.setText(content)
                    } else {
                        binding.m.visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
                        binding.m.text = content
                        binding.z.setContent(if (binding.m.visibility == View.VISIBLE)   content else ResourceHelper.getString(requireContext(), R.string.album_164))

                    }
                    binding.k.fullScroll(View.FOCUS_DOWN)
                }
            }

            // Confirming updates only the labels in binding.z, then swaps back to binding.c. The
            // scroll is posted so it runs after that visibility change.
            override fun onContentConfirmed(content: String, isSign: Boolean) {
                if (isSign) {
                    binding.z.setSign(content.takeIf { it.isNotEmpty() } ?: ResourceHelper.getString(requireContext(), R.string.album_165))
                } else {
                    binding.z.setContent(content.takeIf { it.isNotEmpty() } ?: ResourceHelper.getString(requireContext(), R.string.album_164))
                }
                binding.B.visibility = View.GONE
                binding.c.visibility = View.VISIBLE
                binding.k.post { binding.k.fullScroll(View.FOCUS_DOWN) }
            }
        }
        binding.B.setOnWaterMaskEditCallback(waterMaskContentEditCallback)

        // Collects the exposure text for binding.q. Each segment gets a " | " prefix only when
        // targetName is non-empty.
        val builder = StringBuilder()

        // When both a media item and an ImageExtensionInfo are passed, the later branch overwrites
        // the shared texts and can append a second exposure segment.
        mediaItemInfo?.let { item ->
            item.deviceInfo?.let {
                binding.o.text =  ResourceHelper.getString(requireContext(), it.getDeviceNameRes())
            }
            item.getImageExtensionInfo()?.let {
                it.annoInfoObj?.let { t ->
                    targetName = t.mainTarget
                }
            }
            AppLog.log(logTag, "initView imageExtensionInfo:${item.getImageExtensionInfo()},targetName:${targetName},isMegaStack:${item.isMegaStack()},astroTargetName:${item.astroTargetName ?: ""},annoInfoObj:${item.getImageExtensionInfo()?.annoInfoObj}")
            if (targetName.isNullOrEmpty()) {
                targetName = item.astroTargetName ?: ""
            }

            binding.y.text = targetName
            // modificationTime is multiplied by 1000, so it is in seconds and formatDateTime
            // receives milliseconds.
            binding.n.text = TimeUtils.formatDateTime(item.modificationTime * 1000)

            // For a mega stack only the filter is shown, because exp and gain are passed as null
            // and binding.p and binding.s become empty. The total exposure comes from
            // astroMultiImageDetails.
            if (item.isMegaStack()) {
                item.astroMultiImageDetails?.let {
                    it.params?.let { param ->
                        setParamsText(null, null, param.filter)
                    }
                    it.totalExp?.let { totalExp ->
                        val formatExposureTime = totalExp.toDouble()
                        if (targetName!!.isNotEmpty()) builder.append(" | ")
                        builder.append(formatExposureTime(formatExposureTime))
                    }
                }
            } else {
                item.astroImageDetails?.let {
                    // Any value above 999 clears the text instead. Otherwise the value is
                    // truncated toward zero to one decimal and its sign picks the hemisphere, so
                    // -31.27 becomes " | 31.2° S ".
                    if (it.latitude <= 999) {
                        val latD = BigDecimal(it.latitude ).setScale(1, RoundingMode.DOWN).abs()

                        binding.t.text = if (it.latitude < 0) " | ${latD}° S " else " | ${latD}° N "
                    } else {
                        binding.t.text = ""
                    }

                    if ( it.longitude <= 999) {
                        val longD = BigDecimal( it.longitude ).setScale(1, RoundingMode.DOWN).abs()
                        // Unlike latitude, longitude has no leading separator and no trailing
                        // space, so -121.48 becomes "121.4° W".
                        binding.u.text = if (it.longitude < 0) "${longD}° W" else "${longD}° E"
                    } else {
                        binding.u.text = ""
                    }
                    it.params?.let { param ->
                        setParamsText(param.exp, param.gain, param.filter)
                    }


                    it.totalExp?.let { totalExp ->

                        val formatExposureTime = totalExp.toDouble()
                        if (targetName!!.isNotEmpty()) builder.append(" | ")
                        builder.append(formatExposureTime(formatExposureTime))
                    }
                }
            }
        }

        imageExtensionInfo?.let { item ->
            binding.o.text =  ResourceHelper.getString(requireContext(), item.deviceNameResId)
            binding.n.text = TimeUtils.formatDateTime(item.modificationTime * 1000)

            // A null latitude leaves binding.t as it was, including any text from the media item
            // branch.
            item.latitude?.let {

                if (it <= 999) {
                    val latD = BigDecimal(it.toDouble()).setScale(1, RoundingMode.DOWN).abs()
                    binding.t.text = if (it < 0) " | ${latD}° S " else " | ${latD}° N "
                } else {
                    binding.t.text =  ""
                }

            }

            item.longitude?.let {
                if (it <= 999) {
                    val longD = BigDecimal(it.toDouble()).setScale(1, RoundingMode.DOWN).abs()
                    binding.u.text = if (it < 0) "${longD}° W" else "${longD}° E"
                } else {
                    binding.u.text = ""
                }
            }

            // Nullable values become empty texts inside setParamsText, so passing them straight
            // through is fine.
            setParamsText(item.exp, item.gain, item.filter)
            item.annoInfoObj?.let { t ->
                targetName = t.mainTarget
            }
            if (targetName.isNullOrEmpty()) {
                targetName = item.target ?: ""
            }

            binding.y.text = targetName

            item.totalExp?.let {
                val formatExposureTime = it.toDouble()
                if (targetName!!.isNotEmpty()) builder.append(" | ")
                builder.append( formatExposureTime(formatExposureTime))
            }
        }

        // Assigned only once, after both branches. The text is empty if neither branch supplied a
        // totalExp.
        binding.q.text = builder.toString()
        bindInfoFields()
    }

    private fun bindInfoFields() {
        bindInfoField(binding.x, InfoField.Sign)
        bindInfoField(binding.o, InfoField.Devices)
        bindInfoField(binding.y, InfoField.TargetName)
        bindInfoField(binding.q, InfoField.ExpTime)

        bindInfoField(binding.n, InfoField.Date)
        bindInfoField(binding.t, InfoField.Latitude)
        bindInfoField(binding.u, InfoField.Longitude)

        bindInfoField(binding.p, InfoField.Exp)
        bindInfoField(binding.s, InfoField.Gain)
        bindInfoField(binding.r, InfoField.Filter)
        bindInfoField(binding.m, InfoField.Content)


    }

    /**
     * Inputs at or below 0.0001, including zero and negatives, are clamped to 0.0001 and shown
     * with 4 decimals. Values from 0.1 up to 0.95 use 1 decimal, and anything from 0.95 is rounded
     * to whole seconds. For example 59.6 rounds to 60 and gives album_77 with "1", 90 gives
     * album_176 with "1" and "30", 3600 gives album_78 with "1", and 5400 gives album_111 with "1"
     * and "30".
     */
    fun formatExposureTime(secondsIn: Double): String {
        val seconds = if (secondsIn <= 0.0001) {
            0.0001
        } else secondsIn
        return when {
            seconds < 0.001 -> {  // 小于 0.001 秒 -> 以秒为单位，保留 4 位小数
                ResourceHelper.getString(requireContext(), R.string.album_76, formatDecimal(seconds, 4))
            }
            seconds < 0.01 -> {  // 大于等于 0.001 秒且小于 0.01 秒 -> 以秒为单位，保留 3 位小数
                ResourceHelper.getString(requireContext(), R.string.album_76, formatDecimal(seconds, 3))
            }
            seconds < 0.1 -> {  // 大于等于 0.01 秒且小于 0.1 秒 -> 以秒为单位，保留 2 位小数
                ResourceHelper.getString(requireContext(), R.string.album_76, formatDecimal(seconds, 2))
            }
            seconds < 0.95 -> {  // 大于等于 0.1 秒且小于 0.95 秒 -> 以秒为单位，保留 1 位小数
                ResourceHelper.getString(requireContext(), R.string.album_76, formatDecimal(seconds, 1))
            }
            else -> {
                // Since seconds is at least 0.95 here, roundToInt is at least 1, so the 1..59
                // range covers the low end. Any total from 3600 up falls to the hours branch,
                // where leftover seconds are dropped.
                when (seconds.roundToInt()) {
                    in 1..59 -> ResourceHelper.getString(requireContext(), R.string.album_76, seconds.roundToInt().toString())
                    in 60..3599 -> {
                        val minutes = seconds.roundToInt() / 60
                        val remainingSeconds = seconds.roundToInt() % 60
                        if (remainingSeconds == 0) {
                            ResourceHelper.getString(requireContext(), R.string.album_77, minutes.toString())
                        } else {
                            ResourceHelper.getString(requireContext(), R.string.album_176, minutes.toString(), remainingSeconds.toString())
                        }
                    }
                    else -> {
                        val hours = seconds.roundToInt() / 3600
                        val remainingMinutes = (seconds.roundToInt() % 3600) / 60
                        if (remainingMinutes == 0) {
                            ResourceHelper.getString(requireContext(), R.string.album_78, hours.toString())
                        } else {
                            ResourceHelper.getString(requireContext(), R.string.album_111, hours.toString(), remainingMinutes.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-enables generation in binding.z and shows an indefinite snackbar with the same message
     * each time.
     */
    private fun onExportDone(result: String) {
        val binding = binding
        binding.z.updateGenerateState(enable = true)
        SnackbarHelper.showIndefiniteSnackbarWithOffset(requireContext(), requireView(), ResourceHelper.getString(requireContext(), R.string.settings_log_33))
    }

    /**
     * A null bitmap leaves the aspect ratio unchanged but is still passed to Glide. "H," makes
     * ConstraintLayout derive the height from the width, so a 4000 by 3000 bitmap gives a height
     * of three quarters of the width.
     */
    private fun updateWatermarkImage(bitmap: Bitmap?) {
        val binding =  binding

        bitmap?.let {
            val params = binding.h.layoutParams as ConstraintLayout.LayoutParams
            val ratioString = "H," + it.width + ":" + it.height
            params.dimensionRatio = ratioString
            binding.h.layoutParams = params
        }

        Glide.with(requireContext())
            .load(bitmap)
            .fitCenter()
            .override(binding.h.width, binding.h.height)
            .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        glideException: GlideException?,
                        any: Any?,
                        target: Target<Drawable?>,
                        flag: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on with its default failure handling on
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        drawable: Drawable,
                        any: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        flag: Boolean
                    ): Boolean {
                        // Posted so the scroll to the bottom of binding.k runs after the new image
                        // has laid out.
                        binding.k.post { binding.k.fullScroll(
                            View.FOCUS_DOWN) }
                        return false
                    }
                }).into(binding.h)


    }

    /**
     * Any non-null content marks generation as enabled and successful. A null value changes
     * nothing.
     */
    private fun onSignInfoChanged(text: String?) {
        if (text != null && binding != null) {
            binding.z.updateGenerateState(enable = true, isGenerateSuccess = true)
        }
    }

    /**
     * Runs only while the binding.z editor is visible. A value of 0 hides binding.B and binding.A
     * and shows binding.c. Any other value does the reverse, sets binding.A's height to that many
     * pixels and smooth-scrolls binding.k to that offset, so 600 gives a 600 px spacer and a
     * scroll to y 600.
     */
    private fun onEditLayoutChanged(scrollY: Int?) {
        val binding = binding
        if (!binding.z.isEditorVisible()) return
        if (binding.m.tag != null) {
            binding.m.tag as Int
        }
        InputMethodHelper.update(context)
        binding.B.visibility = if (scrollY != null && scrollY == 0) View.GONE else View.VISIBLE
        binding.c.visibility = if (scrollY == null || scrollY != 0) View.GONE else View.VISIBLE
        binding.A.visibility = if (scrollY != null && scrollY == 0) View.GONE else View.VISIBLE

        val editTextHeight = binding.B.getEdittextHeight()
        val layoutParams = binding.A.layoutParams
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.height = scrollY!!
        binding.A.layoutParams = params
        binding.A.requestLayout()
        val currentHeight = binding.c.bottom

        binding.k.post {
            binding.k.smoothScrollTo(
                0,
                scrollY!!
            )
        }
    }

    /**
     * Always dismisses the loading dialog. An empty path stores nothing and stays on this screen.
     */
    private fun onSaveAndNavigate(path: String?) {
        statusDialog.dismiss()
        if (path!!.isNotEmpty()) {
            val downloadState = mainViewModel.downloadStateLive.value ?: 0
            // Stores the download state, the layout as 1 or 0 and the sign text, which initViews
            // restores on the next visit.
            ConfigStore.put(
                BundleKeys.watermarkInfoKey(),
                WatermarkInfo(downloadState, if (borderStyle) 1 else 0, binding.x.text.toString())
            )

            // Serialized to JSON for the share destination. It is null when no ImageExtensionInfo
            // was passed.
            val paramJson = imageExtensionInfo?.let { json ->
                GsonHolder.toJson(json)

            }

            findNavController().navigate(
                WaterMaskShareDirections.createShareAction(fileUri = path, watermarkParam = paramJson)
            )
        }
    }


}

/*
 * Shows a two-level shooting-mode picker in a dialog and reports the user's choice through
 * `selectionCallback` as a `SelectionEvent`. `observeShootingModes` feeds the live mode list into
 * `submitModes`, which reorders it into rows and fills `spanSizes`. The span lookup of the
 * six-column main grid reads `spanSizes` by position. A mode click either reports the mode and
 * dismisses, or records `selectedMode` and switches to a secondary page through
 * `updatePageLayout`. That page shows either planets or secondary options, and the back button or
 * title returns to the main grid. `dismissCallback` runs on dismissal except while the activity is
 * being recreated.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.http.response.ShootingMode
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle
import com.belrorel.dwarflab.databinding.DialogShootingModeSelectBinding
import com.belrorel.dwarflab.ui.adapter.SecondarySelectAdapter
import com.belrorel.dwarflab.ui.adapter.ShootingModeAdapter
import com.belrorel.dwarflab.ui.adapter.SolarModeAdapter
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.starmap.PlanetType
import unnamed.DimensionIds
import unnamed.DrawableIds2
import unnamed.ResourceIds2
import unnamed.SecondaryOption
import unnamed.SecondaryOptionLists
import unnamed.StringResourceIds
import unnamed.StyleIds2
import unnamed.UiAction
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

class ShootingModeSelectDialog : BaseDialogFragment() {
    private val shootingModeAdapter by lazy { ShootingModeAdapter() }
    private val solarModeAdapter by lazy { SolarModeAdapter() }
    private val secondarySelectAdapter by lazy { SecondarySelectAdapter() }
    lateinit var binding: DialogShootingModeSelectBinding
    private var dismissCallback: (() -> Unit)? = null
    private var selectionCallback: ((SelectionEvent) -> Unit)? = null

    private val defaultTitleResId = StringResourceIds.camera_general_173
    /**
     * Last mode clicked on the main grid. Both the secondary grid's span lookup and the secondary
     * and skip clicks read it. Going back does not clear it.
     */
    private var selectedMode: ShootingMode? = null
    private val tag: String = "CamModeGuideDialog"

    /**
     * Returns the dialog itself so the two setters can be chained.
     */
    fun setOnDismissCallback(callback: (() -> Unit)?): ShootingModeSelectDialog {
        dismissCallback = callback
        return this
    }

    fun setOnSelectionCallback(callback: ((SelectionEvent) -> Unit)?): ShootingModeSelectDialog {
        selectionCallback = callback
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogShootingModeSelectBinding.inflate(inflater, container, false)

        binding.rvMode.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Converts 4dp to pixels with rounding. At density 2.0 this is 4*2+0.5 = 8.5, so
                // 8px on every side, and neighbouring items end up 16px apart.
                val spacing = (4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                outRect.set(spacing, spacing, spacing, spacing)
            }
        })

        shootingModeAdapter.setOnItemClickListener { adapter, v, position ->
            val item = adapter.getItem(position) as ShootingMode? ?: return@setOnItemClickListener
            selectedMode = item
            when (item.shootingType) {
                ShootingModeType.MILKY_WAY -> {
                    binding.rvSecondaryMode.adapter = secondarySelectAdapter
                    secondarySelectAdapter.submitList(SecondaryOptionLists.milkyWay)
                    // This sets the title from the mode's own name, and the next line then
                    // overwrites it. The override only holds because it runs after
                    // `updatePageLayout`.
                    updatePageLayout(true, true)
                    binding.tvTitle.setText(StringResourceIds.camera_astro_347)
                }

                ShootingModeType.PLANET,
                ShootingModeType.SUN,
                ShootingModeType.MOON,
                ShootingModeType.SUN_MOON -> {
                    // The planet list is filled in `onShootingModesLoaded`. The background set
                    // here stays until `updatePageLayout(false)` clears it.
                    binding.rvSecondaryMode.adapter = solarModeAdapter
                    binding.llRoot.setBackgroundResource(DrawableIds2.bg_scenarios_select)
                    updatePageLayout(true)
                }

                ShootingModeType.STAR_TRAIL,
                ShootingModeType.PANORAMA,
                ShootingModeType.AUTO_TRACKING,
                ShootingModeType.NORMAL,
                ShootingModeType.UNKNOWN -> {
                    // These modes have no secondary page, so the choice is reported at once.
                    selectionCallback?.invoke(SelectionEvent.ModeSelected(item))
                    dismiss()
                }

                ShootingModeType.DSO -> {
                    binding.rvSecondaryMode.adapter = secondarySelectAdapter
                    secondarySelectAdapter.submitList(SecondaryOptionLists.dso)
                    updatePageLayout(true, true)
                    binding.tvTitle.setText(StringResourceIds.camera_astro_347)
                }

                // A mode with no type closes the dialog without invoking any callback.
                null -> dismiss()
            }
        }

        // Setup secondary mode list layout

        binding.rvSecondaryMode.run {
            // Twelve spans lets rows split evenly into halves, quarters and thirds.
            this.layoutManager = GridLayoutManager(
                this@ShootingModeSelectDialog.context, 12
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when {
                            // DSO and Milky Way options are laid out one per full-width row.
                            selectedMode?.shootingType == ShootingModeType.DSO ||
                                    selectedMode?.shootingType == ShootingModeType.MILKY_WAY -> spanCount

                            // For the planet list, positions 0–1 take 6 spans (two per row) and
                            // positions 2–5 take 3 spans (four per row). Every later item takes 4
                            // spans (three per row).
                            position <= 1 -> spanCount / 2  // 前两个 span=6
                            position <= 5 -> spanCount / 4  // 中间 span=3
                            else -> spanCount / 3            // 其他 span=4
                        }
                    }
                }
            }
        }

        solarModeAdapter.setOnItemClickListener { adapter, v, position ->
            val item = adapter.getItem(position) as PlanetType?
                ?: return@setOnItemClickListener
            // If no primary mode has been recorded, the click does nothing and the dialog stays
            // open.
            selectedMode?.let {
                selectionCallback?.invoke(SelectionEvent.PlanetSelected(it, item))
                dismiss()
            }
        }

        secondarySelectAdapter.setOnItemClickListener { adapter, v, position ->
            val item = (
                    adapter.getItem(
                        position
                    ) as SecondaryOption?
                    ) ?: return@setOnItemClickListener
            selectedMode?.let {
                // Forwards the option's own action together with the primary mode.
                selectionCallback?.invoke(SelectionEvent.ActionSelected(it, item.action))
                dismiss()
            }
        }

        binding.rvSecondaryMode.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Reads the gap from a dimension resource already in pixels, unlike the 4dp
                // conversion used on the main grid.
                val spacing = requireContext().resources.getDimensionPixelSize(DimensionIds.dl_gap_level_4)
                outRect.set(spacing, spacing, spacing, spacing)
            }
        })

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // Returns to the main grid but keeps `selectedMode`.
        binding.ivBack.setOnClickListener {
            updatePageLayout(false)
        }

        binding.tvTitle.setOnClickListener {
            // The title acts as a back button only when its text differs from the default title,
            // which happens on a secondary page. The check compares displayed strings, not
            // resource ids.
            if (binding.tvTitle.text.toString() != ResourceHelper.getString(requireContext(), defaultTitleResId)) {
                binding.ivBack.performClick()
            }
        }

        binding.tvSkip.setOnClickListener {
            // Skip is only made visible on the DSO and Milky Way pages, where it reports
            // `UiAction.Skip` for the recorded mode.
            val mode = selectedMode ?: return@setOnClickListener
            selectionCallback?.invoke(SelectionEvent.ActionSelected(mode, UiAction.Skip))
            dismiss()
        }

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal during a configuration change comes from recreation rather than the user, so
        // `dismissCallback` is not invoked then.
        if (activity != null) {
            if (activity?.isChangingConfigurations == true) {
                return
            }

            dismissCallback?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()

        // Throws if the fragment is shown without a dialog.
        val window = dialog!!.window
        window!!.setBackgroundDrawableResource(ResourceIds2.dl_color_transparent)
        // Adds 16dp of top and bottom padding around the content inside the transparent window.
        window.findViewById<View>(android.R.id.content).setPadding(0, (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(), 0, (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt())
        val wlp = window.attributes
        // Window width is 67% of the display width, so a 2400px-wide display gives 1608px.
        wlp.width = (window.windowManager.defaultDisplay.width * 0.67).toInt()
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp.gravity = Gravity.CENTER
        window.attributes = wlp

        // Back presses and outside touches cannot close the dialog. Only close, skip or a final
        // selection dismiss it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    private lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Runs in parallel with the adapter list: entry i is the span width of item i. It must be
     * rebuilt together with each submitted list.
     */
    private val spanSizes = mutableListOf<Int>()
    private fun addModesWithSpan(
        outList: MutableList<ShootingMode>,
        modes: List<ShootingMode>
    ) {
        if (modes.isEmpty()) return

        // In the six-span grid, a lone item fills the row and a pair takes half each. Three or
        // more take a third each, so a group larger than three wraps onto extra rows.
        val spanSize = when (modes.size) {
            1 -> 6
            2 -> 3
            else -> 2
        }

        modes.forEach { mode ->
            outList.add(mode)
            spanSizes.add(spanSize) // 每个 item 单独记录
        }
    }

    /**
     * Keeps the order of `types` and silently skips types absent from the map.
     */
    private fun pickModesInOrder(
        byType: Map<ShootingModeType, ShootingMode>,
        types: List<ShootingModeType>
    ): List<ShootingMode> =
        types.mapNotNull { byType[it] }

    /**
     * `sortedWith` is stable, so modes with equal ids keep their incoming order.
     */
    private fun sortByIdStable(list: List<ShootingMode>): List<ShootingMode> =
        list.sortedWith(compareBy { it.id })


    private fun setupModeList() {
        // Positions beyond `spanSizes` fall back to 2 spans, a third of the row.
        gridLayoutManager = GridLayoutManager(requireContext(), 6)
        gridLayoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return spanSizes.getOrElse(position) { 2 }
                }
            }

        binding.rvMode.layoutManager = gridLayoutManager
        binding.rvMode.adapter = shootingModeAdapter
        binding.rvMode.setHasFixedSize(true)
    }

    /**
     * Switches between the main grid and a secondary page. On a secondary page the title comes
     * from the selected mode's name resource, or the default title if it has none.
     */
    private fun updatePageLayout(isSecondaryPage: Boolean, isSkipVisible: Boolean = false) {
        binding.apply {
            ivClose.isVisible = !isSecondaryPage
            tvSkip.isVisible = isSkipVisible
            // 根据状态设置标题
            tvTitle.text = ResourceHelper.getString(
                requireContext(), if (isSecondaryPage) selectedMode?.shootingType?.nameResId
                    ?: defaultTitleResId else defaultTitleResId
            )

            if (isSecondaryPage) {
                (0 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                    .let { tvTitle.setPadding(it, tvTitle.paddingTop, tvTitle.paddingRight, tvTitle.paddingBottom) }
            } else {
                // Clears the background that the planet page sets.
                llRoot.background = null

                (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                    .let { tvTitle.setPadding(it, tvTitle.paddingTop, tvTitle.paddingRight, tvTitle.paddingBottom) }
            }

            // 处理返回按钮和模式列表的显示
            ivBack.isVisible = isSecondaryPage
            rvSecondaryMode.isVisible = isSecondaryPage
            rvMode.isVisible = !isSecondaryPage
        }
    }

    private fun submitModes(list: List<ShootingMode>) {
        // Modes that have a parent are dropped from the main grid.
        val safeList = list.filter { !it.hasParent }
        val size = safeList.size

        // With duplicate types, `associateBy` keeps only the last one. Since fixed types are also
        // excluded from `remaining`, earlier duplicates of a fixed type disappear.
        val byType = safeList.associateBy { it.shootingType }
        val firstGroupTypes = listOf(
            ShootingModeType.NORMAL,
            ShootingModeType.DSO,
            ShootingModeType.SUN_MOON,
        )

        val secondGroupTypes = listOf(
            ShootingModeType.MILKY_WAY,
            ShootingModeType.STAR_TRAIL,
            ShootingModeType.AUTO_TRACKING,
        )

        val singleTypes = listOf(
            ShootingModeType.PANORAMA,
        )


        val pickedFirst = pickModesInOrder(byType, firstGroupTypes)
        val pickedSecond = pickModesInOrder(byType, secondGroupTypes)
        val pickedSingles = pickModesInOrder(byType, singleTypes)

        val fixedIds = (
                firstGroupTypes + secondGroupTypes + singleTypes
                ).toSet()

        // Every type outside the three fixed lists, including UNKNOWN, goes into the id-sorted
        // tail.
        val remaining = safeList.filter { it.shootingType !in fixedIds }

        val remainingSortedByIdStable = sortByIdStable(remaining)


        val result = mutableListOf<ShootingMode>()
        // Cleared before rebuilding so that indices line up with `result`.
        spanSizes.clear()

        // For example, NORMAL, DSO and SUN_MOON all present give spans 2,2,2. If only MILKY_WAY
        // and STAR_TRAIL are present, they get 3,3.
        addModesWithSpan(result, pickedFirst)
        addModesWithSpan(result, pickedSecond)

        result.addAll(
            pickedSingles
        )
        // Each panorama entry takes a full row of 6 spans.
        spanSizes.addAll(
            pickedSingles
                .let { list -> List(list.size) { 6 } }
        )

        // Groups of three share rows. Four remaining modes chunk into [3,1], giving spans 2,2,2
        // and then 6.
        val remainingChunked = remainingSortedByIdStable.chunked(3)
        remainingChunked.forEach {
            addModesWithSpan(result, it)
        }

        shootingModeAdapter.submitList(result)
    }

    private fun observeShootingModes() {
        // Tied to the view lifecycle, so updates stop once the view is destroyed. A null value
        // throws here.
        StateInfoWsResponseHandle.shootingModesData.observe(viewLifecycleOwner) { list ->
            onShootingModesLoaded(list!!)
        }
    }

    private fun onShootingModesLoaded(list: List<ShootingMode>) {
        submitModes(list)
        // The planet adapter always gets every `PlanetType` value, regardless of the mode list.
        solarModeAdapter.submitList(PlanetType.values().toList())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setWindowAnimations(StyleIds2.DialogAnimation)
        // The page state is reset before the grid is configured, and both happen before observing.
        // This way the first list arrives at a ready layout manager.
        updatePageLayout(false)
        setupModeList()
        observeShootingModes()
    }

    companion object {
        fun newInstance(): ShootingModeSelectDialog {
            return ShootingModeSelectDialog()
        }
    }

    /**
     * Every event carries the primary mode. The subclasses add either the chosen action or the
     * chosen planet.
     */
    sealed class SelectionEvent(val mode: ShootingMode) {
        class ModeSelected(mode: ShootingMode) : SelectionEvent(mode)
        class ActionSelected(mode: ShootingMode, val action: UiAction) : SelectionEvent(mode)
        class PlanetSelected(mode: ShootingMode, val solar: PlanetType) : SelectionEvent(mode)
    }
}

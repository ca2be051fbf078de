/*
 * Shows a three-level photography tutorial inside a dialog: a left list of sections, each
 * expanding into sub-sections, with a horizontal strip of step titles above a vertical list of
 * step cards. buildNavigation assembles the tree of sections, sub-sections and GuideBean steps
 * from the device type and protocol version in App.appViewModel, and setupViews binds it to the
 * RecyclerViews. The indices selectedLevelOne, selectedLevelTwo and selectedDirectory are shared
 * by every adapter callback; clicking a section or sub-section resets the lower indices and swaps
 * the step lists. selectDirectory keeps the title strip's highlight and sliding indicator in step
 * with both content scrolling and arrow clicks.
 */
package com.belrorel.dwarflab.ui.fragment.tutorial

import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.databinding.FragmentPhotographyTutorialsBinding
import com.belrorel.dwarflab.databinding.ItemPhotographyTutorialsContentBinding
import com.belrorel.dwarflab.databinding.ItemPhotographyTutorialsContentImgBinding
import com.belrorel.dwarflab.databinding.ItemPhotographyTutorialsDirectoryBinding
import com.belrorel.dwarflab.databinding.ItemPhotographyTutorialsNavigationLevelOneBinding
import com.belrorel.dwarflab.databinding.ItemPhotographyTutorialsNavigationLevelTwoBinding
import com.belrorel.dwarflab.entity.GuideBean
import com.belrorel.dwarflab.entity.TutorialNavigationBean
import com.belrorel.dwarflab.entity.TutorialNavigationSubBean
import com.belrorel.lib_base.base.BaseDialogFragment
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setDifferModels
import com.drake.brv.utils.setup
import unnamed.tintColor
import unnamed.drawable
import unnamed.string
import com.belrorel.lib_base.BaseApp

/**
 * Dialog holding the tutorial; it builds its view in onCreateView and sizes its window in onStart,
 * so setupViews runs before any window sizing is applied.
 */
class PhotographyTutorialDialog : BaseDialogFragment() {
    /**
     * Assigned in onCreateView before setupViews runs; every listener and helper below reads it,
     * so none may run before inflation.
     */
    lateinit var binding: FragmentPhotographyTutorialsBinding
    /**
     * Zero means onStart gives the window MATCH_PARENT width; any other value is capped at 651dp
     * plus horizontal padding.
     */
    private var dialogWidth = 0
    /**
     * Zero means onStart gives the window MATCH_PARENT height; any other value is capped at 359dp
     * plus vertical padding.
     */
    private var dialogHeight = 0
    /**
     * Called with true when the close icon is tapped, just before dismiss.
     */
    private var onDismissed: ((isHidden: Boolean) -> Unit)? = null

    /**
     * Each side padding is 16dp converted to pixels and rounded to nearest, e.g. density 2.75
     * gives 16 * 2.75 + 0.5 = 44.5, truncated to 44 px. onStart applies the four values to the
     * window's decor view.
     */
    private var paddingLeft: Int =  (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
    private var paddingRight: Int = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
    private var paddingTop: Int = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
    private var paddingBottom: Int = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Index into navigationList of the open section; buildNavigation sets it from currentMode and
     * a section-row click replaces it.
     */
    private var selectedLevelOne = 0
    /**
     * Index of the selected sub-section within the open section. It is not stored per section, so
     * the nested list of every section highlights the same position, and it is reset to 0 whenever
     * another section is chosen.
     */
    private var selectedLevelTwo = 0
    /**
     * Index of the highlighted step; it is a position in both the title strip and the content
     * list, which always hold the same GuideBean list.
     */
    private var selectedDirectory = 0

    /**
     * Decides which section buildNavigation preselects; it starts as Astro.
     */
    private var currentMode:CamModeType = CamModeType.Astro
    /**
     * Filled by setupViews from buildNavigation; stays empty until then, so the initial model
     * lookups must come after that call.
     */
    private var navigationList: List<TutorialNavigationBean> = emptyList()

    /**
     * Builds the section tree: an astro section, a general section, and an auto-capture section
     * when isSupportSentry holds. Sub-sections and steps are left out or swapped by capability
     * checks on protocolVersion. A null protocolVersion makes every such check fail, and it drops
     * the astro dark-frame and preview sub-sections and the auto-capture section entirely. As a
     * side effect it sets selectedLevelOne from currentMode, so it must run before the adapters
     * read that index.
     */
    private fun buildNavigation(): List<TutorialNavigationBean> {
        // deviceType 1 makes isMono false and any other value makes it true. The capability checks
        // below receive the negation, !isMono.
        val isMono = App.appViewModel.deviceType.value?.let {
            it != 1
        } ?: true          // null 时默认 true

        val result = mutableListOf<TutorialNavigationBean>()

        // The deep-sky sub-section always starts with this first step; later steps are appended in
        // order, so their positions shift when the optional step is absent.
        val deepskyList = mutableListOf(
            GuideBean(
                arrayOf(R.drawable.astro_deepsky_step_1),
                R.string.guide_deepsky_3,
                R.string.guide_deepsky_4
            )
        )
        // The dark-frame step is inserted second only when the protocol reports support; its
        // content string depends on isMono.
        if (App.appViewModel.protocolVersion.value?.isSupportDarkFrameCapture(!isMono) == true) {
            deepskyList.add(
                GuideBean(
                    arrayOf(R.drawable.astro_deepsky_step_2_1, R.drawable.astro_deepsky_step_2_2),
                    R.string.guide_deepsky_5,
                    if (isMono) R.string.guide_deepsky_23 else R.string.guide_deepsky_6
                )
            )
        }
        // The remaining four deep-sky steps are always appended. Only the wording and images of
        // the fourth vary.
        deepskyList.addAll(
            arrayOf(
                GuideBean(
                    arrayOf(R.drawable.astro_deepsky_step_3_1, R.drawable.astro_deepsky_step_3_2),
                    R.string.guide_deepsky_19,
                    R.string.guide_deepsky_20
                ),
                if (App.appViewModel.protocolVersion.value?.isSupportAutoSetParam(!isMono) == true) {
                    // Two-image variant, used when isSupportAutoSetParam holds for this device.
                    GuideBean(
                        arrayOf(R.drawable.astro_deepsky_step_4_1, R.drawable.astro_deepsky_step_4_2),
                        R.string.guide_deepsky_21,
                        R.string.guide_deepsky_36
                    )
                } else {
                    // Single-image fallback, used when auto parameter setting is unsupported or
                    // the version is null. It keeps the same title as the variant above.
                    GuideBean(
                        arrayOf(R.drawable.astro_deepsky_step_4),
                        R.string.guide_deepsky_21,
                        R.string.guide_deepsky_24
                    )
                },
                GuideBean(
                    arrayOf(R.drawable.astro_deepsky_step_5),
                    R.string.guide_deepsky_22,
                    R.string.guide_deepsky_16
                ),
                GuideBean(
                    arrayOf(R.drawable.astro_deepsky_step_6),
                    R.string.guide_deepsky_17,
                    R.string.guide_deepsky_18
                )
            )
        )

        // The astro section always starts with the deep-sky and solar/lunar sub-sections, in that
        // order. Optional sub-sections follow.
        val astroList = mutableListOf(
            TutorialNavigationSubBean(
                R.string.guide_common_26,
                deepskyList
            ),
            TutorialNavigationSubBean(
                R.string.guide_common_27,
                mutableListOf(
                    GuideBean(
                        arrayOf(R.drawable.astro_solar_step_1),
                        R.string.guide_sloar_lunar_1,
                        R.string.guide_sloar_lunar_2
                    ),
                    GuideBean(
                        arrayOf(R.drawable.astro_solar_step_2_1, R.drawable.astro_solar_step_2_2),
                        R.string.guide_sloar_lunar_3,
                        R.string.guide_sloar_lunar_4,
                    ),
                    GuideBean(
                        arrayOf(R.drawable.astro_solar_step_3_1, R.drawable.astro_solar_step_3_2),
                        R.string.guide_sloar_lunar_9,
                        R.string.guide_sloar_lunar_10,
                    ),
                    GuideBean(
                        arrayOf(R.drawable.astro_solar_step_4_1, R.drawable.astro_solar_step_4_2),
                        R.string.guide_sloar_lunar_7,
                        R.string.guide_sloar_lunar_8,
                    )
                )
            )
        )
        // The third astro sub-section exists only when isMono is true, including the case of a
        // null deviceType.
        if(isMono) {
            astroList.add(
                TutorialNavigationSubBean(R.string.guide_common_28,
                    mutableListOf<GuideBean>().apply {
                        // The version is read again here. A null version gives isSupported false,
                        // so the first step is omitted and the sub-section starts with the next
                        // step.
                        val version = App.appViewModel.protocolVersion.value
                        val isSupported = version?.isD3SupportDarkFrameCapture() ?: false
                        if (isSupported) {
                            add(
                                GuideBean(
                                    arrayOf(R.drawable.astro_galaxy_step_1_1, R.drawable.astro_galaxy_step_1_2),
                                    R.string.guide_deepsky_5,
                                    R.string.guide_deepsky_23,
                                )
                            )
                        }
                        // These three steps are added unconditionally after the optional
                        // dark-frame step.
                        add(
                            GuideBean(
                                arrayOf(R.drawable.astro_galaxy_step_2_1),
                                R.string.guide_deepsky_25,
                                R.string.guide_deepsky_26,
                            )
                        )
                        add(
                            GuideBean(
                                arrayOf(R.drawable.astro_galaxy_step_3_1, R.drawable.astro_galaxy_step_3_2),
                                R.string.guide_deepsky_27,
                                R.string.guide_deepsky_28,
                            )
                        )
                        add(
                            GuideBean(
                                arrayOf(R.drawable.astro_galaxy_step_4_1, R.drawable.astro_galaxy_step_4_2),
                                R.string.guide_deepsky_29,
                                R.string.guide_deepsky_30,
                            )
                        )
                    }
                ))
        }
        // Everything in this block is skipped when protocolVersion is null, so the astro section
        // then holds only the fixed sub-sections.
        App.appViewModel.protocolVersion.value?.let { version ->
            if (version.isSupportDarkFrameCapture(App.appViewModel.deviceType.value?.let { it == 1 } == true )) {
                astroList.add(TutorialNavigationSubBean(R.string.camera_astro_2,
                    mutableListOf(
                        GuideBean(
                            arrayOf(R.drawable.astro_dark_step_1),
                            R.string.guide_common_33,
                            R.string.guide_common_34,
                        ),
                        GuideBean(
                            arrayOf(R.drawable.astro_dark_step_2),
                            R.string.guide_deepsky_25,
                            R.string.guide_deepsky_33,
                        ),
                        GuideBean(
                            arrayOf(R.drawable.astro_dark_step_3),
                            R.string.guide_deepsky_5,
                            R.string.guide_deepsky_34,
                        )
                    )
                ))
            }
            // The preview sub-section is always added when a version exists. Its first step is
            // fixed, and the mosaic steps are appended only when isSupportMosaic holds, giving it
            // either one or three steps.
            astroList.add(TutorialNavigationSubBean(R.string.camera_astro_203,
                mutableListOf(
                    GuideBean(
                        arrayOf(R.drawable.astro_preview_step_1),
                        R.string.camera_astro_203,
                        R.string.guide_common_11,
                    )
                ).apply {
                    if (version.isSupportMosaic()) {
                        add(GuideBean(
                            arrayOf(R.drawable.astro_preview_step_2),
                            R.string.guide_common_12,
                            R.string.guide_common_13,
                        ))
                        add(GuideBean(
                            arrayOf(R.drawable.astro_preview_step_3),
                            R.string.guide_common_16,
                            R.string.guide_common_17,
                        ))
                    }
                }
            ))
        }
        // The astro section is always first, at index 0, which matches the Astro mapping at the
        // end of this method.
        result += TutorialNavigationBean(R.string.guide_common_25, astroList)

        // The general section is always second, at index 1. It has seven sub-sections, each with
        // exactly one step, so their title strips hold a single entry.
        result += TutorialNavigationBean(
            R.string.guide_common_31,
            mutableListOf(
                TutorialNavigationSubBean(
                    R.string.guide_pano_1,
                    mutableListOf(
                        GuideBean(
                            arrayOf(R.drawable.common_pano_step_1),
                            R.string.guide_pano_1,
                            R.string.guide_pano_2,
                        )
                    )
                ),
                TutorialNavigationSubBean(
                    R.string.guide_burst_1,
                    mutableListOf(
                        GuideBean(
                            arrayOf(R.drawable.common_burst_step_1),
                            R.string.guide_burst_1,
                            R.string.guide_burst_2,
                        )
                    )
                ),
                TutorialNavigationSubBean(
                    R.string.guide_timelapse_1,
                    mutableListOf(
                        GuideBean(
                            arrayOf(R.drawable.common_timelapse_step_1),
                            R.string.guide_timelapse_1,
                            R.string.guide_timelapse_2,
                        )
                    )
                ),
                TutorialNavigationSubBean(
                    R.string.guide_common_1,
                    mutableListOf(
                        GuideBean(
                            arrayOf(R.drawable.common_dualcamera_step_1),
                            R.string.guide_common_1,
                            R.string.guide_common_2,
                        )
                    )
                ),
                TutorialNavigationSubBean(
                    R.string.guide_common_32,
                    mutableListOf(
                        GuideBean(
                            arrayOf(R.drawable.common_solar_step_1_1, R.drawable.common_solar_step_1_2, R.drawable.common_solar_step_1_3),
                            R.string.guide_common_5,
                            R.string.guide_common_6,
                        )
                    )
                ),
                TutorialNavigationSubBean(
                    R.string.guide_common_3,
                    mutableListOf(
                        GuideBean(
                            arrayOf(R.drawable.common_track_step_1_1, R.drawable.common_track_step_1_2, R.drawable.common_track_step_1_3),
                            R.string.guide_common_3,
                            R.string.guide_common_4,
                        )
                    )
                ),
                TutorialNavigationSubBean(
                    R.string.guide_common_14,
                    mutableListOf(
                        GuideBean(
                            arrayOf(R.drawable.common_areafocus_step_1),
                            R.string.guide_common_14,
                            R.string.guide_common_15,
                        )
                    )
                ),
            )
        )

        // The auto-capture section is appended third, at index 2, only when the version is known
        // and reports sentry support. Without it the list has two sections.
        App.appViewModel.protocolVersion.value?.let { version ->
            if (version.isSupportSentry()) {
                // The section is always created with its bird sub-section of two steps; the UFO
                // sub-section is appended through the also block.
                result += TutorialNavigationBean(
                    R.string.camera_autocapture_2,
                    mutableListOf(
                        TutorialNavigationSubBean(
                            R.string.camera_autocapture_12,
                            mutableListOf(
                                GuideBean(
                                    arrayOf(
                                        R.drawable.autocapture_bird_step_1_1,
                                        R.drawable.autocapture_bird_step_1_2,
                                        R.drawable.autocapture_bird_step_1_3
                                    ),
                                    R.string.guide_common_7,
                                    R.string.guide_common_8,
                                ),
                                GuideBean(
                                    arrayOf(R.drawable.autocapture_bird_step_2),
                                    R.string.camera_astro_19,
                                    R.string.guide_common_20,
                                )
                            )
                        )
                    ).also { subList ->
                        if (version.isSupportUFO()) {
                            // The UFO sub-section is added only when isSupportUFO holds. Its
                            // second step is added only when isSupportUFOAutoManualMode holds for
                            // this device.
                            subList += TutorialNavigationSubBean(
                                R.string.camera_autocapture_13,
                                mutableListOf(
                                    GuideBean(
                                        arrayOf(
                                            R.drawable.autocapture_ufo_step_1_1,
                                            R.drawable.autocapture_ufo_step_1_2,
                                            R.drawable.autocapture_ufo_step_1_3
                                        ),
                                        R.string.guide_common_9,
                                        R.string.guide_common_10
                                    )
                                ).also { list ->
                                    if (version.isSupportUFOAutoManualMode(!isMono)) {

                                        // The content string is chosen by whether deviceType
                                        // equals 1.
                                        list += GuideBean(
                                            arrayOf(
                                                R.drawable.autocapture_ufo_step_2_1,
                                                R.drawable.autocapture_ufo_step_2_2
                                            ),
                                            R.string.guide_common_21,
                                            if (App.appViewModel.deviceType.value?.let { it == 1 } == true) R.string.guide_common_24 else R.string.guide_common_22
                                        )
                                    }
                            })
                        }
                    }
                )
            }
        }


        // Maps the mode to a section index: Astro to 0, AutoCapture to 2, anything else to 1.
        // Index 2 exists only when the sentry section was added, because the adapters index
        // navigationList with this value.
        when (currentMode) {
            CamModeType.Astro -> selectedLevelOne = 0
            CamModeType.AutoCapture -> selectedLevelOne = 2
            else -> {
                // 其他模式默认选中第二个一级目录
                selectedLevelOne = 1
            }
        }

        // The returned list is held in navigationList and handed to the left adapter as its
        // models.
        return result
    }

    /**
     * Inflates the binding and wires every list synchronously, so the dialog's content is complete
     * before the view is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhotographyTutorialsBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    /**
     * The navigation tree must be built first, because the initial models below index
     * navigationList with the selection set during the build. The strip, content list, left
     * navigation, scroll listeners and arrow clicks are then wired in that order.
     */
    private fun setupViews() {
        navigationList = buildNavigation()
        binding.apply {
            // Reports true to onDismissed before dismiss, so the callback fires while the dialog
            // still exists.
            ivClose.setOnClickListener {
                onDismissed?.invoke(true)
                dismiss()
            }

            // 设置顶部目录RecyclerView
            rvTopDirectory.linear(RecyclerView.HORIZONTAL).setup {
                // Each title in the strip is a GuideBean step, matched position-for-position with
                // the content list.
                addType<GuideBean>(R.layout.item_photography_tutorials_directory)
                // Each bind restyles the title by comparing its position with selectedDirectory. A
                // selection change therefore only needs notifyItemChanged on the old and new
                // positions.
                onBind {
                    val binding = getBinding<ItemPhotographyTutorialsDirectoryBinding>()
                    with(binding) {
                        with(tvTitle) {
                            text = context.string(getModel<GuideBean>().title)
                            isSelected = layoutPosition == selectedDirectory
                            applyTextStyle(this, layoutPosition == selectedDirectory, false) // false 表示非左侧导航样式
                        }
                    }
                }
                // Because both lists share the same model list, the tapped title's position is
                // also the matching card's position in rvContent.
                onClick(R.id.tvTitle) {
                    // The content scroll triggers onScrolled, which may call selectDirectory again
                    // with the card whose subtitle is visible. The call below sets the tapped one
                    // straight away.
                    binding.rvContent.smoothScrollToPosition(layoutPosition)
                    selectDirectory(layoutPosition) // 调用 selectDirectory 更新选中状态和指示器
                }
            }.models =
                navigationList[selectedLevelOne].items[selectedLevelTwo].items

            // 设置具体内容RecyclerView
            binding.rvContent.linear(reverseLayout = false)
                .dividerSpace(
                    (20 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    DividerOrientation.VERTICAL
                ).setup {
                    // Each step card shows a subtitle, body text and a nested list of its images.
                    addType<GuideBean>(R.layout.item_photography_tutorials_content)
                    // The nested image list is configured once per created ViewHolder. Later binds
                    // only swap its models, so recycled cards reuse the same adapter.
                    onCreate {
                        getBinding<ItemPhotographyTutorialsContentBinding>().run {
                            rvImages.linear(RecyclerView.VERTICAL)
                                .dividerSpace(
                                    (12 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                                    DividerOrientation.VERTICAL
                                )
                                .setup {
                                    // Image models are drawable resource IDs taken from
                                    // GuideBean.imageRes, one row per ID.
                                    addType<Int>(R.layout.item_photography_tutorials_content_img)
                                    onBind {
                                        val current = getModel<Int>()
                                        getBinding<ItemPhotographyTutorialsContentImgBinding>().ivImage.setImageDrawable(
                                            context.drawable(
                                                current
                                            )
                                        )
                                    }
                                }
                        }
                    }
                    // Fills a card from its GuideBean and adjusts its margins for its position in
                    // the list.
                    onBind {
                        val current = getModel<GuideBean>()
                        val binding = getBinding<ItemPhotographyTutorialsContentBinding>()
                        with(binding) {
                            tvSubtitle.text = context.string(current.title)
                            // The typeface is loaded from the asset file on every bind and applied
                            // to the body text.
                            val typeface = Typeface.createFromAsset(
                                requireContext().assets, "iconfont/iconfont.ttf"
                            )
                            tvContent.setTypeface(typeface)
                            tvContent.text = context.string(current.content)
                            // setDifferModels diffs against the nested adapter's current list, so
                            // a recycled card updates only the image rows that differ.
                            rvImages.setDifferModels(current.imageRes.toList())
                            // The first card gets a 12dp top margin and the last a 12dp bottom
                            // margin; all others are reset to 0. The reset is needed because
                            // recycled holders keep margins from earlier positions. With three
                            // cards, position 0 gets top 12dp and position 2 gets bottom 12dp.
                            val marginLayoutParams =
                                root.layoutParams as ViewGroup.MarginLayoutParams
                            marginLayoutParams.topMargin =
                                ((if (layoutPosition == 0) 12 else 0) * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                            marginLayoutParams.bottomMargin =
                                ((if (layoutPosition == itemCount - 1) 12 else 0) * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                            root.layoutParams = marginLayoutParams
                        }
                    }
                }.models = navigationList[selectedLevelOne].items[selectedLevelTwo].items

            // 设置左侧导航RecyclerView
            rvLeftNavigation.linear(reverseLayout = false)
                .dividerSpace(
                    (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                    DividerOrientation.VERTICAL
                ).setup {
                    // Each row is a section whose nested list shows its sub-sections; only the
                    // selected section's nested list is visible.
                    addType<TutorialNavigationBean>(R.layout.item_photography_tutorials_navigation_level_one)
                    onCreate {
                        getBinding<ItemPhotographyTutorialsNavigationLevelOneBinding>().run {
                            // The nested sub-section adapter is created once per section
                            // ViewHolder, and its onBind and onClick read the dialog-wide
                            // selection indices.
                            rvTutorialsLevelTwo.linear(RecyclerView.VERTICAL)
                                .dividerSpace(
                                    (4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
                                    DividerOrientation.VERTICAL
                                )
                                .setup {
                                    addType<TutorialNavigationSubBean>(R.layout.item_photography_tutorials_navigation_level_two)
                                    // A sub-section row is highlighted when its position equals
                                    // selectedLevelTwo. Only the open section's nested list is
                                    // visible, so only that one shows the highlight.
                                    onBind {
                                        val subSectionBean =
                                            getModel<TutorialNavigationSubBean>()
                                        getBinding<ItemPhotographyTutorialsNavigationLevelTwoBinding>().run {
                                            with(tvTitleTutorialsLevelTwo) {
                                                text = context.string(subSectionBean.titleRes)

                                                isSelected =
                                                    layoutPosition == selectedLevelTwo

                                                // 应用选中/未选中样式
                                                applyTextStyle(
                                                    this,
                                                    layoutPosition == selectedLevelTwo,
                                                    true
                                                ) // true 表示左侧导航样式
                                            }
                                        }
                                    }
                                    // Selecting a sub-section refreshes the old and new rows,
                                    // resets the step index to 0 and loads the sub-section's steps
                                    // into both the strip and the content list. Diffing keeps
                                    // positions aligned between the two.
                                    onClick(R.id.tv_title_tutorials_level_two) {
                                        // The old position is kept so that row can be redrawn
                                        // without highlight after the index changes.
                                        val oldPosition = selectedLevelTwo
                                        selectedLevelTwo = layoutPosition

                                        // 刷新二级RecyclerView项
                                        notifyItemChanged(oldPosition)
                                        notifyItemChanged(selectedLevelTwo)

                                        // 重置顶部目录RecyclerView
                                        selectedDirectory = 0
                                        // getModel returns the clicked sub-section itself, so this
                                        // works without reading navigationList.
                                        val selectedSubSection =
                                            getModel<TutorialNavigationSubBean>()
                                        // Both lists get the same list instance, keeping the strip
                                        // position and content position equal for each step.
                                        rvTopDirectory.setDifferModels(selectedSubSection.items)
                                        // 重置内容RecyclerView
                                        rvContent.setDifferModels(selectedSubSection.items)
                                        // 更新指示器位置
                                        selectDirectory(
                                            selectedDirectory
                                        )
                                    }
                                }
                        }
                    }
                    // Sets the section title, its highlight and the visibility of its sub-section
                    // list from selectedLevelOne. Every rebind reassigns the nested models.
                    onBind {
                        // The position is captured before the loop so every sub-section is stamped
                        // with this section's index.
                        val currPosition = layoutPosition
                        val currItem = getModel<TutorialNavigationBean>()
                        val binding =
                            getBinding<ItemPhotographyTutorialsNavigationLevelOneBinding>()
                        with(binding) {
                            // 设置标题
                            tvTitleTutorialsLevelOne.text = context.string(currItem.titleRes)
                            // 设置选中状态
                            tvTitleTutorialsLevelOne.isSelected =
                                layoutPosition == selectedLevelOne
                            // 显示/隐藏二级列表
                            rvTutorialsLevelTwo.isVisible = tvTitleTutorialsLevelOne.isSelected
                            // 设置二级列表模型
                            rvTutorialsLevelTwo.models = currItem.items
                            // 设置父项位置
                            currItem.items.forEach { it.parentPosition = currPosition }
                            // Only the last section row gets a 12dp bottom margin. Other rows are
                            // reset to 0 because recycled holders keep earlier margins.
                            val marginLayoutParams =
                                rootLayout.layoutParams as ViewGroup.MarginLayoutParams
                            // 最后一项底部边距12dp
                            marginLayoutParams.bottomMargin =
                                ((if (layoutPosition == adapter.itemCount - 1) 12 else 0) * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                            rootLayout.layoutParams = marginLayoutParams
                        }
                    }
                    // Selecting a section expands it, collapses the previous one and jumps to its
                    // first sub-section and first step.
                    onClick(R.id.tv_title_tutorials_level_one) {
                        // Both the old and new rows are redrawn so the old one hides its nested
                        // list and the new one shows it.
                        val oldPosition = selectedLevelOne
                        selectedLevelOne = layoutPosition

                        // 刷新新旧选中项
                        notifyItemChanged(oldPosition.coerceAtLeast(selectedLevelOne))
                        if (oldPosition != selectedLevelOne) {
                            notifyItemChanged(oldPosition.coerceAtMost(selectedLevelOne))
                        }

                        // 重置二级和三级选中状态
                        selectedLevelTwo = 0 // 重置二级选中状态
                        // The step index is zeroed here, so the selectDirectory call below sees an
                        // old position of 0 as well.
                        selectedDirectory = 0

                        // The clicked section's first sub-section is read with items[0], which
                        // requires every section to have at least one sub-section; buildNavigation
                        // always gives each at least one.
                        val selectedSection = getModel<TutorialNavigationBean>()
                        val selectedSubSection =
                            selectedSection.items[selectedLevelTwo] // 更新为当前选中的二级目录
                        // 重置顶部目录RecyclerView
                        rvTopDirectory.setDifferModels(
                            selectedSection.items[selectedLevelTwo].items
                        )
                        // 重置内容RecyclerView
                        rvContent.setDifferModels(selectedSubSection.items)

                        // 重置指示器位置
                        selectDirectory(selectedDirectory)

                        // 滚动左侧导航RecyclerView到0位置
                        rvLeftNavigation.post {
                            // Posting waits for the rebinds above to lay out before scrolling the
                            // navigation back to its top.
                            rvLeftNavigation.scrollToPosition(0)
                        }
                    }
                }.models = navigationList

            // 确保布局完成后滚动到0位置
            rvLeftNavigation.post {
                // Posted so the scroll runs after the first layout pass, when the adapter's rows
                // exist.
                rvLeftNavigation.scrollToPosition(0)
            }

            // 用户滚动顶部目录停止后重新定位指示器
            rvTopDirectory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Set once a drag or fling starts. On the next idle the indicator is recomputed,
                // because item left edges moved while scrolling and translationX was set from
                // stale positions.
                private var userScrolling = false

                // Only state changes matter here; positionIndicator reads the selected holder's
                // current left edge, so it must run once the strip has stopped.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> userScrolling = true
                        RecyclerView.SCROLL_STATE_SETTLING -> userScrolling = true
                        RecyclerView.SCROLL_STATE_IDLE -> if (userScrolling) {
                            positionIndicator(selectedDirectory)
                        }
                    }
                }
            })

            // 内容滚动时同步顶部目录选中项
            rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Called on every scroll step of the content list, including scrolls started by
                // title taps and arrow clicks, and keeps the strip highlight on the step being
                // read.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    
                    // Without a LinearLayoutManager there are no visible-position queries, so
                    // syncing is skipped.
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                    
                    // These are the first and last positions of cards with any part on screen.
                    val columnEndPosition = layoutManager.findFirstVisibleItemPosition()
                    val columnEndLast = layoutManager.findLastVisibleItemPosition()
                    
                    // NO_POSITION means no card is laid out yet, e.g. right after the models are
                    // swapped, so there is nothing to select.
                    if (columnEndPosition == RecyclerView.NO_POSITION || columnEndLast == RecyclerView.NO_POSITION) {
                        return
                    }
                    
                    // 寻找第一个标题可见的ViewHolder
                    var targetPosition = RecyclerView.NO_POSITION
                    
                    // 在第一个和最后一个可见项之间查找
                    for (position in columnEndPosition..columnEndLast) {
                        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                        
                        if (viewHolder != null) {
                            // 检查标题是否在列表内可见
                            val titleView = viewHolder.itemView.findViewById<TextView>(R.id.tvSubtitle)
                            if (titleView != null && isVisibleWithin(recyclerView, titleView)) {
                                targetPosition = position
                                break
                            }
                        }
                    }
                    
                    // 找到标题可见的项则选中该项
                    if (targetPosition != RecyclerView.NO_POSITION) {
                        // Each call refreshes the strip items and smooth-scrolls the strip, even
                        // when the position has not changed.
                        selectDirectory(targetPosition)
                    } else {
                        // 否则使用第一个可见项
                        selectDirectory(columnEndPosition)
                    }
                }
            })

            // 绑定点击事件
            bindClicks()
        }
    }

    /**
     * Sizes and centres the window each time the dialog starts, after the view exists.
     */
    override fun onStart() {
        super.onStart()
        // Both the dialog and its window must exist by onStart; the double-bang operators throw
        // otherwise.
        dialog!!.window!!.run {
            setBackgroundDrawableResource(R.color.dl_color_transparent)
            decorView.run {
                // The transparent background plus decor padding leaves a 16dp transparent margin
                // around the content.
                setPadding(
                    this@PhotographyTutorialDialog.paddingLeft,
                    this@PhotographyTutorialDialog.paddingTop,
                    this@PhotographyTutorialDialog.paddingRight,
                    this@PhotographyTutorialDialog.paddingBottom
                )
            }

            val layoutParams = attributes
            // The width is capped at 651dp plus both side paddings. At density 2: 651 * 2 + 0.5 =
            // 1302.5 truncates to 1302, plus 64 px of padding gives 1366 px, so a dialogWidth of
            // 1500 becomes 1366.
            if (dialogWidth != 0) {
                // 宽度不超过 651dp 加左右内边距
                val horizontalPadding = paddingLeft + paddingRight
                layoutParams.width = dialogWidth.coerceAtMost(
                    horizontalPadding + (651 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                )
            } else {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            }
            // The height is capped the same way at 359dp plus the top and bottom padding; at
            // density 2 the cap is 718 + 64 = 782 px.
            if (dialogHeight != 0) {
                // 高度不超过 359dp 加上下内边距
                val verticalPadding = paddingTop + paddingBottom
                layoutParams.height = dialogHeight.coerceAtMost(
                    verticalPadding + (359 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                )
            } else {
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            }
            layoutParams.gravity = Gravity.CENTER
            // The attributes must be assigned back for the window to apply the changed size and
            // gravity.
            attributes = layoutParams
            // Neither back press nor a tap outside dismisses the dialog, so the close icon is the
            // only way out shown here.
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
        }


    }

    /**
     * Returns true only when some of targetView's on-screen area lies inside the RecyclerView's
     * on-screen area. getGlobalVisibleRect returns false for a fully clipped view, and intersect
     * shrinks viewBounds to the shared region, which must have positive width and height.
     */
    private fun isVisibleWithin(parent: RecyclerView, targetView: View): Boolean {
        val parentBounds = Rect()
        parent.getGlobalVisibleRect(parentBounds)
        val viewBounds = Rect()
        return targetView.getGlobalVisibleRect(viewBounds) &&
            viewBounds.intersect(parentBounds) &&
            viewBounds.width() > 0 && viewBounds.height() > 0
    }

    /**
     * Selected text is painted with a horizontal gradient shader, which overrides the text color.
     * Unselected text drops the shader and gets a flat color that differs between the left
     * navigation and the step strip.
     */
    private fun applyTextStyle(
        textView: TextView,
        selected: Boolean,
        isLeftNavigation: Boolean
    ) {
        if (selected) {
            val gradientStartColor = requireContext().tintColor(R.color.dl_color_gradient_primary_start)
            val gradientEndColor = requireContext().tintColor(R.color.dl_color_gradient_primary_end)
            // The gradient span is the character count times the text size, an estimate of the
            // text's width in pixels. For example, 5 characters at 40 px give 200 px; CLAMP paints
            // any glyphs past that point in the end color.
            val textLength = textView.text.length * textView.paint.textSize
            val gradient = LinearGradient(
                0f, 0f, textLength, 0f,
                gradientStartColor, gradientEndColor,
                Shader.TileMode.CLAMP
            )
            textView.paint.shader = gradient
            // Changing the paint's shader needs a redraw, since it is not a view property change.
            textView.invalidate()
        } else {
            // The shader must be cleared first, because a leftover gradient from a recycled
            // selected row would hide the flat color.
            textView.paint.shader = null
            if (isLeftNavigation) {
                // 左侧导航项未选中时使用on_surface_variant
                textView.setTextColor(requireContext().tintColor(R.color.dl_color_on_surface_variant_dark))
            } else {
                // 其他未选中项使用on_surface_dark
                textView.setTextColor(requireContext().tintColor(R.color.dl_color_on_surface_dark))
            }
        }
    }

    /**
     * The arrow buttons step the selection by one, scroll the content to that card and pin the
     * title to the strip's left edge.
     */
    private fun bindClicks() {
        with(binding) {
            // 点击左箭头，滚动顶部目录RecyclerView到上一个位置，并更新indicator
            ivArrowLeft.setOnClickListener {
                val layoutManager = rvTopDirectory.layoutManager as LinearLayoutManager
                // The index is clamped at 0, so pressing left on the first step keeps it selected
                // and just rescrolls.
                val currentPosition = (selectedDirectory - 1).coerceAtLeast(0)
                rvContent.smoothScrollToPosition(currentPosition)
                selectDirectory(currentPosition)
                // scrollToPositionWithOffset with offset 0 jumps the title flush left, taking over
                // from the smooth scroll that selectDirectory started.
                layoutManager.scrollToPositionWithOffset(
                    currentPosition,
                    0
                )
            }

            // 点击右箭头，滚动顶部目录RecyclerView到下一个位置，并更新indicator
            ivArrowRight.setOnClickListener {
                val layoutManager = rvTopDirectory.layoutManager as LinearLayoutManager
                // The upper bound is the last step of the current sub-section. With four steps and
                // selectedDirectory 3, the result is clamped to 3.
                val currentPosition = (selectedDirectory + 1).coerceAtMost(
                    navigationList[selectedLevelOne].items[selectedLevelTwo].items.size - 1
                )
                rvContent.smoothScrollToPosition(currentPosition)
                selectDirectory(currentPosition)
                layoutManager.scrollToPositionWithOffset(
                    currentPosition,
                    0
                )
            }
        }
    }

    // 更新indicator位置
    private fun positionIndicator(position: Int) {
        val viewHolder = binding.rvTopDirectory.findViewHolderForAdapterPosition(position) ?: return
        val itemView = viewHolder.itemView
        val itemWidth = itemView.width
        // itemView.left is measured within rvTopDirectory and already reflects the strip's current
        // scroll, so the value changes after every scroll.
        val itemX = itemView.left

        binding.indicator.translationX = itemX.toFloat()
        val params = binding.indicator.layoutParams
        // The layout params are reassigned only when the width differs, which avoids a layout pass
        // when moving between titles of equal width.
        if (params.width != itemWidth) {
            params.width = itemWidth
            binding.indicator.layoutParams = params
        }
    }

    // 选中顶部目录项并滚动到该位置
    private fun selectDirectory(position: Int) {
        val oldPosition = selectedDirectory
        selectedDirectory = position // 更新全局选中位置

        // 刷新旧的和新的项
        binding.rvTopDirectory.adapter?.apply {
            // Both positions are notified so the old title drops its gradient and the new one
            // gains it; when they are equal the same row is simply rebound twice.
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedDirectory)
        }

        // 滚动到目标位置并更新指示器
        binding.rvTopDirectory.smoothScrollToPosition(position)
        // Posted so the indicator reads the holder's position after the pending rebind and scroll
        // have been laid out. positionIndicator returns early if the holder is still absent, and
        // the scroll listener's idle handler corrects it later.
        binding.rvTopDirectory.post {
            positionIndicator(position)
        }
    }

    companion object
}

/*
 * Shows a full-screen-style dialog that pages through illustrated guide cards for the current
 * camera mode and remembers which card the user last reached. onCreateView inflates the layout,
 * links a ViewPager, its adapter and a page indicator, and fills the adapter from buildGuideList.
 * In Astro mode two tabs switch between a deep-sky list and a sun/moon list; other modes show one
 * list directly. The reached page is stored on the App instance, in guideIndexMap under key 0 or 1
 * per Astro tab, or in photoGuideIndexMap keyed by mode, and is restored when the list is loaded.
 * camMode and dialogWidth must be set before the view is created and the dialog started.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.databinding.DialogAstroGuideBinding
import com.belrorel.dwarflab.entity.GuideBean
import com.belrorel.dwarflab.ui.adapter.GuidePreviewAdapter
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.lib_base.BaseApp
import androidx.databinding.DataBindingUtil
import unnamed.LayoutResourceIds

class AstroGuideDialog : BaseDialogFragment() {
    private val tag = "AstroGuideDialog"
    /**
     * Mirrors the pager's latest scroll state from onPageScrollStateChanged; onPageSelected reads
     * it to decide whether to save the page index.
     */
    var scrollState: Int = 0
    /**
     * Base width in pixels for sizing the window in onStart; 0 leaves the window's width and
     * height as they are.
     */
    var dialogWidth: Int = 0
    /**
     * Picks the guide list, tab visibility and background; read in onCreateView, so changing it
     * after the view exists has no effect until the list is rebuilt.
     */
    var camMode: CamModeType = CamModeType.Astro
    lateinit var onStateChanged: ((selected: Boolean) -> Unit)
    /**
     * Assigned in onCreateView; buildGuideList's Astro branch reads it, so that branch throws if
     * called earlier.
     */
    lateinit var binding: DialogAstroGuideBinding

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Returns a fresh list on each call: 3 cards for Photo/Video, 4 for TimeLapse and Burst, 2 for
     * Panorama, and an empty list for any other mode. For Astro the tvDeepSpace selection state
     * chooses 8 deep-sky cards or 4 sun/moon cards, so callers must set that flag before calling.
     */
    fun buildGuideList(mode: CamModeType): ArrayList<GuideBean> {

        val list = ArrayList<GuideBean>()

        when (mode) {
            CamModeType.Photo, CamModeType.Video -> {

                list.add(
                    GuideBean(
                        arrayOf(
                            R.drawable.img_photography_dual_camera
                        ),
                        R.string.text_dual_enses, R.string.text_dual_enses_content
                    )
                )

                // 动态目标跟踪
                list.add(
                    GuideBean(
                        arrayOf(
                            R.drawable.img_photography_object_track
                        ),
                        R.string.text_feature_target_track, R.string.text_tracking_content
                    )
                )

                // 太阳月亮跟踪
                list.add(
                    GuideBean(
                        arrayOf(
                            R.drawable.img_photography_sunmoon_track
                        ),
                        R.string.text_sun_moon_tracking, R.string.text_sun_moon_tracking_content
                    )
                )
            }

            // Same opening card as Photo/Video, with a burst-settings card inserted second.
            CamModeType.TimeLapse -> {

                list.add(
                    GuideBean(
                        arrayOf(
                            R.drawable.img_photography_dual_camera
                        ),
                        R.string.text_dual_enses, R.string.text_dual_enses_content
                    )
                )
                list.add(
                    GuideBean(
                        arrayOf(
                            R.drawable.img_photography_burst_settings
                        ),
                        R.string.text_burst, R.string.text_burst_content
                    )
                )
                // 动态目标跟踪
                list.add(
                    GuideBean(
                        arrayOf(
                            R.drawable.img_photography_object_track
                        ),
                        R.string.text_feature_target_track, R.string.text_tracking_content
                    )
                )

                // 太阳月亮跟踪
                list.add(
                    GuideBean(
                        arrayOf(
                            R.drawable.img_photography_sunmoon_track
                        ),
                        R.string.text_sun_moon_tracking,
                        R.string.text_sun_moon_tracking_content
                    )
                )
            }

            // Same layout as the TimeLapse branch, but the second card is the time-lapse settings
            // page.
            CamModeType.Burst -> {
                list.add(
                    GuideBean(
                        arrayOf(
                            R.drawable.img_photography_dual_camera
                        ),
                        R.string.text_dual_enses, R.string.text_dual_enses_content
                    )
                )
                list.add(
                    GuideBean(
                        arrayOf(
                            R.drawable.img_photography_timelapse_settings
                        ),
                        R.string.text_time_lapse,
                        R.string.text_time_lapse_content
                    )
                )
                // 动态目标跟踪
                list.add(
                    GuideBean(
                        arrayOf(
                            R.drawable.img_photography_object_track
                        ),
                        R.string.text_feature_target_track,
                        R.string.text_tracking_content
                    )
                )

                // 太阳月亮跟踪
                list.add(
                    GuideBean(
                        arrayOf(
                            R.drawable.img_photography_sunmoon_track
                        ),
                        R.string.text_sun_moon_tracking,
                        R.string.text_sun_moon_tracking_content
                    )
                )
            }

            // The trailing number passed to GuideBean runs 1 to 5 on the deep-sky cards from focus
            // to start shooting and 1 to 4 on the sun/moon cards; the deep-sky intro, dark-frame
            // and tips cards omit it.
            CamModeType.Astro -> {
                if (binding.tvDeepSpace.isSelected) {
                    // 天文摄影导引
                    list.add(
                        GuideBean(
                            arrayOf(
                                R.drawable.img_photography_tut_intro
                            ),
                            R.string.text_deep_sky_object2,
                            R.string.text_deep_sky_content
                        )
                    )

                    // 拍摄底片
                    list.add(
                        GuideBean(
                            arrayOf(
                                R.drawable.img_photography_tut_darks
                            ),
                            R.string.text_take_dark_frames,
                            R.string.text_take_dark_frames_content
                        )
                    )

                    // 调焦
                    list.add(
                        GuideBean(
                            arrayOf(
                                R.drawable.img_photography_tut_focus
                            ),
                            R.string.text_focus,
                            R.string.text_focus_content,
                            1
                        )
                    )

                    // 校准
                    list.add(
                        GuideBean(
                            arrayOf(
                                R.drawable.img_photography_tut_calibration
                            ),
                            R.string.text_calibration, R.string.text_calibration_content, 2
                        )
                    )

                    // 移向目标
                    list.add(
                        GuideBean(
                            arrayOf(
                                R.drawable.img_photography_tut_goto
                            ),
                            R.string.text_goto_target,
                            R.string.text_goto_target_content,
                            3
                        )
                    )

                    // 配置设置
                    list.add(
                        GuideBean(
                            arrayOf(
                                R.drawable.img_photography_tut_config
                            ),
                            R.string.text_cconfigure_settings,
                            R.string.text_cconfigure_settings_content,
                            4
                        )
                    )

                    // 开始拍摄
                    list.add(
                        GuideBean(
                            arrayOf(
                                R.drawable.img_photography_tut_shooting
                            ),
                            R.string.text_start_shooting,
                            R.string.text_start_shooting_content,
                            5
                        )
                    )

                    // 其它
                    list.add(
                        GuideBean(
                            arrayOf(
                                R.drawable.img_photography_tut_tips
                            ), R.string.text_deep_sky_other, R.string.text_deep_sky_other_content
                        )
                    )

                } else {
                    // 准备
                    list.add(
                        GuideBean(
                            arrayOf(
                                R.drawable.img_photography_solar_prepare
                            ),
                            R.string.text_prep,
                            R.string.text_prep_content,
                            1
                        )
                    )

                    // 调焦
                    list.add(
                        GuideBean(
                            arrayOf(
                                R.drawable.img_photography_solar_focus
                            ),
                            R.string.text_focus,
                            R.string.text_moon_sun_focus_content,
                            2
                        )
                    )

                    // goto太阳或月亮
                    list.add(
                        GuideBean(
                            arrayOf(
                                R.drawable.img_photography_solar_goto
                            ),
                            R.string.text_sun_moon_goto,
                            R.string.text_sun_moon_track_content,
                            3
                        )
                    )

                    // 太阳月亮堆栈设置
                    list.add(
                        GuideBean(
                            arrayOf(
                                R.drawable.img_photography_solar_settings
                            ),
                            R.string.text_sun_moon_stack,
                            R.string.text_sun_moon_stack_content,
                            4
                        )
                    )
                }
            }

            // Only two cards: the shared dual-lens card and the panorama settings card.
            CamModeType.Panorama -> {
                list.add(
                    GuideBean(
                        arrayOf(
                            R.drawable.img_photography_dual_camera
                        ),
                        R.string.text_dual_enses, R.string.text_dual_enses_content
                    )
                )
                list.add(
                    GuideBean(
                        arrayOf(
                            R.drawable.img_photography_pano_settings
                        ),
                        R.string.text_panorama_shooting,
                        R.string.text_panorama_shooting_content
                    )
                )
            }

            else -> {

            }
        }

        // An unmatched mode reaches here with the list still empty, which leaves the pager with no
        // pages.
        return list
    }

    // 创建或更新线性渐变的颜色
    fun setGradientText(view: TextView, selected: Boolean) {
        // Both colors come from the fragment's resources, so requireContext throws if the fragment
        // is not attached.
        val startColor: Int
        val endColor: Int
        if (selected) {

            startColor =
                requireContext().resources.getColor(R.color.dl_color_linear_gradient_horizontal_green_start)
            endColor =
                requireContext().resources.getColor(R.color.dl_color_linear_gradient_horizontal_green_end)

        } else {

            // Start and end colors are the same here, so the gradient draws the text as one flat
            // color.
            startColor = requireContext().resources.getColor(R.color.dl_color_secondary_text_dark)
            endColor = requireContext().resources.getColor(R.color.dl_color_secondary_text_dark)
        }

        // 创建线性渐变对象
        val gradient = LinearGradient(
            0f, 0f,  // 起始点
            view.paint.textSize * view.text.length, 0f,  // 结束点（适应文本长度）
            startColor, // 起始颜色
            endColor, // 结束颜色
            Shader.TileMode.CLAMP // 颜色平铺模式
        )

        // 将渐变应用到 TextView 的画笔
        view.paint.shader = gradient

        // 刷新 View 以应用更改
        view.invalidate()
    }

    /**
     * Wires the pager before loading data, hooks both tabs and the page listener, then loads the
     * first list. The indicator's observer is registered before that first load so it sees the
     * initial page count.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching to the container; the dialog framework adds the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, LayoutResourceIds.dialog_astro_guide, container, false)

        // Uses childFragmentManager so the page fragments belong to this dialog and go away with
        // it.
        val adapter = GuidePreviewAdapter(childFragmentManager)

        binding.viewPager.adapter = adapter
        binding.indicator.setViewPager(binding.viewPager)

        // The deep-sky and sun/moon tabs exist only for Astro mode; other modes hide them and show
        // a single list.
        binding.tvDeepSpace.visibility = if (camMode == CamModeType.Astro) View.VISIBLE else View.GONE
        binding.tvSunMoon.visibility = if (camMode == CamModeType.Astro) View.VISIBLE else View.GONE

        // Astro keeps the root transparent; every other mode paints it with the dark background
        // color.
        binding.root.setBackgroundColor(if (camMode == CamModeType.Astro) Color.TRANSPARENT else resources.getColor(
            R.color.dl_color_bg_1_dark
        ))

        // The selection flags are set before buildGuideList because its Astro branch reads
        // tvDeepSpace.isSelected to choose the list. The saved index under key 0 is cast with as?,
        // so a missing entry or a non-Int value falls back to page 0.
        binding.tvDeepSpace.setOnClickListener {
            binding.tvDeepSpace.isSelected = true
            binding.tvSunMoon.isSelected = false
            setGradientText(binding.tvDeepSpace, true)
            setGradientText(binding.tvSunMoon, false)
            adapter.guideList = buildGuideList(camMode)
            adapter.notifyDataSetChanged()
            binding.viewPager.setCurrentItem(
                (App.Companion.getInstance().guideIndexMap[0] as? Int) ?: 0,
                true
            )
        }
        // Mirror of the deep-sky tab: selects sun/moon, rebuilds the list, and restores the index
        // saved under key 1.
        binding.tvSunMoon.setOnClickListener {
            binding.tvDeepSpace.isSelected = false
            binding.tvSunMoon.isSelected = true
            setGradientText(binding.tvDeepSpace, false)
            setGradientText(binding.tvSunMoon, true)
            adapter.guideList = buildGuideList(camMode)
            adapter.notifyDataSetChanged()
            binding.viewPager.setCurrentItem(
                (App.Companion.getInstance().guideIndexMap[1] as? Int) ?: 0,
                true
            )
        }
        // Because onStart turns off cancelling, this button is the only control in this dialog
        // that closes it.
        binding.ivCancel.setOnClickListener {
            dismiss()
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // The early return skips saving whenever scrollState is 0, the pager's idle state, so
            // a selection reported while the pager is idle does not overwrite the stored index.
            override fun onPageSelected(position: Int) {
                // 仅记录用户滑动导致的页面切换
                if (scrollState == 0) {
                    return
                }

                // Astro positions are saved per tab, 0 for deep sky and 1 for sun/moon, because
                // the two lists have different lengths; other modes use the mode itself as the
                // key.
                if (camMode == CamModeType.Astro) {
                    if (binding.tvDeepSpace.isSelected) {
                        App.Companion.getInstance().guideIndexMap[0] = position
                    } else {
                        App.Companion.getInstance().guideIndexMap[1] = position
                    }
                } else {
                    App.Companion.getInstance().photoGuideIndexMap[camMode] = position
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
            }
        })

        // The indicator needs this observer so its dots follow notifyDataSetChanged calls on the
        // adapter.
        adapter.registerDataSetObserver(binding.indicator.dataSetObserver)
        // For Astro, the simulated click runs the deep-sky listener, which selects that tab, loads
        // its list and restores its saved page, so the dialog always opens on the deep-sky tab.
        if (camMode == CamModeType.Astro) {
            binding.tvDeepSpace.performClick()
        } else {
            // 加载图片列表
            adapter.guideList = buildGuideList(camMode)
            adapter.notifyDataSetChanged()

            // 滑动到特定位置
            if (App.Companion.getInstance().photoGuideIndexMap[camMode] != null) {
                // The stored value is force-cast to Int; a non-Int entry under this mode would
                // throw here.
                binding.viewPager.setCurrentItem(
                    App.Companion.getInstance().photoGuideIndexMap[camMode] as Int,
                    true
                )
            } else {
                // No saved position for this mode: jump to the first card without smooth
                // scrolling.
                binding.viewPager.setCurrentItem(0)
            }
        }
        return binding.root
    }

    /**
     * Runs after the view exists, so window sizing here overrides the layout's own size.
     */
    override fun onStart() {
        super.onStart()

        // Both lookups use !!, so this throws if the fragment has no dialog or the dialog has no
        // window.
        val dialog = getDialog()!!
        val window = dialog.window!!
        window.setBackgroundDrawableResource(R.color.dl_color_transparent)
        // Adds 16dp of vertical padding, rounded to pixels: at density 2.75, 16 × 2.75 + 0.5 =
        // 44.5, which truncates to 44 px top and bottom.
        window.decorView.setPadding(
            0, (16f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt(),
            0, (16f * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        )
        val layoutParams = window.attributes
        // With dialogWidth 2400 the window becomes 1440 px wide and fills the height; with 0
        // neither dimension is changed.
        if (dialogWidth != 0) {
            layoutParams.width = (dialogWidth * 0.6).toInt()
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        }
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
        // Back presses and outside touches no longer close the dialog; ivCancel's dismiss call
        // remains the exit.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }
}

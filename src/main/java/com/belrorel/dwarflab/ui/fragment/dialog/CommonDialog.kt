/*
 * Hosts a dialog fragment whose body is built from Composition objects, each creating a view
 * placed in the top, center or bottom group of the inflated layout. The window's look and size
 * come from a parcelable Config read from the arguments. On view creation it restores saved
 * composition state and finds the available size from the activity's decor view or the display
 * metrics. It then, in order, styles the window, recreates every composition view, calls the ready
 * callback, applies gravity, offsets and cancel rules, and finally measures the three groups to
 * size the window. The Config in effect is cached on the binding root's tag, so later resizes and
 * saves reuse it.
 */
package com.belrorel.dwarflab.ui.fragment.dialog

import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.belrorel.dwarflab.databinding.DialogCommonBinding
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey
import com.belrorel.dwarflab.utils.GravityHorizontal
import com.belrorel.dwarflab.utils.GravityVertical
import com.belrorel.lib_base.base.BaseDialogFragment
import kotlinx.parcelize.Parcelize
import unnamed.DrawableIds
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
open class CommonDialog : BaseDialogFragment() {
    companion object {
        /**
         * Key for the list of per-composition bundles in saved state; each of those bundles also
         * stores its composition key name under this same string.
         */
        private val BUNDLE_COMPOSITION = "BUNDLE_COMPOSITION_KEY"
        private val BUNDLE_COMPOSITION_POSITION = "BUNDLE_COMPOSITION_POSITION_KEY"
        /**
         * Key for the Config in the fragment arguments and also in saved instance state, so
         * readConfig works on either bundle.
         */
        private val KEY_CONFIG = "KEY_CONFIG"
        private const val TAG = "CommonDialog"

        // 根据屏幕方向安全地排布宽高（横屏用 max 作宽，竖屏 min 作宽）
        private fun sizeForOrientation(dialog: CommonDialog, w: Int, h: Int): Pair<Int, Int> {
            // Example: a decor view of 2400x1080 in portrait orientation gives (1080, 2400), and
            // the same sizes in landscape give (2400, 1080). A zero side stays zero in the result,
            // which isValidSize later rejects.
            val minSide = min(w, h)
            val maxSide = max(w, h)
            val landscape = dialog.resources.configuration.orientation ==
                    android.content.res.Configuration.ORIENTATION_LANDSCAPE
            return if (landscape) maxSide to minSide else minSide to maxSide
        }

        /**
         * Replaces the arguments of the given instance, or of a new CommonDialog, with a bundle
         * holding only the config. A null config is stored as null, and tryLayout then falls back
         * to Config().
         */
        fun newInstance(
            config: Config? = null, dialog: CommonDialog? = null
        ): CommonDialog {
            return (dialog ?: CommonDialog()).apply {
                arguments = bundleOf(
                    KEY_CONFIG to config
                )
            }
        }

        /**
         * A null bundle or a missing key yields Top, while a stored name that is not a Position
         * makes valueOf throw and yields Center.
         */
        fun getPositionFromBundle(bundle: Bundle?): CompositionKey.Position {
            return try {
                CompositionKey.Position.valueOf(
                    bundle?.getString(BUNDLE_COMPOSITION_POSITION, CompositionKey.Position.Top.name)
                        ?: CompositionKey.Position.Top.name
                )
            } catch (_: Throwable) {
                CompositionKey.Position.Center
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; applyConfig, updateLayout and
     * addComposition all check it before touching views.
     */
    private var binding: DialogCommonBinding? = null

    /**
     * Invoked after rebindCompositions has recreated the views, and again by onReady; cleared in
     * onDestroy.
     */
    private var readyCallback: ((CommonDialog) -> Unit)? = null

    /**
     * Insertion order decides the order in which views are recreated, attached and saved. A null
     * value marks a composition added before the binding existed.
     */
    private val compositionViews = LinkedHashMap<Composition, View?>()

    /**
     * Each Position maps to exactly one of the three containers in the binding.
     */
    private fun getGroupForPosition(view: Composition, binding: DialogCommonBinding): ViewGroup {
        return when (view.position) {
            CompositionKey.Position.Top -> binding.topGroup
            CompositionKey.Position.Center -> binding.centerGroup
            CompositionKey.Position.Bottom -> binding.bottomGroup
        }
    }

    /**
     * Returns null for a null bundle or one without a Config under KEY_CONFIG.
     */
    private fun readConfig(bundle: Bundle?): Config? {
        return bundle?.let { BundleCompat.getParcelable(it, KEY_CONFIG, Config::class.java) }
    }

    /**
     * Each existing view is detached and a fresh one is created through attachComposition, so
     * every createView runs again on each full layout. The ready callback fires only after all
     * views are in place.
     */
    private fun rebindCompositions(binding: DialogCommonBinding, config: Config) {
        compositionViews.forEach { (comp, _) ->
            val view = compositionViews[comp]
            view.detachFromParent()
            compositionViews[comp] = attachComposition(binding, config, comp)
        }
        readyCallback?.invoke(this)
    }

    /**
     * Window flags are set before the compositions are rebuilt and sized. A null binding skips
     * everything, including the ready callback.
     */
    private fun applyConfig(binding: DialogCommonBinding?, config: Config, availableSize: Pair<Int, Int>){
        binding ?: return
        dialog?.window?.apply {
            // 透明背景
            setBackgroundDrawable(ColorDrawable(0))
            // With clearDimBehind set, the window gets no dim at all and dimAmount is ignored.
            if (config.clearDimBehind) {
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                setDimAmount(config.dimAmount)
            }

            // 不获取焦点
            if (config.notFocusable) {
                addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }
        }

        rebindCompositions(binding, config)

        applyWindowParams(binding, config, availableSize)

    }

    private fun tryLayout(availableSize: Pair<Int, Int>) {
        // getAvailableSize already falls back to display metrics, so a zero side here means no
        // size could be found; the dialog is dismissed rather than laid out at zero.
        if (!isValidSize(availableSize)) {
            AppLog.log(TAG, "availableSize not Available :$availableSize ,so dismiss")
            dismiss()
            return
        }
        // 使用 arguments 中的 config，没有则使用默认值
        val cfg = readConfig(arguments) ?: Config()
        applyConfig(binding, cfg, availableSize)
    }

    private fun isValidSize(size: Pair<Int, Int>): Boolean {
        return size.first != 0 && size.second != 0
    }

    /**
     * Measures the content against the limits from Config and resizes the window. The default
     * argument reads the available size fresh on each call, which onConfigurationChanged relies
     * on.
     */
    private fun updateLayout(
        availableSize: Pair<Int, Int> = getAvailableSize()
    ) {
        val window = dialog?.window ?: return
        val (binding, config) = getBindingAndConfig() ?: return

        // With no percent set, the fixed minimum is clamped to the available size. The default
        // containMinWidth equals containMaxWidth, so by default the minimum width matches the cap.
        val minW =
            resolveMinDimension(
                config.containMinWidth,
                config.containMinWidthPercent,
                availableSize.first
            )

        val minH =
            resolveMinDimension(
                config.containMinHeight,
                config.containMinHeightPercent,
                availableSize.second
            )

        // 比例为 -1 时，默认横屏为可用宽度的 0.8，竖屏为可用宽度的 0.9
        val maxW =
            resolveMaxDimension(
                config.containMaxWidth,
                if (config.containMaxWidthPercent == -1f) {
                    if (availableSize.first > availableSize.second) 0.8f else 0.9f
                } else {
                    config.containMaxWidthPercent
                }, availableSize.first
            )
        // Margins come off the cap. For example, on a 1080 px wide portrait area at density 3, the
        // default 364 dp max width (1092 px) is clamped to 1080, and the 16 dp side margins (48 px
        // each) then leave 984.
        val availableMaxW = if (maxW > 0) maxW - (config.containMargin.left + config.containMargin.right) else maxW

        // 比例为 -1 时，默认竖屏为可用高度的 0.8，横屏为可用高度的 0.9
        val maxH =
            resolveMaxDimension(
                config.containMaxHeight,
                if (config.containMaxHeightPercent == -1f) {
                    if (availableSize.first <= availableSize.second) 0.8f else 0.9f
                } else {
                    config.containMaxHeightPercent
                }, availableSize.second
            )

        // Example with defaults on a 1080x2400 portrait area: percent -1 gives 0.8, so maxH is
        // 1920, and the zero vertical margins leave 1920.
        val availableMaxH = if (maxH > 0) maxH - (config.containMargin.top + config.containMargin.bottom) else maxH

        // Each group is measured at most availableMaxW wide and with unbounded height, so the
        // heights are natural content heights.
        val topResult = binding.topGroup.measureWithin(availableMaxW)
        val centerResult = binding.centerGroup.measureWithin(availableMaxW)
        val bottomResult = binding.bottomGroup.measureWithin(availableMaxW)

        // The window must fit the widest group and the three group heights stacked.
        val contentW = max(max(topResult.first, centerResult.first), bottomResult.first)
        val contentH = topResult.second + centerResult.second + bottomResult.second

        // With the default config the width resolves to 984 in the example above, because
        // actualMin (1080) is lowered to the cap.
        val finalW = resolveWindowDimension(minW, availableMaxW, contentW, config.containWidth)

        // With the defaults the height stays WRAP_CONTENT unless the content is taller than 1920,
        // in which case it is fixed at 1920.
        val finalH = resolveWindowDimension(minH, availableMaxH, contentH, config.containHeight)

        val currentParams = window.attributes
        // Skips setLayout when width and height already match, avoiding a redundant window
        // relayout.
        if (currentParams.width != finalW || currentParams.height != finalH) {
            window.setLayout(finalW, finalH)
        }

    }

    /**
     * The third argument is the measured content size. For MATCH_PARENT and WRAP_CONTENT, content
     * below a positive minimum returns the minimum, and content above a positive cap returns the
     * cap. Otherwise MATCH_PARENT returns the content size, or MATCH_PARENT itself when content is
     * zero or less, while WRAP_CONTENT keeps WRAP_CONTENT. Any other configSize is used as is and
     * ignores the limits.
     */
    private fun resolveWindowDimension(
        minSize: Int,
        maxSize: Int,
        availableMaxSize: Int,
        configSize: Int
    ): Int {
        // A minimum larger than a positive cap is lowered to the cap, so the two checks below
        // cannot conflict; for example, min 1080 with cap 984 gives 984.
        val actualMin = if (maxSize > 0) min(minSize, maxSize) else minSize
        return when (configSize) {
            ViewGroup.LayoutParams.MATCH_PARENT -> {
                if (actualMin > 0 && availableMaxSize < actualMin) {
                    actualMin
                } else if (maxSize > 0 && availableMaxSize > maxSize) {
                    maxSize
                } else if (availableMaxSize <= 0) {
                    configSize
                } else {
                    availableMaxSize
                }
            }

            ViewGroup.LayoutParams.WRAP_CONTENT -> {
                if (actualMin > 0 && availableMaxSize < actualMin) {
                    actualMin
                } else if (maxSize > 0 && availableMaxSize > maxSize) {
                    maxSize
                } else {
                    configSize
                }
            }

            else -> configSize
        }
    }

    /**
     * A percent in (0, 1] wins and is applied to the available size. Otherwise a positive fixed
     * size is clamped to the available size, and anything else means the whole available size. For
     * example, 0.8 of 2400 is 1920, and a percent of 1.5 is ignored.
     */
    private fun resolveMaxDimension(
        maxSize: Int, maxPercent: Float, availableSize: Int
    ): Int {
        return when {
            maxPercent > 0 && maxPercent <= 1 -> (availableSize * maxPercent).roundToInt()
            maxSize > 0 -> min(maxSize, availableSize)
            else -> availableSize
        }
    }

    /**
     * Uses the same percent rule as resolveMaxDimension. Without a percent, the fixed size is
     * clamped to the available size, so 0 (the height default) gives no minimum.
     */
    private fun resolveMinDimension(
        minSize: Int, minPercent: Float, availableSize: Int
    ): Int {
        return when {
            minPercent > 0 && minPercent <= 1 -> (availableSize * minPercent).roundToInt()
            else -> min(minSize, availableSize)
        }
    }

    // 以给定的最大宽度测量容器，返回测量后的宽高
    private fun ViewGroup.measureWithin(widthLimit: Int): Pair<Int, Int> {
        // A non-positive limit leaves the width unbounded as well.
        measure(
            if (widthLimit > 0) {
                View.MeasureSpec.makeMeasureSpec(
                    widthLimit,
                    View.MeasureSpec.AT_MOST
                )
            } else {
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return Pair(measuredWidth, measuredHeight)
    }

    /**
     * 应用窗口参数（gravity、动画、x、y、margin、canceledOnTouchOutside、cancellable）。
     */
    private fun applyWindowParams(
        binding: DialogCommonBinding, config: Config, availableSize: Pair<Int, Int>
    ) {
        // Storing the config on the root's tag makes getBindingAndConfig return it later, even a
        // default Config() that was never in the arguments.
        binding.root.also {
            it.tag = config
            it.setPadding(
                config.contentPadding.left,
                config.contentPadding.top,
                config.contentPadding.right,
                config.contentPadding.bottom
            )
            // Zero means no background resource, and the root keeps whatever background it already
            // has.
            if (config.containBackground != 0) {
                it.setBackgroundResource(config.containBackground)
            }
        }

        dialog?.window?.apply {
            setGravity(config.containGravity)
            setWindowAnimations(config.windowAnimation)
            attributes = attributes.also {
                // The vertical offset uses the top margin for top gravity, the bottom margin for
                // bottom gravity, and top minus bottom when centered, so equal margins cancel out.
                // The default margins give 0.
                val ge = GravityVertical.forGravity(config.containGravity)
                val bottomOffset = when (ge) {
                    GravityVertical.TopGravity -> config.containMargin.top
                    GravityVertical.CenterGravity -> config.containMargin.top - config.containMargin.bottom
                    GravityVertical.BottomGravity -> config.containMargin.bottom
                }
                // With the default 16 dp side margins at density 3, start gravity shifts the
                // window by 48 px, while center gives 48 - 48 = 0.
                val ge_h = GravityHorizontal.forGravity(config.containGravity)
                val leftOffset = when (ge_h) {
                    GravityHorizontal.StartGravity -> config.containMargin.left
                    GravityHorizontal.CenterGravity -> config.containMargin.left - config.containMargin.right
                    GravityHorizontal.EndGravity -> config.containMargin.right
                }

                // containX/Y 为偏移：center_vertical/center_horizontal 时加到居中位置，
                // top/bottom/start/end/center 时从对应边缘偏移，语义都是"相对窗口边缘或居中位置"的偏移。
                it.x = config.containX + leftOffset
                it.y = config.containY + bottomOffset
            }
            // canceledOnTouchOutside 只能在 Dialog 实例上调用
            dialog?.setCanceledOnTouchOutside(config.isCanceledOnTouchOutside)
            dialog?.setCancelable(config.isCancellable)
            // Sets the fragment's own cancelable flag as well as the Dialog's.
            isCancelable = config.isCancellable

            // Sizing runs last, after padding, background and composition views are in place, so
            // the measurement includes them.
            updateLayout(availableSize)

        }
    }

    // 数据类：用于配置 Dialog 的外观和行为
    @Parcelize
    data class Config(
        val containGravity: Int = Gravity.CENTER,
        // Java callers read it as isOnlyDark().
        @get:JvmName("isOnlyDark")
        val onlyDark: Boolean = false,
        val containBackground: Int = defaultBackground(containGravity, onlyDark),
        /**
         * 填 ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT
         */
        val containWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        val containMaxWidth: Int = defaultMaxWidth(containGravity),
        val containMaxWidthPercent: Float = 0f,
        val containMinWidth: Int = containMaxWidth,
        val containMinWidthPercent: Float = 0f,
        /**
         * 填 ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT
         */
        val containHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        val containMaxHeight: Int = 0,
        val containMaxHeightPercent: Float = -1f,
        val containMinHeight: Int = 0,
        val containMinHeightPercent: Float = 0f,
        val contentPadding: Rect = defaultContentPadding(),

        val containMargin: Rect = defaultContainMargin(),
        val containX: Int = 0,
        val containY: Int = 0,
        val isCancellable: Boolean = true,
        val isCanceledOnTouchOutside: Boolean = false,
        val windowAnimation: Int = 0,
        /**
         * 清除遮罩层，默认是 false
         */
        val clearDimBehind: Boolean = false,

        val dimAmount: Float = 0.5f,

        /**
         * 不获取焦点
         */
        val notFocusable: Boolean = false,

        val isSaveInstanceState: Boolean = true,

        ) : Parcelable {

        /**
         * The form the Java callers use: every parameter in order, then a mask whose bit i asks
         * for the default of parameter i instead of the value passed (as Kotlin's own default
         * arguments do). The marker is not read. For example mask 0xFFFFFD keeps only onlyDark.
         */
        constructor(
            containGravity: Int, onlyDark: Boolean, containBackground: Int, containWidth: Int,
            containMaxWidth: Int, containMaxWidthPercent: Float, containMinWidth: Int,
            containMinWidthPercent: Float, containHeight: Int, containMaxHeight: Int,
            containMaxHeightPercent: Float, containMinHeight: Int, containMinHeightPercent: Float,
            contentPadding: Rect?, containMargin: Rect?, containX: Int, containY: Int,
            isCancellable: Boolean, isCanceledOnTouchOutside: Boolean, windowAnimation: Int,
            clearDimBehind: Boolean, dimAmount: Float, notFocusable: Boolean,
            isSaveInstanceState: Boolean, mask: Int, marker: Any?,
        ) : this(
            pick(mask, 0, containGravity) { Gravity.CENTER },
            pick(mask, 1, onlyDark) { false },
            pick(mask, 2, containBackground) {
                // The background default uses the effective gravity and onlyDark after their own
                // bits are applied, matching the primary constructor, where containBackground
                // derives from the final values.
                defaultBackground(pick(mask, 0, containGravity) { Gravity.CENTER }, pick(mask, 1, onlyDark) { false })
            },
            pick(mask, 3, containWidth) { ViewGroup.LayoutParams.MATCH_PARENT },
            pick(mask, 4, containMaxWidth) { defaultMaxWidth(pick(mask, 0, containGravity) { Gravity.CENTER }) },
            pick(mask, 5, containMaxWidthPercent) { 0f },
            // The default minimum width is the maximum width, as in the primary constructor.
            pick(mask, 6, containMinWidth) {
                // Bits 4 and 0 are resolved again here, so a caller that passes its own max width
                // but masks bit 6 gets that max width as the minimum.
                pick(mask, 4, containMaxWidth) { defaultMaxWidth(pick(mask, 0, containGravity) { Gravity.CENTER }) }
            },
            pick(mask, 7, containMinWidthPercent) { 0f },
            pick(mask, 8, containHeight) { ViewGroup.LayoutParams.WRAP_CONTENT },
            pick(mask, 9, containMaxHeight) { 0 },
            pick(mask, 10, containMaxHeightPercent) { -1f },
            pick(mask, 11, containMinHeight) { 0 },
            pick(mask, 12, containMinHeightPercent) { 0f },
            pick(mask, 13, contentPadding) { defaultContentPadding() }!!,
            pick(mask, 14, containMargin) { defaultContainMargin() }!!,
            pick(mask, 15, containX) { 0 },
            pick(mask, 16, containY) { 0 },
            pick(mask, 17, isCancellable) { true },
            pick(mask, 18, isCanceledOnTouchOutside) { false },
            pick(mask, 19, windowAnimation) { 0 },
            pick(mask, 20, clearDimBehind) { false },
            pick(mask, 21, dimAmount) { 0.5f },
            pick(mask, 22, notFocusable) { false },
            pick(mask, 23, isSaveInstanceState) { true },
        )

        companion object {
            // A set bit selects the lazily computed default, and a clear bit keeps the passed
            // value; for example, mask 0b101 replaces only parameters 0 and 2.
            private inline fun <T> pick(mask: Int, bit: Int, value: T, default: () -> T): T =
                if (mask and (1 shl bit) != 0) default() else value

            // Converts dp to pixels, rounding to the nearest pixel; 16 dp at density 3 gives 48.
            // It reads BaseApp.appContext, so that context must be available before any Config is
            // built from these defaults.
            private fun dp(value: Int): Int =
                (BaseApp.appContext.resources.displayMetrics.density * value + 0.5f).toInt()

            // Bottom-anchored dialogs get the bottom drawable and all others the regular one, each
            // in its dark variant when onlyDark is set.
            private fun defaultBackground(containGravity: Int, onlyDark: Boolean): Int =
                if (GravityVertical.forGravity(containGravity) == GravityVertical.BottomGravity) {
                    if (onlyDark) DrawableIds.bg_common_bottom_dialog_dark else DrawableIds.bg_common_bottom_dialog
                } else {
                    if (onlyDark) DrawableIds.bg_common_dialog_dark else DrawableIds.bg_common_dialog
                }

            // Bottom gravity allows 500 dp and any other gravity 364 dp, rounded as in dp(); 364
            // dp at density 3 is 1092 px.
            private fun defaultMaxWidth(containGravity: Int): Int =
                (BaseApp.appContext.resources.displayMetrics.density * when (GravityVertical.forGravity(
                    containGravity
                )) {
                    GravityVertical.BottomGravity -> 500f
                    else -> 364f
                } + 0.5f).toInt()

            // Each call builds a new Rect, so two Configs made from defaults do not share one
            // Rect.
            private fun defaultContentPadding(): Rect = Rect().apply { set(dp(16), dp(16), dp(16), dp(16)) }

            // Only the sides get 16 dp, and these side margins are what reduce availableMaxW in
            // updateLayout.
            private fun defaultContainMargin(): Rect = Rect().apply { set(dp(16), dp(0), dp(16), dp(0)) }
        }
    }

    // 接口：定义组合组件的行为，例如获取键值和创建视图
    interface Composition {
        /*组件Key*/
        val key: CompositionKey

        /*组件所在位置*/
        val position: CompositionKey.Position

        /*添加到contain 中的位置 ，-1 添加到最末尾*/
        val index: Int
            get() = -1

        /*创建视图*/
        fun createView(
            dialog: CommonDialog,
            config: Config,
            contain: ViewGroup
        ): View

        /**
         * 创建视图之后回调
         */
        fun onViewAttached(
            dialog: CommonDialog,
            config: Config,
            contain: ViewGroup,
            view: View,
        ) {
        }

        /**
         * 保存视图状态
         */
        fun saveState(view: View?): Bundle? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the binding is kept so later layout steps can reach the
        // three groups.
        binding = DialogCommonBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases whatever the callback captured once the fragment is destroyed.
        readyCallback = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on getBindingAndConfig returns null, so updateLayout does nothing and
        // addComposition stores a null view until a new view exists.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Each composition contributes its own bundle, or an empty one, tagged with its key name
        // and position name so restoreCompositions can find the key again.
        val compArr = ArrayList<Bundle>()
        compositionViews.forEach { (composition, view) ->
            val b = composition.saveState(view) ?: Bundle()
            b.putString(BUNDLE_COMPOSITION, composition.key.name)
            b.putString(BUNDLE_COMPOSITION_POSITION, composition.position.name)
            compArr.add(b)
        }
        outState.putSerializable(BUNDLE_COMPOSITION, compArr)
        // Prefers the config cached on the root tag, which may be the default Config() applied in
        // tryLayout, over the one in the arguments.
        val configX = getBindingAndConfig()?.second ?: readConfig(arguments)
        configX?.let {
            outState.putParcelable(KEY_CONFIG, it)
        }
    }

    private fun restoreCompositions(savedInstanceState: Bundle?) {
        val b = savedInstanceState ?: return
        // A saved config that opts out of state saving closes the dialog instead of restoring. A
        // missing config counts as opting in.
        if (readConfig(b)?.isSaveInstanceState == false) {
            dismiss()
            return
        }
        val compArr = BundleCompat.getParcelableArrayList(b, BUNDLE_COMPOSITION, Bundle::class.java)
        compArr?.forEach {
            val keyJson = it.getString(BUNDLE_COMPOSITION)
            // Entries without a key name are skipped; every other entry is handed, with its whole
            // bundle, to the onRestore of the named key.
            if (!keyJson.isNullOrBlank()) {
                CompositionKey.valueOf(keyJson).also { key ->
                    key.onRestore(this, it)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restoring runs before the first layout, so whatever it leaves in compositionViews gets
        // its views in tryLayout.
        restoreCompositions(savedInstanceState)

        val availableSize = getAvailableSize()
        // The decor view may report zero before its first layout. Posting retries after that pass,
        // and tryLayout dismisses if the size is still invalid.
        if (isValidSize(availableSize)) {
            tryLayout(availableSize)
        } else {
            requireActivity().window.decorView.let { dv ->
                dv.post {
                    tryLayout(getAvailableSize())
                }
            }
        }
    }

    /**
     * Only remeasures and resizes the window; gravity, offsets and composition views keep the
     * values from the last full layout.
     */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // 配置变化（如横竖屏切换）时按新的可用尺寸更新布局
        updateLayout()
    }

    /**
     * 通过 Activity 的 DecorView 获取可用宽高，无效时使用屏幕 DisplayMetrics
     */
    private fun getAvailableSize(): Pair<Int, Int> {
        // The decor view size is preferred. If either of its sides is zero, the display metrics
        // are used instead, and both are ordered by sizeForOrientation.
        requireActivity().window.decorView.let { decorView ->
            sizeForOrientation(this, decorView.width, decorView.height).let {
                if (isValidSize(it)) return it
            }
        }
        return resources.displayMetrics.run {
            sizeForOrientation(this@CommonDialog, widthPixels, heightPixels)
        }
    }

    private fun getBindingAndConfig(): Pair<DialogCommonBinding, Config>? {
        val binding = binding ?: return null
        // Falls back to the arguments and caches that config on the tag; returns null if neither
        // the tag nor the arguments holds one.
        val config = (binding.root.tag as? Config) ?: readConfig(arguments)?.also {
            binding.root.tag = it
        } ?: return null
        return binding to config
    }

    /**
     * 获取所有组件及其视图
     */
    fun getCompositions(): Map<Composition, View?> {
        // Returns the live map itself, so later adds and removes show through it.
        return compositionViews
    }

    /**
     * 获取 组件视图
     */
    fun getCompositionView(composition: Composition): View? {
        // Returns null both for an unknown composition and for one added before its view could be
        // created.
        return compositionViews[composition]
    }

    /**
     * 设置 dialog show后 的回调
     */
    fun setReadyCallback(callback: ((CommonDialog) -> Unit)?) {
        // The callback runs on every full layout in rebindCompositions, not only once.
        this.readyCallback = callback
    }

    /** Runs the ready callback again, for subclasses that finish their own setup after the views. */
    fun onReady() {
        readyCallback?.invoke(this)
    }

    /**
     * 添加视图到指定组
     * @return [View]，视图尚未创建时返回 null，组件会在应用配置时添加
     */
    fun addComposition(
        composition: Composition,
    ): View? {
        // Removing first detaches any old view and moves the composition to the end of the
        // insertion order.
        removeComposition(composition)
        // With no binding or config yet, the view is null, and the composition is attached on the
        // next rebindCompositions.
        val view = getBindingAndConfig()?.let { (binding, config) ->
            attachComposition(binding, config, composition)
        }
        compositionViews[composition] = view
        return view
    }

    /**
     * Returns the previous view, or null, after detaching it from its group.
     */
    fun removeComposition(composition: Composition): View? {
        return compositionViews[composition].also {
            it.detachFromParent()
            compositionViews.remove(composition)
        }
    }

    /**
     * Detaches every view before clearing, so no view stays in the groups without an entry.
     */
    fun removeAllCompositions() {
        compositionViews.forEach { (composition, view) ->
            view.detachFromParent()
        }
        compositionViews.clear()
    }

    private fun attachComposition(
        binding: DialogCommonBinding,
        config: Config, item: Composition
    ): View {
        val group = getGroupForPosition(item, binding)
        val view = item.createView(this, config,group)
        val index = item.index
        // Any index outside 0 until childCount appends, including the default -1; for example,
        // index 2 in a group with two children appends.
        if (index >= 0 && index < group.childCount) {
            group.addView(view, index)
        } else {
            group.addView(view)
        }
        // onViewAttached runs after addView, so the view already has its group as parent.
        item.onViewAttached(this, config, group, view)
        return view
    }


    /**
     * Does nothing for null; a view whose parent is not a ViewGroup is left as is.
     */
    private fun View?.detachFromParent() {
        this?.let {
            val parent = it.parent
            if (parent is ViewGroup) {
                parent.removeView(it)
            }
        }
    }

}

/*
 * Shows a loaded picture, a blurred copy of it, and two watermark text views (top and bottom),
 * sizing the picture view to the picture's aspect ratio inside the container while leaving room
 * for the text. bindWatermark turns text info and photo metadata into groups of WaterMaskText.Info
 * for the chosen style and stores them. Picture loads, blur updates, padding changes and layout
 * passes all lead to updateLayout. updateLayout pre-lays out the texts to learn the padding the
 * style needs, then fitPicture repeats fitting and text layout until the size settles, and
 * applyPicLayout writes the padding and sizes back to the child views. createWaterMaskBitmap
 * reuses this on-screen geometry, scaled to the original picture size, to render the exported
 * bitmap.
 */
package com.belrorel.dwarflab.ui.fragment.watermask

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.withSave
import androidx.core.view.updateLayoutParams
import coil3.request.ImageRequest
import com.belrorel.dwarflab.data.bean.album.ImageExtensionInfo
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.databinding.ViewWaterMaskPreviewBinding
import com.belrorel.dwarflab.ui.widget.watermask.WaterMaskText
import com.belrorel.dwarflab.utils.TextSpan
import com.belrorel.dwarflab.utils.buildSpannable
import com.belrorel.dwarflab.utils.joinWithColor
import unnamed.BitmapEffects
import unnamed.DensityUtil
import unnamed.R
import unnamed.TintColors
import unnamed.horizontalPadding
import unnamed.loadNetworkImageWithDefaults
import unnamed.verticalPadding
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Shows a picture with its watermark texts laid out on or around it.
 */
class WaterMaskPreviewView : ConstraintLayout {
    companion object

    /** Currently bound watermark style. */
    private var style: WaterMaskStyle? = null

    /**
     * Last bound inputs. bindWatermark compares each new argument with these fields to decide
     * whether the texts are cleared and the layout is redone.
     */
    private var waterParam: ImageExtensionInfo? = null

    private var mediaItem: MediaItemInfo? = null

    private var textInfo: WaterMaskTextInfo? = null

    /** First: groups of the top text view, second: groups of the bottom text view. */
    private var styleLayers: Pair<List<List<WaterMaskText.Info>>, List<List<WaterMaskText.Info>>>? = null

    /**
     * Inflated with attachToParent set to true, so the child views become children of this
     * ConstraintLayout during construction and can be used by every method below.
     */
    private val binding = ViewWaterMaskPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    // ==================== 私有属性 ====================
    
    private val emptySize = Pair(0, 0)

    /** First fitted picture view size after a picture was loaded. */
    private var pendingPicSize = emptySize

    /** Size of the loaded image, used for fit-center preview layout. */
    private var loadedPicSize = emptySize
    
    /**
     * fitPicture recurses while its pass counter is at most 5. Passes 0 through 5 each relay out
     * the texts and recurse. Pass 6 averages the last two sizes instead, so one update makes at
     * most seven fitPicture calls.
     */
    private val maxLayoutPasses = 5
    
    // ==================== View 生命周期 ====================
    
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    
    // ==================== 公共方法 ====================
    

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The super call runs first so the children, and the container width and height that
        // fitPicture reads, are positioned before updateLayout uses them. When changed is false,
        // updateLayout returns at once.
        super.onLayout(changed, left, top, right, bottom)
        updateLayout(changed)
    }
    
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Compared before the super call, while the old padding values can still be read. Setting
        // the same padding again therefore does not trigger a relayout.
        val changed = left != paddingLeft || top != paddingTop ||
                     right != paddingRight || bottom != paddingBottom
        super.setPadding(left, top, right, bottom)
        updateLayout(changed)
    }

    /**
     * Loads the picture into both the visible image and the blurred background view.
     */
    fun loadPicture(url: String) {
        // The request listener records the decoded image size, which fitPicture needs. Until a
        // load succeeds, loadedPicSize stays (0, 0) and fitPicture returns a zero size.
        binding.picImage.loadNetworkImageWithDefaults(url) {
            configureRequest(it)
        }
        // Registered before the background load starts, so each blur bitmap the background view
        // reports causes a relayout. This matters because Style3's background strip is cut from
        // that bitmap.
        binding.picBackground.onBlurBitmapChangeListener = ::onBlurBitmapChanged
        binding.picBackground.loadNetworkImageWithDefaults(url)
    }

    /**
     * On success, stores the decoded width and height, resets pendingPicSize so the next fit
     * records a fresh first size, passes the size to both text views and forces a relayout. Errors
     * and cancels leave the previous size in place.
     */
    private fun configureRequest(it: ImageRequest.Builder) = it.listener(
        onStart = {},
        onSuccess = { _, result ->
            (result.image.width to result.image.height).also { loadedPicSize = it }
            emptySize.also { pendingPicSize = it }
            result.toString()
            binding.waterMaskText.picDrawableSize = loadedPicSize
            binding.topWaterMaskText.picDrawableSize = loadedPicSize
            updateLayout(true)
        },
        onError = { _, _ -> },
        onCancel = {}
    )

    /**
     * Relayouts once the blurred background bitmap changes.
     */
    private fun onBlurBitmapChanged(bitmap: Bitmap) {
        // The bitmap argument is not read here. createStyledBackground fetches blurBitmap from the
        // background view itself during the final layout pass, so a forced relayout is enough to
        // rebuild the Style3 strip.
        updateLayout(true)
    }
    
    /**
     * Binds text and metadata, rebuilds the text layers of the selected style, then relayouts.
     */
    fun bindWatermark(
        textInfo: WaterMaskTextInfo?,
        waterParam: ImageExtensionInfo?,
        mediaItem: MediaItemInfo?
    ) {
        // If the style resolves to null, the text info is dropped as well. The layers then become
        // null and applyStyleLayout takes its null branch, which hides both text views and the
        // blurred background.
        val style = WaterMaskStyle.fromName(textInfo?.styleName)

        val textInfo = if (style == null) {
            null
        } else {
            textInfo
        }

        // A null style or null text info leaves waterMaskInfo null, which makes
        // buildWatermarkLayers return null.
        val waterMaskInfo = if (style == null || textInfo == null) {
            null
        } else {
            textInfo.waterMaskInfo
        }
        
        // The layers are built before the comparison, so a change in the generated text alone (for
        // example, different formatted metadata) also counts as a change. The stored pair is
        // compared using equals on its nested lists.
        val styleLayers = buildWatermarkLayers(context, style, waterMaskInfo, waterParam, mediaItem, textInfo)
        
        val changed =
            (this.style != style) ||
            (this.waterParam != waterParam) ||
            (this.mediaItem != mediaItem) ||
            (this.textInfo != textInfo) ||
            (this.styleLayers != styleLayers)
        
        // All inputs are stored even when nothing changed, so later relayouts always read the
        // latest values.
        this.style = style
        this.waterParam = waterParam
        this.mediaItem = mediaItem
        this.textInfo = textInfo
        this.styleLayers = styleLayers

        // Both text views are cleared only when something changed. layoutWaterMaskTexts clears
        // them again anyway before it re-adds the groups.
        if (changed) {
            binding.topWaterMaskText.clearAll()
            binding.waterMaskText.clearAll()
        }
        // Passing changed through means an identical rebind costs nothing beyond building the
        // layers.
        updateLayout(changed)
    }

    /**
     * Renders the original picture with its watermark at the original size.
     * Returns null when the picture view has no size yet or the file can't be decoded.
     */
    suspend fun createWaterMaskBitmap(
        originPicWidth: Int,
        originPicHeight: Int,
        originPicFilePath: String,
    ): Bitmap? {
        // Content size of the on-screen picture view, excluding its padding. This is the size the
        // preview shows the picture at.
        val picWidth = binding.picImage.width - binding.picImage.horizontalPadding()
        val picHeight = binding.picImage.height - binding.picImage.verticalPadding()
        // Returns before decoding the file, so a view that has never been laid out costs no file
        // I/O.
        if (picWidth == 0 || picHeight == 0) {
            return null
        }
        // Factor from preview pixels to original pixels. Taking the larger ratio keeps the export
        // at least as large as the original in both directions. Example: original 4000x3000 with
        // content 1000x760 gives max(4.0, 3.95) = 4.0.
        val scale = max(originPicWidth.toFloat() / picWidth, originPicHeight.toFloat() / picHeight)
        // Top-left corner of each text view relative to the picture view, in preview pixels. These
        // offsets are multiplied by scale before drawing, so the text lands at the same relative
        // place on the export.
        val bottomMaskTextOffset = Offset(
            binding.waterMaskText.left.toFloat() - binding.picImage.left,
            binding.waterMaskText.top.toFloat() - binding.picImage.top,
        )
        val topMaskTextOffset = Offset(
            binding.topWaterMaskText.left.toFloat() - binding.picImage.left,
            binding.topWaterMaskText.top.toFloat() - binding.picImage.top,
        )
        val layers = ArrayList<WaterMaskText.MaskItem>()
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and the method
        // then returns null. The file is decoded at its full size, with no sampling.
        val originBitmap = BitmapFactory.decodeFile(originPicFilePath) ?: return null
        // The first and only layer for the bottom text is the original picture. Its RectF carries
        // the picture view's padding values, and the draw block uses that rect's left and top as
        // the picture's offset.
        layers.add(
            WaterMaskText.MaskItem(
                originBitmap,
                RectF(
                    binding.picImage.paddingLeft.toFloat(),
                    binding.picImage.paddingTop.toFloat(),
                    binding.picImage.paddingRight.toFloat(),
                    binding.picImage.paddingBottom.toFloat(),
                ),
            ) { canvas, bitmap, rect, paint ->
                when (style) {
                    // For Style5, a masked version of the picture is first drawn center-cropped
                    // over the whole canvas, behind the picture. withSave restores the clip that
                    // drawCenterCrop sets, so later draws are not clipped.
                    WaterMaskStyle.Style5 -> canvas.withSave {
                        drawCenterCrop(
                            canvas,
                            BitmapEffects.applyMask(context, bitmap),
                            RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
                            paint,
                        )
                    }
                    else -> Unit
                }
                // Draws the picture at the left and top values carried in rect, without scaling by
                // scale.
                canvas.drawBitmap(bitmap, rect.left, rect.top, paint)
                // The bottom text view's on-screen background bitmap is used only to learn the
                // strip size. A new strip is cut from the blur at export size. Example: a 1000x120
                // strip with scale 4 becomes 4000x480.
                val drawBackgroundBitmap = binding.waterMaskText.drawBackgroundBitmap
                if (drawBackgroundBitmap != null) {
                    val background = createStyledBackground(
                        style,
                        (drawBackgroundBitmap.width * scale).roundToInt(),
                        (drawBackgroundBitmap.height * scale).roundToInt(),
                    )
                    if (background != null) {
                        // Scales the Compose Offset by the same factor as the strip, so the strip
                        // sits under the bottom text at export size.
                        val offset = bottomMaskTextOffset * scale
                        canvas.drawBitmap(background, offset.x, offset.y, paint)
                    }
                }
                when (style) {
                    // Style8 also has a top text band. It is rendered separately with its own
                    // offset, using a layer whose draw block does nothing, and the result is drawn
                    // over the canvas at its origin.
                    WaterMaskStyle.Style8 -> {
                        val topBitmap = binding.topWaterMaskText.renderMasked(
                            scale,
                            topMaskTextOffset,
                            listOf(WaterMaskText.MaskItem(bitmap) { _, _, _, _ -> }),
                            style != null,
                        )
                        canvas.drawBitmap(topBitmap, 0f, 0f, paint)
                    }
                    else -> Unit
                }
            }
        )
        // The bottom text view combines the layers with its own text at export scale and returns
        // the final bitmap.
        return binding.waterMaskText.renderMasked(scale, bottomMaskTextOffset, layers, style != null)
    }

    // ==================== One-layout pipeline ====================

    private fun updateLayout(changed: Boolean) {
        // Every caller passes whether something changed. A false value skips the whole fit, so
        // unchanged layout passes do not reset child layout params.
        if (!changed) {
            return
        }
        // The picture view's current layout size is the starting guess. If it still holds a
        // MATCH_PARENT or WRAP_CONTENT constant, that negative value simply never equals a fitted
        // size, so fitting continues.
        val prePicViewWidth = binding.picImage.layoutParams.width
        val prePicViewHeight = binding.picImage.layoutParams.height
        // The padding last applied by applyPicLayout. The pre-layout uses it to compute the text
        // widths.
        val picViewPaddingLeftAndRight = binding.picImage.horizontalPadding()
        val picViewPaddingTopAndBottom = binding.picImage.verticalPadding()
        // The pre-layout fills the text views for the previous size and returns the padding the
        // style needs. Because it is a pre-layout, it does not build the Style3 background bitmap.
        val ivPicPadding = layoutWaterMaskTexts(
            isPreLayout = true,
            newPicViewW = prePicViewWidth,
            newPicViewH = prePicViewHeight,
            picViewPaddingLeftAndRight = picViewPaddingLeftAndRight,
            picViewPaddingTopAndBottom = picViewPaddingTopAndBottom,
        )
        // Fitting starts at pass 0. The returned triple is the final picture view width, height
        // and padding.
        val ivPicResult = fitPicture(ivPicPadding, prePicViewWidth, prePicViewHeight, 0)
        // Only this step writes sizes and padding back to the views. Every earlier step only
        // measures.
        applyPicLayout(ivPicResult)
    }

    /**
     * Fits the picture view to the loaded picture's ratio, relaying out the texts until the size settles.
     */
    private fun fitPicture(
        ivPicPadding: Rect,
        prePicViewW: Int,
        prePicViewH: Int,
        layoutCount: Int,
    ): Triple<Int, Int, Rect> {
        // Total padding the style wants around the picture, on each axis.
        val ivPicPaddingWidthSum = ivPicPadding.left + ivPicPadding.right
        val ivPicPaddingHeightSum = ivPicPadding.top + ivPicPadding.bottom
        // Content area of the container. The fitted picture view, including its padding, must fit
        // inside it.
        val ivPicMaxWidth = binding.layout.width - binding.layout.horizontalPadding()
        val ivPicMaxHeight = binding.layout.height - binding.layout.verticalPadding()
        // Space left for the picture itself once the style's padding is reserved.
        val ivPicInnerMaxW = ivPicMaxWidth - ivPicPaddingWidthSum
        val ivPicInnerMaxH = ivPicMaxHeight - ivPicPaddingHeightSum
        val (ivPicOriginWidth, ivPicOriginHeight) = loadedPicSize
        // With no container height or no loaded picture there is nothing to fit, so a zero size is
        // returned. This also avoids dividing by zero below.
        if (ivPicInnerMaxH == 0 || ivPicOriginHeight == 0) {
            return Triple(0, 0, ivPicPadding)
        }
        // Example: a 4000x3000 picture gives a ratio of 1.333.
        val originRatio = ivPicOriginWidth.toFloat() / ivPicOriginHeight

        // 根据 originRatio 考虑原图的宽度有可能最终也进行变化
        val adjustedPicViewW: Int
        val adjustedPicViewH: Int
        // If the picture is wider than the inner area, width is the limit. Example: a 1000x920
        // container with 120 bottom padding has an inner area of 1000x800 (ratio 1.25). A 1.333
        // picture then gets W = 1000 and H = round(1000 / 1.333 + 120) = 870. A 0.75 picture gets
        // W = round(800 * 0.75) = 600 and H = 920.
        if (originRatio > ivPicInnerMaxW.toFloat() / ivPicInnerMaxH) {
            // 宽度受限
            adjustedPicViewW = ivPicMaxWidth
            adjustedPicViewH = (ivPicInnerMaxW / originRatio + ivPicPaddingHeightSum).roundToInt()
        } else {
            // 高度受限
            adjustedPicViewW = (ivPicInnerMaxH * originRatio + ivPicPaddingWidthSum).roundToInt()
            adjustedPicViewH = ivPicMaxHeight
        }

        ivPicPadding.toString()

        // 初始化原始图片大小
        if (pendingPicSize == emptySize) {
            pendingPicSize = adjustedPicViewW to adjustedPicViewH
        }
        
        // 检查布局是否已经稳定
        if (adjustedPicViewW == prePicViewW && adjustedPicViewH == prePicViewH) {
            return Triple(adjustedPicViewW, adjustedPicViewH, ivPicPadding)
        }
        
        // 防无限循环
        if (layoutCount > maxLayoutPasses) {
            val finalW = ((adjustedPicViewW + prePicViewW) / 2f).roundToInt()
            val finalH = ((adjustedPicViewH + prePicViewH) / 2f).roundToInt()
            val finalPadding = layoutWaterMaskTexts(
                isPreLayout = true,
                newPicViewW = finalW,
                newPicViewH = finalH,
                picViewPaddingLeftAndRight = ivPicPaddingWidthSum,
                picViewPaddingTopAndBottom = ivPicPaddingHeightSum,
            )
            return Triple(finalW, finalH, finalPadding)
        }
        
        // 继续迭代
        val nextIvPicPadding = layoutWaterMaskTexts(
            isPreLayout = true,
            newPicViewW = adjustedPicViewW,
            newPicViewH = adjustedPicViewH,
            picViewPaddingLeftAndRight = ivPicPaddingWidthSum,
            picViewPaddingTopAndBottom = ivPicPaddingHeightSum,
        )
        
        // The size just fitted becomes the previous size of the next pass. A pass is stable once
        // the fitted size stops changing.
        return fitPicture(
            ivPicPadding = nextIvPicPadding,
            prePicViewW = adjustedPicViewW,
            prePicViewH = adjustedPicViewH,
            layoutCount = layoutCount + 1
        )
    }

    private fun applyPicLayout(ivPicResult: Triple<Int, Int, Rect>) {
        val (newPicViewWidth, newPicViewHeight, picViewPadding) = ivPicResult

        // The padding is set before the widths below are computed, so the text views subtract the
        // new horizontal padding.
        binding.picImage.setPadding(
            picViewPadding.left,
            picViewPadding.top,
            picViewPadding.right,
            picViewPadding.bottom
        )

        // The final, non-pre-layout pass. It rebuilds the text content for the chosen size and
        // creates the Style3 background bitmap at this width.
        layoutWaterMaskTexts(
            false,
            newPicViewWidth,
            newPicViewHeight,
            picViewPadding.left + picViewPadding.right,
            picViewPadding.top + picViewPadding.bottom,
        )

        ivPicResult.toString()

        // The picture view and the blurred background get the same size, so the blur lies exactly
        // behind the picture.
        binding.picImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = newPicViewWidth
            height = newPicViewHeight
        }

        binding.picBackground.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = newPicViewWidth
            height = newPicViewHeight
        }

        // Both text views match the picture's content width. For example, 1000 px with 16 px of
        // horizontal padding gives 984.
        binding.waterMaskText.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = newPicViewWidth - binding.picImage.horizontalPadding()
        }

        binding.topWaterMaskText.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = newPicViewWidth - binding.picImage.horizontalPadding()
        }
    }

    private fun layoutWaterMaskTexts(
        isPreLayout: Boolean,
        newPicViewW: Int,
        newPicViewH: Int,
        picViewPaddingLeftAndRight: Int,
        picViewPaddingTopAndBottom: Int,
    ): Rect {
        // Width of the picture itself. Each text view wraps its text inside this width minus its
        // own horizontal padding.
        val initW = newPicViewW - picViewPaddingLeftAndRight
        val bottomWrapWidth = initW - binding.waterMaskText.horizontalPadding()
        val topWrapWidth = initW - binding.topWaterMaskText.horizontalPadding()
        // Without layers, the padding is zero and the text views are left as they were, neither
        // cleared nor re-added.
        val layerInfo = styleLayers ?: return Rect(0, 0, 0, 0)

        val screenWidthPx = context.resources.displayMetrics.widthPixels
        // Text is sized relative to the full screen width. Example: a 540 px picture view on a
        // 1080 px screen gives 0.5. A zero screen width falls back to 1.
        val contentScale = if (screenWidthPx == 0) 1f else newPicViewW / screenWidthPx.toFloat()

        // Clears the view, then adds each group as copies carrying the current scale and wrap
        // width. The stored styleLayers keep their original values, so repeated passes do not
        // compound.
        fun applyInfo(text: WaterMaskText, groups: List<List<WaterMaskText.Info>>?, width: Int) {
            text.clearAll()
            groups?.forEach { group ->
                text.addInfoList(group.map {
                    it.copy(
                        contentScale = contentScale,
                        width = width,
                    )
                }.toMutableList())
            }
        }
        // The second element of the pair feeds the bottom text view and the first feeds the top
        // one, as the styleLayers field documents.
        applyInfo(binding.waterMaskText, layerInfo.second, bottomWrapWidth)
        applyInfo(binding.topWaterMaskText, layerInfo.first, topWrapWidth)

        // Returns the padding the style wants for this size. The caller uses it to fit the picture
        // or to set the picture view's padding.
        return applyStyleLayout(isPreLayout, contentScale, newPicViewW, newPicViewH, picViewPaddingLeftAndRight, picViewPaddingTopAndBottom)
    }

    /**
     * Applies the style's backgrounds and visibilities and returns the padding the picture view needs.
     */
    private fun applyStyleLayout(
        isPreLayout: Boolean,
        scale: Float,
        newPicViewW: Int,
        newPicViewH: Int,
        picViewPaddingLeftAndRight: Int,
        picViewPaddingTopAndBottom: Int
    ): Rect {

        // The scaled measured height is used rather than the view's laid-out height, which may
        // still be stale during pre-layout passes.
        fun textHeight(view: WaterMaskText): Int {
            return view.measureScaled().second
        }

        val bottomTextHeight = textHeight(binding.waterMaskText)
        val topTextHeight = textHeight(binding.topWaterMaskText)
        // Content width of the picture. In the final pass, the Style3 strip is cut to exactly this
        // width.
        val w = newPicViewW - picViewPaddingLeftAndRight

        // Only the final pass builds the bitmap, so the repeated pre-layouts in fitPicture skip
        // the scaling and cropping work. For every style except Style3, createStyledBackground
        // returns null.
        if (!isPreLayout) {
            binding.waterMaskText.drawBackgroundBitmap = createStyledBackground(style, w, bottomTextHeight)
        }

        return when (style) {
            // No style: every overlay is hidden, and the picture keeps zero padding and fills the
            // fitted area.
            null -> {
                binding.picBackground.visibility = View.GONE
                binding.topWaterMaskText.visibility = View.GONE
                binding.waterMaskText.visibility = View.GONE
                binding.waterMaskText.drawBackgroundColor = Color.TRANSPARENT
                binding.topWaterMaskText.drawBackgroundColor = Color.TRANSPARENT
                binding.waterMaskText.drawBackgroundBitmap = null
                Rect(0, 0, 0, 0)
            }

            // Reserves bottom padding for the whole text block except its first line. Example: a
            // 180 px block with a 40 px first line reserves 140. If the user text is empty,
            // addInfoGroup dropped its group, so the first line is a black one and nothing is
            // excluded.
            WaterMaskStyle.Style1 -> {
                binding.waterMaskText.visibility = View.VISIBLE
                binding.topWaterMaskText.visibility = View.GONE
                binding.picBackground.visibility = View.GONE
                binding.topWaterMaskText.drawBackgroundColor = Color.TRANSPARENT
                val text: CharSequence? = textInfo?.text
                // 样式1：白色背景从第一行文字下方开始
                val topH = if (text.isNullOrEmpty()) 0
                    else binding.waterMaskText.measureLineAt(0).second

                binding.waterMaskText.drawBackgroundBitmap = null
                binding.waterMaskText.drawBackgroundColor = Color.WHITE
                binding.waterMaskText.drawBackgroundMargin = Rect(0, topH, 0, 0)

                Rect(0, 0, 0, bottomTextHeight - topH)
            }

            // Same geometry as Style1. The white background also starts below the first line, and
            // the padding excludes that line.
            WaterMaskStyle.Style2 -> {
                binding.waterMaskText.visibility = View.VISIBLE
                binding.topWaterMaskText.visibility = View.GONE
                binding.picBackground.visibility = View.GONE
                binding.topWaterMaskText.drawBackgroundColor = Color.TRANSPARENT
                binding.waterMaskText.drawBackgroundBitmap = null
                val text: CharSequence? = textInfo?.text
                // 样式2：白色背景从第一行文字下方开始
                val topH = if (text.isNullOrEmpty()) 0
                    else binding.waterMaskText.measureLineAt(0).second
                binding.waterMaskText.drawBackgroundColor = Color.WHITE
                binding.waterMaskText.drawBackgroundMargin = Rect(0, topH, 0, 0)
                Rect(0, 0, 0, bottomTextHeight - topH)
            }

            // This branch never clears drawBackgroundBitmap, so the blurred strip set just above
            // in the final pass stays in place. No padding is reserved.
            WaterMaskStyle.Style3 -> {
                binding.waterMaskText.visibility = View.VISIBLE
                binding.topWaterMaskText.visibility = View.GONE
                binding.picBackground.visibility = View.GONE
                binding.waterMaskText.drawBackgroundColor = Color.TRANSPARENT
                binding.topWaterMaskText.drawBackgroundColor = Color.TRANSPARENT
                // 样式3：背景位图由 createStyledBackground 提供

                binding.waterMaskText.drawBackgroundMargin = Rect(0, 0, 0, 0)

                Rect(0, 0, 0, 0)
            }

            // No background and no padding.
            WaterMaskStyle.Style4 -> {
                binding.waterMaskText.visibility = View.VISIBLE
                binding.topWaterMaskText.visibility = View.GONE
                binding.picBackground.visibility = View.GONE
                binding.waterMaskText.drawBackgroundColor = Color.TRANSPARENT
                binding.topWaterMaskText.drawBackgroundColor = Color.TRANSPARENT
                // 样式4：无背景
                binding.waterMaskText.drawBackgroundBitmap = null

                binding.waterMaskText.drawBackgroundMargin = Rect(0, 0, 0, 0)

                Rect(0, 0, 0, 0)
            }

            // Shows the blurred picture and pads the picture by 8 dp scaled by contentScale on
            // three sides, plus the full text height at the bottom. Example: 8 dp at density 3 is
            // 24 px, and with a scale of 0.5 that becomes 12 px.
            WaterMaskStyle.Style5 -> {
                binding.waterMaskText.visibility = View.VISIBLE
                binding.topWaterMaskText.visibility = View.GONE
                binding.picBackground.visibility = View.VISIBLE
                binding.waterMaskText.drawBackgroundColor = Color.TRANSPARENT
                binding.topWaterMaskText.drawBackgroundColor = Color.TRANSPARENT
                binding.waterMaskText.drawBackgroundBitmap = null
                binding.waterMaskText.drawBackgroundMargin = Rect(0, 0, 0, 0)

                val p = DensityUtil.INSTANCE.dpToPx(8f)
                (p * scale).roundToInt().let { paddingPx ->
                    Rect(paddingPx, paddingPx, paddingPx, bottomTextHeight)
                }
            }

            // The full text block gets a solid surface color and is reserved as bottom padding.
            WaterMaskStyle.Style6 -> {
                binding.waterMaskText.visibility = View.VISIBLE
                binding.topWaterMaskText.visibility = View.GONE
                binding.picBackground.visibility = View.GONE
                binding.topWaterMaskText.drawBackgroundColor = Color.TRANSPARENT
                binding.waterMaskText.drawBackgroundBitmap = null
                binding.waterMaskText.drawBackgroundColor = TintColors.getColorCompat(context, R.color.dl_color_surface_bright_dark)
                binding.waterMaskText.drawBackgroundMargin = Rect(0, 0, 0, 0)

                Rect(0, 0, 0, bottomTextHeight)
            }

            // No background and no padding.
            WaterMaskStyle.Style7 -> {
                binding.waterMaskText.visibility = View.VISIBLE
                binding.topWaterMaskText.visibility = View.GONE
                binding.picBackground.visibility = View.GONE
                binding.waterMaskText.drawBackgroundColor = Color.TRANSPARENT
                binding.topWaterMaskText.drawBackgroundColor = Color.TRANSPARENT
                binding.waterMaskText.drawBackgroundBitmap = null
                binding.waterMaskText.drawBackgroundMargin = Rect(0, 0, 0, 0)

                Rect(0, 0, 0, 0)
            }

            // The top text band and the bottom block use the same surface color. The bottom
            // padding follows the Style1 rule and excludes the first line when user text is
            // present.
            WaterMaskStyle.Style8 -> {
                // 样式8：上下两个文字区域
                binding.waterMaskText.visibility = View.VISIBLE
                binding.topWaterMaskText.visibility = View.VISIBLE
                binding.picBackground.visibility = View.GONE
                binding.waterMaskText.drawBackgroundBitmap = null
                val text: CharSequence? = textInfo?.text
                val topH = if (text.isNullOrEmpty()) 0
                    else binding.waterMaskText.measureLineAt(0).second
                binding.topWaterMaskText.drawBackgroundColor = TintColors.getColorCompat(context, R.color.dl_color_surface_bright_dark)
                binding.waterMaskText.drawBackgroundColor = TintColors.getColorCompat(context, R.color.dl_color_surface_bright_dark)
                binding.waterMaskText.drawBackgroundMargin = Rect(0, topH, 0, 0)
                // 上区与图片重叠 1px
                Rect(0, topTextHeight - 1, 0, bottomTextHeight - topH)
            }
        }
    }

    /**
     * Style3 background: the blurred picture scaled to the text width and cut to its bottom strip.
     */
    private fun createStyledBackground(style: WaterMaskStyle?, imageWidth: Int, imageHeight: Int): Bitmap? {
        // Returns null when no blur has been produced yet. onBlurBitmapChanged relayouts once it
        // has been.
        val blurBitmap = binding.picBackground.blurBitmap ?: return null
        // A zero width would make the ratio zero or divide by zero, so no strip is made.
        if (imageWidth == 0 || blurBitmap.width == 0) {
            return null
        }
        return when (style) {
            null, WaterMaskStyle.Style1, WaterMaskStyle.Style2 -> null
            WaterMaskStyle.Style3 -> {
                // Scales the blur uniformly to the target width, then cuts from scaled.height -
                // imageHeight. Example: a 270x360 blur and a width of 1000 give a ratio of 3.704
                // and a size of 1000x1333. With a 120 px height, the cut starts at 1213.
                val ratio = imageWidth.toFloat() / blurBitmap.width
                val scaled = BitmapEffects.scaleBitmapTo(
                    blurBitmap,
                    BitmapEffects.BitmapScaleConfig(
                        (blurBitmap.width * ratio).roundToInt(),
                        (blurBitmap.height * ratio).roundToInt(),
                    )
                )
                BitmapEffects.cropBitmap(
                    scaled,
                    BitmapEffects.BitmapCropConfig(0, scaled.height - imageHeight, scaled.width, scaled.height)
                )
            }
            // These styles draw a solid color or nothing behind their text, so no bitmap is made.
            WaterMaskStyle.Style4, WaterMaskStyle.Style5, WaterMaskStyle.Style6,
            WaterMaskStyle.Style7, WaterMaskStyle.Style8 -> null
        }
    }

    /**
     * Draws [bitmap] center-cropped into [dstRect].
     */
    private fun drawCenterCrop(canvas: Canvas, bitmap: Bitmap, dstRect: RectF, paint: Paint) {
        // A zero-sized bitmap or destination would make the scale infinite or leave nothing to
        // draw, so the method returns early.
        if (bitmap.width <= 0 || bitmap.height <= 0 || dstRect.width() <= 0f || dstRect.height() <= 0f) {
            return
        }
        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()
        // The larger ratio makes the image cover the destination. Example: a 1000x500 bitmap drawn
        // into 800x800 uses 1.6, giving 1600x800 with left = -400.
        val cropScale = max(dstRect.width() / bitmapWidth, dstRect.height() / bitmapHeight)
        val scaledWidth = bitmapWidth * cropScale
        val scaledHeight = bitmapHeight * cropScale
        val left = dstRect.left + (dstRect.width() - scaledWidth) / 2f
        val top = dstRect.top + (dstRect.height() - scaledHeight) / 2f
        val drawRect = RectF(left, top, scaledWidth + left, scaledHeight + top)
        // The overflow from the cover scale is clipped away. The clip is not restored here, so the
        // caller wraps this call in withSave.
        canvas.clipRect(dstRect)
        canvas.drawBitmap(bitmap, null, drawRect, paint)
    }

    /**
     * Drops the null pieces of a group and adds nothing if all are null. Missing fields therefore
     * vanish without leaving empty groups for the text views.
     */
    private fun MutableList<List<WaterMaskText.Info>>.addInfoGroup(vararg infos: WaterMaskText.Info?) {
        val group = infos.filterNotNull()
        if (group.isNotEmpty()) this += group
    }

    private fun buildWatermarkLayers(
            context: Context,
            style: WaterMaskStyle?,
            info: WaterMaskInfo?, waterParam: ImageExtensionInfo?,
            mediaItem: MediaItemInfo?,
            textInfo: WaterMaskTextInfo?,
    ): Pair<List<List<WaterMaskText.Info>>, List<List<WaterMaskText.Info>>>? {
        // No style or no watermark info means no layers. bindWatermark stores this null, and
        // layoutWaterMaskTexts then returns zero padding.
        if (style == null) return null
        if (info == null) return null

        // Empty strings become null, so an empty field yields no Info and addInfoGroup skips it.
        val location = textInfo?.location?.ifEmpty { null }
        val targetName = textInfo?.targetName?.ifEmpty { null }
        val waterMaskText = textInfo?.text?.ifEmpty { null }
        // Blank metadata texts also become null, so their Info pieces are skipped.
        val totalExposureText = unnamed.getTotalExposureText(context, waterParam, mediaItem)?.ifBlank { null }
        val modifyDateText = unnamed.formatModificationTime(waterParam, mediaItem)?.ifBlank { null }
        val blackWatermarkText = unnamed.buildWatermarkText(context, waterParam, mediaItem, info, Color.BLACK)?.ifBlank { null }
        val whiteWatermarkText = unnamed.buildWatermarkText(context, waterParam, mediaItem, info, Color.WHITE)?.ifBlank { null }
        // The shooting-parameter texts are only null-checked, not blank-checked.
        val blackShootingParams = unnamed.buildShootingParamsText(context, waterParam, mediaItem, Color.BLACK)
        val whiteShootingParams = unnamed.buildShootingParamsText(context, waterParam, mediaItem, Color.WHITE)
        val signName = info.customSign?.ifEmpty { null }
        val signTypeface = SignFontViewModel.loadTypeface(info.signFontName)
        // Always built, even without a custom sign. Style6 branches on whether this result is
        // empty.
        val signStyled = Unit.buildSpannable(
            TextSpan(signName, customTypeface = signTypeface, textSize = 17)
        )

        // Only Style8 adds to the top groups. Every other style returns an empty top list.
        val topInfoGroups = ArrayList<List<WaterMaskText.Info>>()
        val bodyInfoGroups = ArrayList<List<WaterMaskText.Info>>()

        // 空白分隔文字
        val whiteSpacer = Unit.buildSpannable(
            TextSpan("", widthSpace = 16, textColor = Color.WHITE)
        )
        val blackSpacer = Unit.buildSpannable(
            TextSpan("", widthSpace = 16, textColor = Color.BLACK)
        )

        // style is non-null here after the early return, so the branches cover every style.
        when (style) {
            // User text comes first, in white, and applyStyleLayout keeps that line outside the
            // white background. Black rows of target and watermark, then exposure, location and
            // parameters, follow below.
            WaterMaskStyle.Style1 -> {
                bodyInfoGroups.addInfoGroup(waterMaskText?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingBottom = DensityUtil.INSTANCE.dpToPx(4f).roundToInt())
                })
                val targetInfo = targetName?.let {
                    WaterMaskText.Info(it, textColor = Color.BLACK, paddingTop = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), ellipsizedWidthOfWidth = 0.264f)
                }
                val watermarkInfo = blackWatermarkText?.let {
                    WaterMaskText.Info(it, textColor = Color.BLACK, paddingTop = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), gravity = Gravity.END)
                }
                bodyInfoGroups.addInfoGroup(targetInfo, watermarkInfo)
                val exposureText = totalExposureText.joinWithColor(modifyDateText, Color.BLACK)
                val exposureInfo = exposureText?.let {
                    WaterMaskText.Info(it, textColor = Color.BLACK, paddingRight = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(8f).roundToInt())
                }
                // The spacer exists only when a location is present, so the exposure text never
                // gets a trailing gap.
                val locationSpacer = location?.let {
                    WaterMaskText.Info(blackSpacer, textColor = Color.BLACK, paddingLeft = 0, paddingRight = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(8f).roundToInt())
                }
                val locationInfo = location?.let {
                    WaterMaskText.Info(it, textColor = Color.BLACK, paddingLeft = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), ellipsizedWidthOfWidth = 0.2f)
                }
                bodyInfoGroups.addInfoGroup(
                    exposureInfo,
                    locationSpacer,
                    locationInfo,
                    blackShootingParams?.let {
                        WaterMaskText.Info(it, textColor = Color.BLACK, paddingBottom = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), gravity = Gravity.END)
                    }
                )
            }

            // Same rows as Style1 up to the exposure line, without the location and parameter row.
            WaterMaskStyle.Style2 -> {
                bodyInfoGroups.addInfoGroup(waterMaskText?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingBottom = DensityUtil.INSTANCE.dpToPx(4f).roundToInt())
                })
                val targetInfo = targetName?.let {
                    WaterMaskText.Info(it, textColor = Color.BLACK, paddingTop = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), ellipsizedWidthOfWidth = 0.264f)
                }
                val watermarkInfo = blackWatermarkText?.let {
                    WaterMaskText.Info(it, textColor = Color.BLACK, paddingTop = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), gravity = Gravity.END)
                }
                bodyInfoGroups.addInfoGroup(targetInfo, watermarkInfo)
                val exposureText = totalExposureText.joinWithColor(modifyDateText, Color.BLACK)
                bodyInfoGroups.addInfoGroup(exposureText?.let {
                    WaterMaskText.Info(it, textColor = Color.BLACK, paddingBottom = DensityUtil.INSTANCE.dpToPx(8f).roundToInt())
                })
            }

            // All white text over the blurred strip: target and parameters, then exposure and
            // location, then the watermark text with unlimited lines.
            WaterMaskStyle.Style3 -> {
                val targetInfo = targetName?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingTop = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), paddingRight = 0, ellipsizedWidthOfWidth = 0.264f)
                }
                val paramsSpacer = whiteShootingParams?.let {
                    WaterMaskText.Info(whiteSpacer, textColor = Color.WHITE, paddingLeft = 0, paddingTop = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), paddingRight = 0)
                }
                val paramsInfo = whiteShootingParams?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingLeft = 0, paddingTop = DensityUtil.INSTANCE.dpToPx(8f).roundToInt())
                }
                bodyInfoGroups.addInfoGroup(targetInfo, paramsSpacer, paramsInfo)
                // Joined without a color argument, unlike the black Style1 and Style2 rows.
                val exposureText = totalExposureText.joinWithColor(modifyDateText)
                val exposureInfo = exposureText?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingRight = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(8f).roundToInt())
                }
                val locationSpacer = location?.let {
                    WaterMaskText.Info(whiteSpacer, textColor = Color.WHITE, paddingLeft = 0, paddingRight = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(8f).roundToInt())
                }
                val locationInfo = location?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingLeft = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), ellipsizedWidthOfWidth = 0.2f)
                }
                bodyInfoGroups.addInfoGroup(exposureInfo, locationSpacer, locationInfo)
                bodyInfoGroups.addInfoGroup(whiteWatermarkText?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, gravity = Gravity.END or Gravity.CENTER_VERTICAL, maxLines = Int.MAX_VALUE)
                })
            }

            // A centered row of location and parameters. The middle spacer exists only when both
            // are present.
            WaterMaskStyle.Style4 -> {
                bodyInfoGroups.addInfoGroup(
                    location?.let {
                        WaterMaskText.Info(it, textColor = Color.WHITE, paddingLeft = 0, paddingRight = 0, gravity = Gravity.CENTER, ellipsizedWidthOfWidth = 0.2f)
                    },
                    if (location != null && whiteShootingParams != null) {
                        WaterMaskText.Info(whiteSpacer, textColor = Color.WHITE, paddingLeft = 0, paddingRight = 0, gravity = Gravity.CENTER)
                    } else {
                        null
                    },
                    whiteShootingParams?.let {
                        WaterMaskText.Info(it, textColor = Color.WHITE, paddingLeft = 0, paddingRight = 0, gravity = Gravity.CENTER)
                    }
                )
                val watermarkInfo = whiteWatermarkText?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingRight = 0, gravity = Gravity.CENTER)
                }
                val watermarkSpacer = targetName?.let {
                    WaterMaskText.Info(whiteSpacer, textColor = Color.WHITE, paddingLeft = 0, paddingRight = 0, gravity = Gravity.CENTER)
                }
                val targetInfo = targetName?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingLeft = 0, paddingRight = 0, gravity = Gravity.CENTER, ellipsizedWidthOfWidth = 0.264f)
                }
                val targetSpacer = targetName?.let {
                    WaterMaskText.Info(whiteSpacer, textColor = Color.WHITE, paddingLeft = 0, paddingRight = 0, gravity = Gravity.CENTER)
                }
                val exposureText = totalExposureText.joinWithColor(modifyDateText)
                bodyInfoGroups.addInfoGroup(
                    watermarkInfo,
                    watermarkSpacer,
                    targetInfo,
                    targetSpacer,
                    exposureText?.let {
                        WaterMaskText.Info(it, textColor = Color.WHITE, paddingLeft = 0, gravity = Gravity.CENTER)
                    }
                )

                // This group is added even when the user text is null, with an empty string, so
                // the list always holds at least one group afterwards and the 4 dp empty item
                // below is appended too.
                bodyInfoGroups.addInfoGroup(WaterMaskText.Info(waterMaskText ?: "", textColor = Color.WHITE, gravity = Gravity.CENTER))

                // 分割线
                if (bodyInfoGroups.isNotEmpty()) {
                    bodyInfoGroups.addInfoGroup(WaterMaskText.Info.createEmpty(DensityUtil.INSTANCE.dpToPx(4f).roundToInt()))
                }
            }

            // The centered watermark sits above one row of target, gap, and exposure joined with
            // the styled sign.
            WaterMaskStyle.Style5 -> {
                bodyInfoGroups.addInfoGroup(whiteWatermarkText?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingTop = DensityUtil.INSTANCE.dpToPx(4f).roundToInt(), gravity = Gravity.CENTER_HORIZONTAL)
                })
                val targetInfo = targetName?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingRight = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), gravity = Gravity.CENTER, ellipsizedWidthOfWidth = 0.264f)
                }
                val targetSpacer = targetName?.let {
                    WaterMaskText.Info(whiteSpacer, textColor = Color.WHITE, paddingLeft = 0, paddingRight = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), gravity = Gravity.CENTER)
                }
                val exposureText = totalExposureText.joinWithColor(signStyled)
                val exposureInfo = exposureText?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingLeft = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), gravity = Gravity.CENTER)
                }
                bodyInfoGroups.addInfoGroup(targetInfo, targetSpacer, exposureInfo)
            }

            // With a sign, the target row sits above the sign. Without one, the target wraps
            // freely and is followed by an empty line with 8 dp top padding before the sign group.
            WaterMaskStyle.Style6 -> {
                if (signStyled.isNotEmpty()) {
                    bodyInfoGroups.addInfoGroup(targetName?.let {
                        WaterMaskText.Info(it, textColor = Color.WHITE, paddingTop = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), gravity = Gravity.END, ellipsizedWidthOfWidth = 0.264f)
                    })
                    bodyInfoGroups.addInfoGroup(
                        WaterMaskText.Info(signStyled, textColor = Color.WHITE, paddingBottom = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), gravity = Gravity.END)
                    )
                } else {
                    bodyInfoGroups.addInfoGroup(targetName?.let {
                        WaterMaskText.Info(it, textColor = Color.WHITE, gravity = Gravity.END, ellipsizedWidthOfWidth = 0.264f, maxLines = Int.MAX_VALUE)
                    })
                    bodyInfoGroups.addInfoGroup(targetName?.let {
                        WaterMaskText.Info("", textColor = Color.WHITE, paddingTop = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), gravity = Gravity.END)
                    })
                    bodyInfoGroups.addInfoGroup(
                        WaterMaskText.Info(signStyled, textColor = Color.WHITE, paddingBottom = DensityUtil.INSTANCE.dpToPx(8f).roundToInt(), gravity = Gravity.END)
                    )
                }
                // The watermark text joined with the exposure text, start-aligned with unlimited
                // lines.
                val exposureText = whiteWatermarkText.joinWithColor(totalExposureText)
                bodyInfoGroups.addInfoGroup(exposureText?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, gravity = Gravity.START, maxLines = Int.MAX_VALUE)
                })
            }

            // Everything is start-aligned, with 12 dp bottom padding under the target and exposure
            // row.
            WaterMaskStyle.Style7 -> {
                bodyInfoGroups.addInfoGroup(whiteWatermarkText?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, gravity = Gravity.START)
                })
                val targetInfo = targetName?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingRight = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(12f).roundToInt(), gravity = Gravity.START, ellipsizedWidthOfWidth = 0.264f)
                }
                val targetSpacer = targetName?.let {
                    WaterMaskText.Info(whiteSpacer, textColor = Color.WHITE, paddingLeft = 0, paddingRight = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(12f).roundToInt(), gravity = Gravity.START)
                }
                val exposureText = signStyled.joinWithColor(totalExposureText)
                val exposureInfo = exposureText?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingLeft = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(12f).roundToInt(), gravity = Gravity.START)
                }
                bodyInfoGroups.addInfoGroup(targetInfo, targetSpacer, exposureInfo)
            }

            // The top band gets its own watermark text, built from a copy of info with different
            // flags. The body then holds user text, target, and sign with exposure.
            WaterMaskStyle.Style8 -> {
                val topWatermarkText = unnamed.buildWatermarkText(
                    context, waterParam, mediaItem, info.copy(false, true), Color.WHITE
                )?.ifBlank { null }
                topInfoGroups.addInfoGroup(topWatermarkText?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingTop = DensityUtil.INSTANCE.dpToPx(6f).roundToInt(), paddingBottom = DensityUtil.INSTANCE.dpToPx(6f).roundToInt(), gravity = Gravity.CENTER)
                })
                bodyInfoGroups.addInfoGroup(waterMaskText?.let {
                    WaterMaskText.Info(it, textColor = Color.WHITE, paddingBottom = DensityUtil.INSTANCE.dpToPx(4f).roundToInt(), gravity = Gravity.CENTER)
                })
                val targetInfo = targetName?.let {
                    WaterMaskText.Info(
                        it, textColor = Color.WHITE,
                        paddingTop = DensityUtil.INSTANCE.dpToPx(6f).roundToInt(), paddingRight = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(6f).roundToInt(),
                        gravity = Gravity.CENTER, ellipsizedWidthOfWidth = 0.264f
                    )
                }
                val targetSpacer = targetName?.let {
                    WaterMaskText.Info(
                        whiteSpacer, textColor = Color.WHITE,
                        paddingLeft = 0, paddingTop = DensityUtil.INSTANCE.dpToPx(6f).roundToInt(), paddingRight = 0, paddingBottom = DensityUtil.INSTANCE.dpToPx(6f).roundToInt(),
                        gravity = Gravity.CENTER
                    )
                }
                val exposureText = signStyled.joinWithColor(totalExposureText)
                val exposureInfo = exposureText?.let {
                    WaterMaskText.Info(
                        it, textColor = Color.WHITE,
                        paddingLeft = 0, paddingTop = DensityUtil.INSTANCE.dpToPx(6f).roundToInt(), paddingBottom = DensityUtil.INSTANCE.dpToPx(6f).roundToInt(),
                        gravity = Gravity.CENTER
                    )
                }
                bodyInfoGroups.addInfoGroup(targetInfo, targetSpacer, exposureInfo)
            }
        }

        // The pair is ordered top first, then body, which is the order layoutWaterMaskTexts reads.
        return Pair(topInfoGroups, bodyInfoGroups)
    }
}

package com.belrorel.voiceassistant.ui.dialog

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity
import com.belrorel.lib_base.base.BaseDialogFragment
import com.belrorel.voiceassistant.ui.fragment.ChatAdapter
import com.belrorel.voiceassistant.ui.view.VoiceAssistantRecordView
import com.belrorel.voiceassistant.ui.view.VoiceGestureOverlayView
import kotlin.math.max
import kotlin.math.min
import unnamed.AnalyticsContextProvider2
import unnamed.AsrSessionHelper
import unnamed.AsrState
import unnamed.AstroFeatureFlags
import unnamed.ColorRes
import unnamed.DrawableIds
import unnamed.DwarfAnalytics
import unnamed.StringResourceIds
import unnamed.VoiceImageCache
import unnamed.WindowInsetsHelper
import unnamed.AppLog
import com.belrorel.lib_base.BaseApp
class AsrDialog : BaseDialogFragment() {
    private var anchorPosition = 0
    private var dragActive = false
    private var inputActive = false
    private var attachmentAdapter: ChatAttachmentRowAdapter? = null
    private var lastBottom = 0
    private var lastItemCount = 0
    private var selectionEnabled = false
    private var ttsEnabled = false
    private var dragOffsetSnapshot = 0
    private var decorLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var imeWasShown = false

    private val handler = Handler(Looper.getMainLooper())
    private val chatAdapter = ChatAdapter()
    private var heightAnimator: ValueAnimator? = null

    private val scrollListener = AsrDialogScrollListener(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These are reset on each view creation because the fragment instance can outlive its
        // view.
        anchorPosition = 0
        dragActive = false
        lastBottom = 0
        lastItemCount = 0
        viewModel.resetState()
        viewModel.loadHistory()
        viewModel.syncConfig()
        // Without a dialog or window nothing below runs: no observers, listeners or binding setup.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(0.75f)
        setupWindow(window)
        // Observers are tied to the view lifecycle, so they detach when the view is destroyed.
        AsrSessionHelper.partialResult.observe(viewLifecycleOwner, this::onRecordText)
        AsrSessionHelper.state.observe(viewLifecycleOwner, this::onAsrStateChanged)
        AsrSessionHelper.resultLiveData.observe(viewLifecycleOwner, this::onAsrError)

        viewModel.startObserving()
        viewModel.sendChatEvent.observe(viewLifecycleOwner, this::onSendChat)
        viewModel.gotoPageEvent.observe(viewLifecycleOwner, this::onGotoPage)
        viewModel.refreshEvent.observe(viewLifecycleOwner) { event ->
            onRefreshEvent(event)
        }
        viewModel.voiceNavigationEvent.observe(viewLifecycleOwner, this::onVoiceNavigation)
        viewModel.networkErrorEvent.observe(viewLifecycleOwner, this::onNetworkError)
        viewModel.processingState.observe(viewLifecycleOwner) { processing ->
            onProcessingChanged(processing)
        }
        viewModel.ttsState?.observe(viewLifecycleOwner) { state ->
            onTtsStateChanged(state)
        }
        // The observers above stay registered even if there is no binding.
        val binding = viewBinding ?: return
        setupInputArea()

        // With stackFromEnd off, messages fill from the top of the list.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
            stackFromEnd = false
        }
        binding.recyclerView.addOnScrollListener(scrollListener)

        // 禁用 ChangeAnimation
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        binding.btnScrollBottom.setOnClickListener { onScrollBottomClick(binding, it) }

        chatAdapter.setSelectionEnabled(selectionEnabled)
        chatAdapter.setOnActionListener(object : ChatAdapter.OnActionListener {
            override fun onChipClick(text: String) {
                sendText(text, InputMode.CHIP)
            }

            override fun onTextSelected(messageKey: String, text: String, anchor: View, start: Int, end: Int) {
                showTextActions(messageKey, anchor, text, start, end)
            }

            override fun onMessageAction(position: Int) {
                handleMessageAction(position)
            }
        })
        if (AstroFeatureFlags.fixedItemEnabled && AstroFeatureFlags.oneClickEnabled) {
            showOneClickEntry()
        }
        val paint = Paint().apply {
            //背景色
            color = requireContext().getColor(ColorRes.dl_color_surface_container)
            // The background is more transparent when the host is CaptureActivity (alpha 200
            // instead of 240).
            alpha = if (requireActivity() is CaptureActivity) 200 else 240
            //设置阴影
            setShadowLayer(
                (BaseApp.appContext.resources.displayMetrics.density * 16 + 0.5f).toInt().toFloat(),  // 模糊半径
                0f,
                (3 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat(),
                Color.argb(50, 0, 0, 0) // 阴影颜色
            )
        }
        // Converts 16 dp to pixels, rounding to nearest; at density 2.75 this gives 44.5 truncated
        // to 44.
        val padding = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        binding.recyclerView.setPadding(padding, padding, padding, padding)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val spacing = (BaseApp.appContext.resources.displayMetrics.density * 8 + 0.5f).toInt()
                val position = parent.getChildAdapterPosition(view)
                // The first item gets no top gap and the last no bottom gap, so only the space
                // between items is added; at density 2 each gap is (8 * 2 + 0.5) truncated, which
                // is 16 px.
                outRect.set(0, if (position == 0) 0 else spacing, 0, if (position == state.itemCount - 1) 0 else spacing)
            }

            //记录项目区域的底部，并让关闭区域的顶部留白对齐第一个项目
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)
                val childCount = parent.childCount
                if (childCount > 0) {
                    val firstChild = parent.getChildAt(0)
                    val lastChild = parent.getChildAt(childCount - 1)

                    // Views without margin params count as zero margin.
                    val layoutParams = firstChild.layoutParams as? ViewGroup.MarginLayoutParams
                    val topMargin = layoutParams?.topMargin ?: 0
                    //项目的绝对顶部位置（不包括边距）
                    val itemTop = firstChild.top
                    //确保绝对顶部位置不为负数
                    val finalTop = max(itemTop - topMargin - parent.paddingTop, 0)
                    val layoutParams2 = lastChild.layoutParams as? ViewGroup.MarginLayoutParams
                    val bottomMargin = layoutParams2?.bottomMargin ?: 0
                    //项目的绝对底部位置（不包括边距）
                    val itemBottom = lastChild.bottom
                    //计算最终底部位置，确保它不会超过RecyclerView的高度
                    val finalBottom = min(itemBottom + bottomMargin + parent.paddingBottom, parent.height)
                    // This only ever grows: it keeps the largest content bottom seen across draws,
                    // not the current one.
                    dragOffsetSnapshot = max(dragOffsetSnapshot, finalBottom)
                    // While dragging, the dismiss area's padding is left alone so it does not
                    // shift under the finger.
                    if (!dragActive) {
                        // Dismiss area padding is measured from the RecyclerView's top in its
                        // parent plus the first item's top, so its blank top lines up with the
                        // first item.
                        val topPadding = parent.top + finalTop
                        // Padding is set only when it changes; setPadding requests a new layout,
                        // so setting it on every draw would keep causing more layouts and redraws.
                        if (binding.flDismiss.paddingTop != topPadding) {
                            binding.flDismiss.setPadding(binding.flDismiss.paddingLeft, topPadding, binding.flDismiss.paddingRight, binding.flDismiss.paddingBottom)
                        }
                    }
                }
            }
        })
        //在透明区域消耗点击事件，以阻止其渗透
        binding.contentLayout.isClickable = true
        val interceptTouch = View.OnTouchListener { v, event -> handleOutsideTouch(v, event) }
        binding.root.setOnTouchListener(interceptTouch)
        binding.flDismiss.setOnTouchListener(interceptTouch)
        binding.root.setOnClickListener { onRootClick(it) }
        binding.flDismiss.setOnClickListener { onDismissAreaClick(binding, it) }
        //初始化并从持久性恢复TTS开关
        ttsEnabled = mmkv.decodeBool("key_tts_enabled", false)
        viewModel.setTtsEnabled(ttsEnabled)
        if (AstroFeatureFlags.fixedItemEnabled && AstroFeatureFlags.hintEnabled) {
            updateQuickButtons()
            binding.btnKeyboard.setOnClickListener { onKeyboardButtonClick(it) }
        } else {
            binding.btnKeyboard.visibility = View.GONE
        }
        // The mock button may be absent from the layout; its listener is set only when it exists.
        viewBinding?.voiceMockBtn?.let { mockBtn ->
            updateQuickButtons()
            mockBtn.setOnClickListener { onMockButtonClick(it) }
        }
        //语音视觉按钮
        binding.btnVoiceVisual.setOnClickListener { onVoiceVisualClick(it) }

        binding.recordView.setOverlayView(binding.gestureOverlay)
        binding.recordView.setListener(object : VoiceAssistantRecordView.Listener {
            override fun onClick(view: View) {
                switchState(AsrState.KEYBOARD_INPUT)
            }

            //语音录制按钮
            override fun onRecordStart(): Boolean {
                DwarfAnalytics.trackEvent("voice_assistant_voice_input_box", AnalyticsContextProvider2.buildUsageContext())
                // Returning false tells the record view not to start; recording only starts from
                // IDLE.
                if (asrState == AsrState.IDLE) {
                    //录制前检查未移除的图片是否都已同步
                    val pending = VoiceImageCache.getManager().list(VoiceImageCache.currentAccount())
                        .filter { !it.isRemoved }
                    // Recording is refused only when some image that is not removed is still
                    // unsynced; an empty list lets recording start.
                    if (pending.isNotEmpty() && !pending.all { it.isSynced }) {
                        showTip(getString(StringResourceIds.voice_assistant_71))
                        return false
                    }
                    enterState(AsrState.RECORDING, false)
                    return true
                }
                // 非空闲状态下不开始录制
                return false
            }
        })

        binding.gestureOverlay.setListener(object : VoiceGestureOverlayView.Listener {
            override fun onCancelPending(isInCancelZone: Boolean) {
                AppLog.log("AsrDialog", "overlay onCancelPending: $isInCancelZone")
                if (isInCancelZone) {
                    switchState(AsrState.CANCEL_PENDING)
                } else {
                    updateStateUi(AsrState.RECORDING)
                    viewBinding?.let { binding ->
                        binding.voiceInputLayout?.setBackgroundResource(DrawableIds.bg_voice_input_recording)
                    }
                }
            }

            override fun onRelease(isInCancelZone: Boolean) {
                AppLog.log("AsrDialog", "overlay onRelease: isInCancelZone=$isInCancelZone")
                // The overlay is reset before the state changes, whichever zone the release
                // happened in.
                binding.gestureOverlay.reset()
                if (isInCancelZone) {
                    // The running recognition is cancelled before the UI returns to IDLE, so no
                    // late result lands on the idle state.
                    AsrSessionHelper.cancelRecognition()
                    switchState(AsrState.IDLE)
                } else {
                    switchState(AsrState.SENDING)
                }
            }
        })

        binding.btnSend.setOnClickListener { onSendClick(it) }

        //输入法动作按钮
        binding.etInput.setOnEditorActionListener { v, actionId, event -> onEditorAction(v, actionId, event) }

        //视觉识别按钮
        binding.btnVisualRecognition.visibility = if (VoiceImageCache.isEnabled()) View.VISIBLE else View.GONE
        binding.btnVisualRecognition.setOnClickListener { onVisualRecognitionClick(it) }

        //附件列表设置
        val adapter = ChatAttachmentRowAdapter(
            { localId -> onAttachmentClick(localId) },
            { localId -> onAttachmentRemove(localId) }
        )
        attachmentAdapter = adapter
        binding.rvAttachments.adapter = adapter
        (binding.rvAttachments.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Registered before the draft is restored below, so setText there also runs
        // afterTextChanged and saves the same draft again.
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text counts as no input.
                inputActive = !s.isNullOrBlank()
                //将输入内容保存为草稿
                if (VoiceImageCache.isEnabled()) VoiceImageCache.getStore().saveDraft(VoiceImageCache.currentAccount(), s?.toString().orEmpty())
                updateInputBar()
            }
        })
        //恢复草稿
        if (VoiceImageCache.isEnabled()) {
            val draft = VoiceImageCache.getStore().getDraft(VoiceImageCache.currentAccount()).text
            // A draft never overwrites text already in the field, and a blank draft is not
            // restored.
            if (draft.isNotBlank() && binding.etInput.text.isNullOrBlank()) {
                binding.etInput.setText(draft)
                // Puts the cursor after the restored text.
                binding.etInput.setSelection(draft.length)
                inputActive = true
            }
        }

        imeWasShown = false
        // 先创建监听器，再注册
        decorLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            onDecorLayout(dialog)
        }
        dialog.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(decorLayoutListener)
        // Activity的窗口也需要监听
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(decorLayoutListener)
        // Posted so the chat list is measured after its first layout pass.
        binding.recyclerView.post { measureChatHeight(binding) }

        viewBinding?.root?.post { onInitialLayout() }

    }

    enum class InputMode {
        KEYBOARD,
        CHIP,
        REPLAY,
        LOG_ANALYSIS,
    }

    data class DragSample(val rawY: Float, val timeNanos: Long)

    /**
     * Does nothing when the dialog, its window or the insets controller is missing.
     */
    fun hideKeyboard() {
        // 隐藏键盘
        dialog?.window?.let { window ->
            WindowInsetsHelper.getInsetsController(window)?.hide(WindowInsetsCompat.Type.ime())
        }
    }

}

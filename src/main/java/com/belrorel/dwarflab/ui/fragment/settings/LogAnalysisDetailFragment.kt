/*
 * Shows the detail of one log analysis task, picked by the "taskId" argument, and lets the user
 * rate the result or reach customer service. onViewCreated first wires the header, the feedback
 * buttons and the LiveData observers. It then loads the detail at once if a login session exists,
 * or when the first session arrives. LogAnalysisDetailViewModel holds the loading, error,
 * not-found and feedback ConnectionState values, and renderFeedbackState turns the feedback state
 * into the bottom bar. The activity-scoped SupportViewModel opens the consult page, and thumbnails
 * are decoded from Base64 one at a time into a three-column grid.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.http.response.LogAnalysisTaskDetail
import com.belrorel.dwarflab.data.http.response.MediaThumbnail
import com.belrorel.dwarflab.databinding.FragmentLogAnalysisDetailBinding
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogs
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AnalyticsContextProvider2
import com.belrorel.dwarflab.ui.fragment.dialog.showDialogInFragment
import unnamed.AppDispatchers
import unnamed.AnalyticsProject
import unnamed.AnalyticsTracker
import unnamed.FeedbackHelper
import unnamed.LoginSession
import unnamed.NetworkChecker
import unnamed.NetworkCompatHelper
import unnamed.SnackbarHelper
import unnamed.TimeFormatter
import unnamed.AppLog
class LogAnalysisDetailFragment : Fragment(R.layout.fragment_log_analysis_detail) {
    /**
     * Non-null only between onViewCreated and onDestroyView; the binding getter throws if a
     * callback touches it outside that window.
     */
    private var _binding: FragmentLogAnalysisDetailBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewModel: LogAnalysisDetailViewModel
    private lateinit var supportViewModel: SupportViewModel
    /**
     * Falls back to an empty string when the argument is missing, and that value is still passed
     * to loadDetail and submitFeedback.
     */
    private var taskId: String = ""

    // ========== 图片 Adapter（Bitmap 直接按索引赋值） ==========
    private class ThumbnailAdapter(
        private val thumbnails: List<MediaThumbnail>,
        private val onClick: (MediaThumbnail) -> Unit,
    ) : RecyclerView.Adapter<ThumbnailAdapter.VH>() {

        // 直接按索引存储已解码的 Bitmap
        private val bitmaps = arrayOfNulls<Bitmap>(thumbnails.size)

        /**
         * The item layout's root is cast to ImageView, so the holder wraps the inflated view
         * itself.
         */
        class VH(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val imageView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_log_analysis_thumbnail, parent, false) as ImageView
            // 由外层 decoration 控制间距，此处不设 margin
            val density = parent.context.resources.displayMetrics.density
            // Worked numbers at density 2: paddingTotal = 128 px and decorationTotal = 2 × 16 = 32
            // px. With a parent width of 1080, size = (1080 − 32) / 3 = 349 px per square cell.
            val paddingTotal = (16 * density * 4).toInt()
            // Before layout parent.width is 0, so the screen width minus paddingTotal stands in
            // for the grid width.
            val parentWidth = parent.width.takeIf { it > 0 } ?: (parent.context.resources.displayMetrics.widthPixels - paddingTotal)
            // Two 8dp gaps sit between three columns, which matches ItemSpacingDecoration with
            // includeEdge false.
            val decorationTotal = (8 * density).toInt() * 2
            val size = (parentWidth - decorationTotal) / 3
            // On a very narrow parent, size can be zero or negative; the layout params from the
            // inflated layout are then kept.
            if (size > 0) {
                imageView.layoutParams = RecyclerView.LayoutParams(size, size)
            }
            return VH(imageView)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // Reads the bitmap stored for this position by setThumbnailBitmap; null means decoding
            // has not finished yet or produced no image.
            bitmaps[position]?.let { holder.imageView.setImageBitmap(it) }
            holder.imageView.setOnClickListener { onClick(thumbnails[position]) }
        }

        override fun getItemCount(): Int = thumbnails.size

        /**
         * 设置某个位置的 Bitmap，仅刷新对应 ViewHolder。
         */
        fun setThumbnailBitmap(index: Int, bitmap: Bitmap?) {
            // An index outside the fixed-size array is ignored, so an out-of-range update is
            // dropped.
            if (index < 0 || index >= bitmaps.size) return
            bitmaps[index] = bitmap
            // Rebinds only this position instead of the whole grid.
            notifyItemChanged(index)
        }
    }

    // ========== 图片 Grid 间距（仅处理水平和垂直间距，不设 margin） ==========
    private class ItemSpacingDecoration(
        private val spanCount: Int,
        private val spacing: Int,
        private val includeEdge: Boolean,
    ) : RecyclerView.ItemDecoration() {
        /**
         * Example with spanCount 3 and spacing 16: with includeEdge false, column 0 gets no left
         * offset, columns 1 and 2 get 16, and positions 3 to 5 get a top offset of 16. With
         * includeEdge true, the left/right pairs are 16/5, 11/10 and 6/16.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // For a view being removed this can be −1; then column is −1 in Kotlin and, without
            // includeEdge, no offset is set.
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount
                outRect.right = (column + 1) * spacing / spanCount
            } else {
                if (column > 0) {
                    outRect.left = spacing
                }
            }

            // 非首行添加顶部间距
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every bind method below uses binding, so the view must be bound first.
        _binding = FragmentLogAnalysisDetailBinding.bind(view)
        viewModel = ViewModelProvider(this)[LogAnalysisDetailViewModel::class.java]
        // Activity scope, so this instance is shared with other fragments of the same activity.
        supportViewModel = ViewModelProvider(requireActivity())[SupportViewModel::class.java]

        taskId = arguments?.getString("taskId") ?: ""

        bindHeaderAndObservers()
        bindFeedbackClicks()
        observeViewModel()

        // 自动加载详情
        if (App.appViewModel.loginSession().value != null) {
            viewModel.loadDetail(taskId)
        } else {
            // 等待登录状态加载完成
            val observer = object : Observer<LoginSession?> {
                // Ensures only one load even if the session LiveData emits a non-null value again.
                private var loaded = false
                override fun onChanged(value: LoginSession?) {
                    if (value != null && !loaded) {
                        loaded = true
                        viewModel.loadDetail(taskId)
                    }
                }
            }
            // Tied to the view lifecycle, so the observer goes away with the view.
            App.appViewModel.loginSession().observe(viewLifecycleOwner, observer)
        }
    }

    // ========== Feedback ==========
    private fun bindFeedbackClicks() {
        binding.btnPrimaryFeedback.setOnClickListener {
            // Status values 1 and 2 match the Submitting.status checks in renderFeedbackState,
            // which mark the pressed button.
            viewModel.submitFeedback(taskId, 1)
        }
        binding.btnSecondaryFeedback.setOnClickListener {
            viewModel.submitFeedback(taskId, 2)
        }
    }

    // ========== Header & Observers ==========
    private fun bindHeaderAndObservers() {
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // 客服按钮点击
        binding.ivCustomerService.setOnClickListener {
            AnalyticsTracker.INSTANCE.trackEventWithDefaults(
                "voice_assistant_log_analysis_support_clicked",
                AnalyticsContextProvider2.instance.buildDeviceContext() as Map<String, Any>,
                AnalyticsProject.DEFAULT
            )
            // The checks run in order and each one returns early, so at most one dialog is shown
            // and the consult page opens only when all pass.
            val currentUser = App.appViewModel.loginSession().value
            if (currentUser == null) {
                showDialogInFragment(
                    message = getString(R.string.template_39)
                )
                return@setOnClickListener
            }
            // A connection that is available but not Wi-Fi hits this branch before the Wi-Fi
            // availability check below.
            if (NetworkChecker.getInstance().isNetworkAvailable(requireContext()) &&
                !NetworkChecker.getInstance().isWifiConnected(requireContext())
            ) {
                showDialogInFragment(
                    message = getString(R.string.settings_log_54)
                )
                return@setOnClickListener
            }
            if (!NetworkChecker.getInstance().isWifiAvailable(requireContext())) {
                // Confirming this dialog opens the system Wi-Fi settings.
                showDialogInFragment(
                    message = getString(R.string.settings_log_33),
                    onConfirm = {
                        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                        startActivityForResult(intent, 0)
                    },
                )
                return@setOnClickListener
            }
            supportViewModel.enterQiyuConsultPage(requireContext())
        }

        // 订阅客服可用状态
        App.appViewModel.customerServiceAvailable().observe(viewLifecycleOwner) { available ->
            binding.ivCustomerService.visibility = if (available == true) View.VISIBLE else View.GONE
            // 可用状态变化后重新渲染 feedback 状态
            (viewModel.state.value as? ConnectionState.Done)?.let { renderFeedbackState(it) }
        }
    }

    // ========== Observers ==========
    private fun observeViewModel() {
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }

        // A null detail leaves the previous rendering in place; each non-null detail also writes
        // taskId under "log_analysis_read_task_id" into the previous back stack entry's
        // savedStateHandle.
        viewModel.detail.observe(viewLifecycleOwner) { detail ->
            if (detail != null) bindDetail(detail)
            // 详情加载完成后，回传已读的 taskId
            if (detail != null) {
                findNavController().previousBackStackEntry?.savedStateHandle
                    ?.set("log_analysis_read_task_id", taskId)
            }
        }

        viewModel.errorVisible.observe(viewLifecycleOwner) { visible ->
            binding.llError.visibility = if (visible) View.VISIBLE else View.GONE
            // The error panel and the content swap visibility.
            binding.scrollContent.visibility = if (visible) View.GONE else View.VISIBLE
            if (visible) {
                // 错误态隐藏底部反馈区域
                binding.llFeedbackBar.visibility = View.GONE
            } else {
                // When the error clears, the bar is restored from the current state; with no state
                // yet, Idle keeps it hidden.
                renderFeedbackState(viewModel.state.value ?: ConnectionState.Idle)
            }
        }

        viewModel.notFound.observe(viewLifecycleOwner) { notFound ->
            // 任务不存在时隐藏重试按钮
            binding.btnErrorRetry.visibility = if (notFound == true) View.GONE else View.VISIBLE
        }

        binding.btnErrorRetry.setOnClickListener {
            viewModel.loadDetail(taskId)
        }

        // 网络恢复可用后，若当前处于错误态且任务存在，自动重试
        App.appViewModel.networkAvailable().observe(viewLifecycleOwner) { isAvailable ->
            if (isAvailable == true && viewModel.errorVisible.value == true) {
                // A null notFound counts as false, so an unknown task status still gets retried.
                val notFound = viewModel.notFound.value ?: false
                if (!notFound) {
                    viewModel.loadDetail(taskId)
                }
            }
        }

        // ========== 用户切换事件 ==========
        App.appViewModel.loginSession().observe(viewLifecycleOwner) { newSession ->
            if (!FeedbackHelper.isUserChanged(viewModel.userId, newSession?.userId)) return@observe
            // Runs only when FeedbackHelper.isUserChanged reports a change between
            // viewModel.userId and the new session's userId.
            viewModel.onDetailOwnerChanged()
        }

        // ========== 反馈状态 ==========
        viewModel.state.observe(viewLifecycleOwner) { state ->
            renderFeedbackState(state)
        }

        viewModel.messageRes.observe(viewLifecycleOwner) { messageRes ->
            if (messageRes != null) {
                SnackbarHelper.showToast(requireContext(), binding.root, getString(messageRes), R.drawable.bg_toast_feedback)
                // Resetting to null stops the same message from showing again when the LiveData
                // replays its value to a new observer.
                viewModel.messageRes.value = null
            }
        }
    }

    // ========== 反馈渲染 ==========
    private fun renderFeedbackState(state: ConnectionState) {
        // The error state wins over any feedback state and keeps the bar hidden.
        if (viewModel.errorVisible.value == true) {
            binding.llFeedbackBar.visibility = View.GONE
            return
        }

        // Mapping: Idle hides the bar; Submitting shows the bar and buttons; Done shows the bar
        // but hides the buttons.
        binding.llFeedbackBar.isVisible = state !is ConnectionState.Idle
        binding.llFeedbackButtons.isVisible = state !is ConnectionState.Done

        val submitting = state is ConnectionState.Submitting
        // Example: Submitting with status 2 selects the secondary button, and both buttons stay
        // disabled until the state leaves Submitting.
        val type = (state as? ConnectionState.Submitting)?.status
        binding.btnPrimaryFeedback.isSelected = type == 1
        binding.btnSecondaryFeedback.isSelected = type == 2
        binding.btnPrimaryFeedback.isEnabled = !submitting
        binding.btnSecondaryFeedback.isEnabled = !submitting

        // 根据 status 渲染不同的 Title + Hint
        val done = state as? ConnectionState.Done
        if (done != null) {
            val variant = FeedbackHelper.createVariant(
                done.status,
                App.appViewModel.customerServiceAvailable().value,
            )

            // Done state: title and hint come from the variant chosen by the feedback status and
            // customer service availability.
            binding.tvFeedbackTitle.setText(variant.titleRes)
            binding.tvFeedbackHint.setText(variant.hintRes)
            binding.tvFeedbackHint.maxLines = 6

            // 邮箱变体：高亮 hint 中的邮箱
            if (variant.copyEmailOnLongPress) {
                val hintStr = getString(variant.hintRes)
                // Colors only the first occurrence of the support address; if the hint lacks it,
                // the plain text set above stays.
                val emailStart = hintStr.indexOf("help@support.example")
                if (emailStart >= 0) {
                    val spannable = SpannableString(hintStr)
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.dl_color_primary)),
                        emailStart, emailStart + "help@support.example".length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    binding.tvFeedbackHint.text = spannable
                }
                // 邮箱变体禁用 hint 的 MovementMethod
                binding.tvFeedbackHint.movementMethod = null
            }

            // 长按反馈栏复制邮箱（仅邮箱变体生效）
            binding.llFeedbackBar.setOnLongClickListener(
                if (variant.copyEmailOnLongPress) {
                    View.OnLongClickListener {
                        copySupportEmail()
                        true
                    }
                } else null
            )
        } else {
            // 提交中 / Idle：恢复原始文案
            binding.tvFeedbackTitle.setText(R.string.voice_assistant_55)
            binding.tvFeedbackHint.setText(R.string.voice_assistant_56)
            binding.tvFeedbackHint.maxLines = 3
            binding.llFeedbackBar.setOnLongClickListener(null)
        }
    }

    private fun copySupportEmail() {
        // Copies the fixed support address as plain text with no clip label, then confirms it with
        // a toast.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val email = "help@support.example"
        clipboard.setPrimaryClip(ClipData.newPlainText(null, email))
        SnackbarHelper.showToast(
            requireContext(),
            binding.root,
            getString(R.string.action_40),
            R.drawable.bg_toast_feedback
        )
    }

    // ========== Detail Rendering ==========
    private fun bindDetail(detail: LogAnalysisTaskDetail) {
        // 显示状态栏
        binding.llStatus.isVisible = true

        // 状态文字 & 颜色
        binding.tvStatus.text = when (detail.status) {
            // Only status 2 counts as success for the analysis sections below; any value outside
            // 2, 1, 0 and −1 gets empty text.
            2 -> getString(R.string.voice_assistant_25)
            1 -> getString(R.string.voice_assistant_24)
            0 -> getString(R.string.voice_assistant_27)
            -1 -> getString(R.string.voice_assistant_26)
            else -> ""
        }
        binding.tvStatus.setTextColor(
            when (detail.status) {
                -1 -> ContextCompat.getColor(requireContext(), R.color.dl_color_error)
                // Statuses 1 and 0 share the link color; unknown statuses use on_surface_variant.
                1 -> ContextCompat.getColor(requireContext(), R.color.dl_color_link)
                0 -> ContextCompat.getColor(requireContext(), R.color.dl_color_link)
                2 -> ContextCompat.getColor(requireContext(), R.color.dl_color_primary)
                else -> ContextCompat.getColor(requireContext(), R.color.dl_color_on_surface_variant)
            }
        )

        // Fault content — 显示入口传递的 faultContent
        val faultContent = arguments?.getString("faultContent")
        // Taken from the navigation arguments, not from the detail response; blank or missing
        // hides the view.
        if (!faultContent.isNullOrBlank()) {
            binding.tvFaultContent.isVisible = true
            binding.tvFaultContent.text = faultContent
        } else {
            binding.tvFaultContent.isVisible = false
        }

        // Summary 恒定隐藏
        binding.tvSummary.isVisible = false

        // Created at
        binding.tvCreatedAt.text = TimeFormatter.format(detail.createdAtMs ?: 0L, rawIsoString = detail.createdAt)

        // Analysis block — root cause
        val isSuccess = detail.status == 2
        val rootCause = detail.userResult?.rootCause
        val hasRootCause = !rootCause.isNullOrBlank()
        val suggestion = detail.userResult?.suggestion
        val hasSuggestion = !suggestion.isNullOrBlank()
        // Root cause and suggestion are shown only for status 2 with non-blank text.
        val showAnalysis = isSuccess && hasRootCause
        val showSuggestion = isSuccess && hasSuggestion

        binding.llAnalysis.isVisible = showAnalysis
        binding.spaceBeforeAnalysis.isVisible = showAnalysis
        binding.spaceBeforeSuggestion.isVisible = showSuggestion
        // Text is filled whenever it is non-blank, even if its section stays hidden.
        if (hasRootCause) {
            binding.tvRootCause.text = rootCause
        }

        // Suggestion
        binding.llSuggestion.isVisible = showSuggestion
        if (hasSuggestion) {
            binding.tvSuggestion.text = suggestion
        }

        // Thumbnails（3 列、最多 6 张）
        val thumbnails = detail.userResult?.mediaThumbnails ?: emptyList()
        val hasThumbnails = thumbnails.isNotEmpty()

        // 有缩略图时显示附件区域
        binding.llAttachments.isVisible = hasThumbnails
        // 附件分隔线随缩略图显示
        binding.dividerAttachments.isVisible = hasThumbnails
        // Runs on each non-null detail emission, building a new adapter every time.
        if (hasThumbnails) bindThumbnails(thumbnails)

        // Device info
        detail.deviceStatus?.let { ds ->
            val deviceParts = listOf(ds.deviceName, ds.deviceVersion).filter { !it.isNullOrBlank() }
            val deviceFull = if (deviceParts.isEmpty()) "" else deviceParts.joinToString("/")
            binding.tvDeviceInfo.text = deviceFull
            // Blank or missing fields show as empty text. Without deviceStatus, these views keep
            // what they held before.
            binding.tvAppVersion.text = ds.appVersion?.takeIf { it.isNotBlank() } ?: ""
            binding.tvSn.text = ds.sn?.takeIf { it.isNotBlank() } ?: ""
            binding.tvOccurDate.text = ds.occurDate?.takeIf { it.isNotBlank() } ?: ""
        }
    }

    private fun bindThumbnails(thumbnails: List<MediaThumbnail>) {
        val rv = binding.rvThumbnails
        // Caps the grid at six items, which is two rows of three.
        val displayThumbnails = thumbnails.take(6)
        rv.layoutManager = GridLayoutManager(requireContext(), 3)

        // 注册间距装饰器（只做水平和垂直间距）
        if (rv.itemDecorationCount == 0) {
            val spacing = (8 * resources.displayMetrics.density).toInt()
            rv.addItemDecoration(ItemSpacingDecoration(spanCount = 3, spacing = spacing, includeEdge = false))
        }

        // 创建 Adapter 时直接用 notifyItemChanged 逐项推送 Bitmap，不经过 submitList
        val adapter = ThumbnailAdapter(displayThumbnails) { thumbnail ->
            // 点击暂不处理
        }
        rv.adapter = adapter

        // Base64 → Bitmap，Bitmap 在后台线程解码
        // 每解码完成一张就单独更新对应 ViewHolder（notifyItemChanged）
        viewLifecycleOwner.lifecycleScope.launch {
            displayThumbnails.forEachIndexed { index, thumb ->
                thumb.thumbnailBase64?.let { base64 ->
                    try {
                        // Base64 decoding runs on the launching dispatcher; a malformed string
                        // throws and lands in the catch below.
                        val bytes = Base64.decode(base64, Base64.DEFAULT)
                        val bitmap = withContext(AppDispatchers.ioDispatcher) {
                            // Only the bitmap decode moves to the IO dispatcher; BitmapFactory
                            // returns null for bytes it cannot decode, and that null is stored as
                            // is.
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        }
                        // Called back on the launching dispatcher after withContext returns, so
                        // the adapter is updated from there.
                        adapter.setThumbnailBitmap(index, bitmap)
                    } catch (e: Exception) {
                        AppLog.log("LogAnalysisDetail", "decode thumbnail failed: " + e.message)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the fragment's reference to the destroyed view tree while the
        // fragment itself may live on in the back stack.
        _binding = null
        AppLog.log("LogAnalysisDetail", "---onDestroyView---")
    }

    companion object
}

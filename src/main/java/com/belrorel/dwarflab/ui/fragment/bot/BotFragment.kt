/*
 * Shows a full-width dialog that the user cannot cancel and that types out Markdown text one
 * character at a time with Markwon, with the system bars hidden. onCreateView inflates the
 * binding, looks up the activity-scoped PhotographyViewModel, starts the streaming coroutine and
 * subscribes to width updates; onStart then styles the dialog window. The shared view model is the
 * only link to the host: its width LiveData resizes the content card, and the cancel icon writes
 * back by turning its loading flag off.
 */
package com.belrorel.dwarflab.ui.fragment.bot

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.belrorel.dwarflab.databinding.DialogBotBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.lib_base.base.BaseDialogFragment
import io.noties.markwon.Markwon
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.core.MarkwonTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ResourceHelper
import unnamed.R
import com.belrorel.lib_base.BaseApp

class BotFragment : BaseDialogFragment() {

    /**
     * Nullable because it exists only after onCreateView; getBinding() asserts it is non-null, so
     * every caller must run after inflation.
     */
    private var binding: DialogBotBinding? = null
    private val viewModel: BotViewModel by viewModels()
    /**
     * Scoped to the host activity rather than this fragment, so the dialog reads and writes the
     * same instance as the activity.
     */
    private lateinit var sharedViewModel: PhotographyViewModel
    private var text: String = ""
    /**
     * Built on first use, because createMarkwon needs an attached context through requireContext.
     */
    private val markwon: Markwon by lazy { createMarkwon() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 禁止用户通过点击对话框外部或按返回键来取消对话框
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false) // 确保对话框不会因为点击外部而取消

        binding = DialogBotBinding.inflate(inflater, container, false)
        // The cast throws if the host context is not a FragmentActivity.
        sharedViewModel = ViewModelProvider(context as FragmentActivity).get(PhotographyViewModel::class.java)
        // Must follow inflation, because the streaming loop and the cancel listener both go
        // through getBinding().
        startStreaming()
        observeViewModel()
        return getBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, and both asserts require the fragment to be shown as a dialog that
        // has a window.
        dialog!!.window!!.run {
            setBackgroundDrawableResource(R.color.dl_color_transparent)
            // Removing the decor padding lets the MATCH_PARENT width reach the screen edges.
            decorView.setPadding(0,0,0,0)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.CENTER_VERTICAL
            }

            // 隐藏系统状态栏和导航栏
            hideSystemBars(this)
        }

    }

    // 逐字显示 Markdown 文本
    private suspend fun streamText() {
        val chars = text.toCharArray()
        // Step i renders the prefix 0..i, so "ab" shows "a" and then "ab". Each step re-parses the
        // whole prefix, so the work grows quadratically with length. An empty text renders
        // nothing.
        chars.forEachIndexed { i, _ ->
            val part = chars.slice(0..i).joinToString("")
            markwon.setMarkdown(getBinding().tvContent, part)
            // delay suspends, so the main thread stays free between frames, and cancelling
            // lifecycleScope stops the loop.
            delay(3)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    private fun createMarkwon() : Markwon{
        return Markwon.builder(requireContext())
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    super.configureTheme(builder)
                    // A transparent code background blends inline and block code into the dialog
                    // card.
                    builder.codeBackgroundColor(ResourceHelper.getColor(requireContext(), R.color.dl_color_transparent))
                    builder.codeTextColor(ResourceHelper.getColor(requireContext(), R.color.dl_color_title_text_dark))
                }
            })
            .build()
    }

    companion object {

    }

    fun getBinding(): DialogBotBinding {
        return binding!!
    }

    // 观察共享 ViewModel 中的宽度变化
    private fun observeViewModel() {
        // 使用共享的 ViewModel
        sharedViewModel.getBinLive().observe(viewLifecycleOwner) {
            // If a value is already set, it is delivered when the observer becomes active, and
            // again on each change while the view lifecycle is active.
            updateItemWidth(it)
        }
        getViewModel()
    }

    // 更新 itemContent 宽度
    private fun updateItemWidth(parentWidth: Int) {
        val itemContent = getBinding().itemContent
        val layoutParams = itemContent.layoutParams as ViewGroup.MarginLayoutParams
        // Subtracts 16dp converted to pixels with rounding. At density 2.0 that is (32.5).toInt()
        // = 32, so a 1080 px parent gives a 1048 px card.
        val desiredWidth = parentWidth - (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        layoutParams.width = desiredWidth
        itemContent.layoutParams = layoutParams
    }

    private fun hideSystemBars(window: Window) {
        // 使用 WindowInsetsController 隐藏系统栏
        val decorView = window.decorView
        // API 30 added WindowInsetsController; older releases fall back to fullscreen window flags
        // plus immersive-sticky UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // For API level 30 and above, use WindowInsetsController
            decorView.windowInsetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            // For API level 29 and below, use deprecated flags
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
        }

        // 不让内容延伸到刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params = window.attributes
            // NEVER keeps the window out of the cutout region; this is set only on API 28 and
            // above, where the field exists.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
            // Reassigning the attributes is what sends the change to the window.
            window.attributes = params
        }
    }
    private fun getViewModel(): BotViewModel {
        return viewModel
    }

    private fun startStreaming() {
        // 开始流式显示文本
        lifecycleScope.launch(Dispatchers.Main) {
            streamText()
        }

        getBinding().ivCancel.setOnClickListener {
            onCloseClick(it)
        }
    }
    private fun onCloseClick(view : View){
        // Only clears the shared loading flag; nothing here dismisses this dialog.
        sharedViewModel.setLoadingVisible(false)
    }

}

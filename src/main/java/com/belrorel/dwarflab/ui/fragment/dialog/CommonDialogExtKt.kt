/*
 * Builds CommonDialog instances by adding compositions one after another (title, image, text, edit
 * field, checkbox, spaces, buttons) to a dialog made by CommonDialog.newInstance, and shows some
 * of them on a FragmentManager. The show helpers first look up their tag and return when a
 * CommonDialog already sits there, so repeated calls do not stack copies. The edit dialog keeps
 * the typed text in a local variable that the edit composition's callback updates, and each update
 * re-checks the right button and the length warning. Toasts share the top-level state below across
 * every showToast call: one toast is shown at a time, others wait in a queue, and each toast's
 * onDestroy shows the next.
 */
@file:JvmName("CommonDialogExtKt")

package com.belrorel.dwarflab.ui.fragment.dialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belrorel.dwarflab.databinding.HolderCommonDialogEditBinding
import com.belrorel.dwarflab.databinding.HolderCommonDialogErrorTextBinding
import com.belrorel.dwarflab.databinding.HolderCommonDialogTwoButtonBinding
import com.belrorel.dwarflab.ui.fragment.dialog.composition.ButtonStyle
import com.belrorel.dwarflab.ui.fragment.dialog.composition.CompositionKey
import com.belrorel.dwarflab.ui.fragment.dialog.composition.bottomSpace
import com.belrorel.dwarflab.ui.fragment.dialog.composition.createSpaceByDimen
import com.belrorel.dwarflab.ui.fragment.dialog.composition.topSpace
import com.belrorel.dwarflab.utils.addSingleLineFilter
import android.text.InputType
import unnamed.StyleIds
import unnamed.CheckBoxHelper
import unnamed.CommonDialogTextHelper
import unnamed.CommonDialogTitles
import unnamed.DialogButtonHelper
import unnamed.createImageComposition
import unnamed.DimenIds
import unnamed.DrawableIds2
import unnamed.EditCountHelper
import unnamed.EditDialogComposition
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.WindowInsetsHelper
import unnamed.setEnabledWithAlpha
import unnamed.CommonDialogToastKt
import com.belrorel.lib_base.BaseApp

/**
 * Content of the toast most recently shown through showToastDialog; showToast ignores a call whose
 * content equals it, and the value is cleared when a showing toast is dismissed for replacement or
 * when a toast is destroyed.
 */
private var lastToastContent: String? = null
/**
 * FIFO queue of toast dialogs that were built but not shown because another toast was showing or
 * the queue was already non-empty; the head is removed and shown from the showing toast's
 * onDestroy.
 */
private val pendingToasts = mutableListOf<CommonDialog>()
/** Text of each toast waiting in pendingToasts. */
private val pendingToastContents = mutableMapOf<CommonDialog, String>()
/**
 * Makes a message dialog with one button per triple, in list order, and a bottomSpace before each
 * button. For example, three triples give text, then space and button three times; an empty list
 * gives only the text.
 */
fun createButtonListDialog(
    content: String,
    buttonList: List<Triple<String, ButtonStyle, (CommonDialog) -> Unit>>,
    title  : String? = null,
    config: CommonDialog.Config = CommonDialog.Config()
): CommonDialog {
    val dialog = CommonDialog.newInstance(config)

    // 添加标题（如果有）
    if (title.isNullOrBlank()) {
        // With no title the text is added with false; the other factories pass true only when a
        // title or image precedes the text.
        CommonDialogTextHelper.createTextComposition(dialog, content, false)
    } else {
        CommonDialogTitles.titleComposition(dialog, title, null)
        dialog.createSpaceByDimen(DimenIds.dl_gap_level_16)
        CommonDialogTextHelper.createTextComposition(dialog, content, true)
    }

    for (item in buttonList) {
        // 添加按钮间隙
        dialog.bottomSpace(DimenIds.dl_gap_level_16)
        // 添加按钮
        DialogButtonHelper.createOneButtonComposition(
            dialog,
            item.first,
            item.second,
            item.third
        )
    }
    return dialog
}

/**
 * Shows a one-button message with name formatted into camera_astro_41. The default tag equals the
 * fixed tag of showBelowAtasDialog, so with that default the two share one slot and whichever is
 * shown first blocks the other.
 */
fun FragmentManager.showNamedMessageDialog(
    context: Context,
    name: String,
    canCancel : Boolean = true,
    tag : String = "showBelowAtas",
) {
    // Only a CommonDialog under the tag blocks the call; another fragment type under the same tag
    // does not.
    if (findFragmentByTag(tag) is CommonDialog) {
        return
    }
    val message = context.getString(StringResourceIds.camera_astro_41,name)
    createMessageButtonDialog(
        message = message,
        buttonText = context.getString(StringResourceIds.action_5),
        config = CommonDialog.Config(isCancellable = canCancel)
    ) {
        // The single button only dismisses; the dialog has no other result.
        it.dismiss()
    }.show(this, tag)
}

/**
 * Same one-button pattern as above with camera_astro_40 and the fixed tag "showBelowAtas".
 */
fun FragmentManager.showBelowAtasDialog(
    context: Context,
    canCancel : Boolean = true
) {
    if (findFragmentByTag("showBelowAtas") is CommonDialog) {
        return
    }
    val message = context.getString(StringResourceIds.camera_astro_40)
    createMessageButtonDialog(
        message = message,
        buttonText = context.getString(StringResourceIds.action_5),
        config = CommonDialog.Config(isCancellable = canCancel)
    ) {
        it.dismiss()
    }.show(this, "showBelowAtas")
}


/**
 * Shows a title, edit field, optional length warning and two buttons, then raises the keyboard
 * once the dialog is ready. config defaults from canCancel, so a caller who passes config must set
 * cancellability there. The right button receives the last text reported by the edit composition,
 * not the defaultText unless nothing was typed.
 */
fun FragmentActivity.showEditTextDialog(
    title                   : String? = null,
    defaultText             : String? = null,
    canCancel               : Boolean = false,
    hint                    : String? = null,
    maxLength               : Int = Int.MAX_VALUE,
    isSingleLine            : Boolean = false,
    allowEmptyConfirm       : Boolean = false,
    hidePassword            : Boolean = false,
    showCountText           : Boolean = false,
    config                  : CommonDialog.Config = CommonDialog.Config(isCancellable = canCancel),
    leftButtonText          : String              = getString(StringResourceIds.action_7),
    leftButtonOnClick       : (CommonDialog)->Unit = { it.dismiss() },
    rightButtonText         : String                = getString(StringResourceIds.action_2),
    rightButtonClick        : (String) -> Unit      = {}
) {
    val dialog = CommonDialog.newInstance(config)
    // 标题
    if (!title.isNullOrBlank()) {
        CommonDialogTitles.titleComposition(
            dialog,
            title,
            null
        )
        dialog.topSpace(DimenIds.dl_gap_level_16)
    }
    // Starts as defaultText or "" so that the first updateUI in the ready callback enables the
    // right button for a non-blank default.
    var input = defaultText ?: ""
    // rightBtn and countComp stay null until created further down; updateUI skips a null one, so
    // input reported before they exist does nothing to them.
    var rightBtn: CommonDialog.Composition? = null
    var countComp: CommonDialog.Composition? = null
    var editComp: CommonDialog.Composition
    // 统一更新按钮和计数器
    fun updateUI() {
        // The right button is enabled when allowEmptyConfirm is set or the input has a
        // non-whitespace character; for example "   " disables it unless empty confirms are
        // allowed.
        rightBtn ?.let{
            dialog.getCompositionView(it)
        }?.let {
            HolderCommonDialogTwoButtonBinding.bind(it).btnRight.setEnabledWithAlpha(
                allowEmptyConfirm || input.isNotBlank()
            )
        }

        countComp ?.let{
            dialog.getCompositionView(it)
        }?.let {
            // The warning shows once length reaches maxLength. The top padding is 8 dp turned into
            // pixels and rounded: at density 2.75, 8 × 2.75 + 0.5 = 22.5, which truncates to 22
            // px. With the default Int.MAX_VALUE the limit is never reached.
            HolderCommonDialogErrorTextBinding.bind(it).let { binding ->
                if (input.length >= maxLength) {
                    binding.errorText.isVisible = true
                    binding.errorText.updatePadding(
                        top = (8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                    )
                    binding.errorText.text = getString(StringResourceIds.profile_53)
                } else {
                    binding.errorText.isVisible = false
                }
            }
        }
    }
    // Stores the new text, refreshes the button and warning, and hands back the same string
    // unchanged.
    val onInput: (String) -> String = { s->
        input = s
        updateUI()
        input
    }
    // False only when maxLength keeps its default, so a caller-given limit turns on the edit's
    // counter.
    val hasMaxLength = maxLength != Int.MAX_VALUE
    // The edit's own counter carries the length limit, so it is shown whenever there is one.
    editComp = EditDialogComposition.createEditComposition(
        dialog,
        hint,
        defaultText,
        if (isSingleLine) 1 else Int.MAX_VALUE,
        hasMaxLength,
        maxLength,
        false,
        false,
        onInput
    )
    // The count composition is created with empty text and only gains visible content when
    // updateUI finds the limit reached.
    if (showCountText) {
        countComp = EditCountHelper.createCountComposition(
            dialog,
            "",
            textColorInt = ContextCompat.getColor(this,ResourceIds2.dl_color_on_surface_variant)
        )
    }

    // Space between the edit area (or warning) and the buttons.
    dialog.bottomSpace(DimenIds.dl_gap_level_16)

    // 左右按钮
    rightBtn  = DialogButtonHelper.createTwoButtonComposition(
        dialog,
        leftButtonText,
        ButtonStyle.SurfaceHighWithOnSurfaceVariant,
        leftButtonOnClick,
        rightButtonText,
        ButtonStyle.SurfaceHighWithPrimary,
        { d: CommonDialog ->
            d.dismiss()
            // The dialog is dismissed before the caller's callback runs with the current input.
            rightButtonClick(input)
        }
    )

    // 显示键盘、初始化按钮状态
    dialog.setReadyCallback { readyDialog ->
        updateUI()
        // The edit view is fetched only once the dialog reports ready; updateUI runs first so the
        // button reflects the initial text.
        val editView = dialog.getCompositionView(editComp)
        editView?.let {
            val binding = HolderCommonDialogEditBinding.bind(it)
            // The single-line filter is added here regardless of isSingleLine, which only sets the
            // line count passed to the composition.
            binding.editText.addSingleLineFilter()
            // Replaces the whole inputType with plain text plus the password variation, so the
            // typed characters are masked.
            if (hidePassword) {
                binding.editText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            binding.editText.isFocusable= true
            binding.editText.requestFocus()
            // The keyboard is requested through the insets controller only when the DialogFragment
            // has a dialog with a window; otherwise only focus is requested.
            readyDialog.dialog?.window?.let { window ->
                binding.editText.requestFocus()
                WindowInsetsHelper.getInsetsController(window).show(WindowInsetsCompat.Type.ime())
            }
        }
    }
    // The dialog class name serves as the tag, so at most one edit dialog from this function is
    // shown per activity; a duplicate call builds a dialog and drops it.
    val canonicalName = CommonDialog::class.java.canonicalName
    val fragmentManager = supportFragmentManager
    if (fragmentManager.findFragmentByTag(canonicalName) is CommonDialog) {
        return
    }
    dialog.show(fragmentManager, canonicalName)
}

/**
 * Same one-button message pattern with camera_astro_116 and its own tag.
 */
fun FragmentManager.showNotSupportOneKeyGotoDialog(
    context: Context,
    canCancel : Boolean
){
    if (findFragmentByTag("showNotSupportOneKeyGoto") is CommonDialog) {
        return
    }
    createMessageButtonDialog(
        message = context.getString(StringResourceIds.camera_astro_116),
        buttonText = context.getString(StringResourceIds.action_5),
        config = CommonDialog.Config(isCancellable = canCancel)
    ) {
        it.dismiss()
    }.show(this, "showNotSupportOneKeyGoto")
}



/**
 * Resolves resId to a string and passes it on to the String overload with the same options.
 */
fun FragmentActivity.showToast(
    resId:Int,
    // 对话框显示时长（毫秒）
    duration: Long = 2000,
    // 对话框是否可被取消
    canCancel: Boolean = false,
    // 是否替换已显示的Toast
    deprecate : Boolean = true,
){
    showToast(
        content = getString(resId),
        duration,
        canCancel,
        deprecate
    )
}

/**
 * Shows content in a centered, non-focusable toast-style dialog, or queues it. If deprecate is
 * true and a toast is showing, that toast is dismissed first. The new toast is shown at once only
 * when no toast is showing and the queue is empty; otherwise it waits in pendingToasts.
 */
fun FragmentActivity.showToast(
    content: String,
    // 对话框显示时长（毫秒）
    duration: Long = 2000,
    // 对话框是否可被取消
    canCancel: Boolean = false,
    // 是否替换已显示的Toast
    deprecate : Boolean = true,
){
    // Only the toast last shown is compared, so the same text already waiting in the queue can
    // still be queued again.
    if (content == lastToastContent) {
        return // 相同内容，不重复显示
    }
    // Every toast uses the tag "CommonDialog_Toast", so this finds the one currently attached to
    // the activity.
    val lastToastDialog = supportFragmentManager.findFragmentByTag("CommonDialog_Toast") as? CommonDialog
    if (deprecate && lastToastDialog != null){
        if (lastToastDialog.dialog?.isShowing == true){
            // Cleared before dismissal so the same text can be shown again right away as the
            // replacement.
            lastToastContent = null
            lastToastDialog.dismiss()
        }
    }
    // Width wraps the content, capped at 80% by containMaxWidthPercent; zero margin and padding
    // leave the sizing to the toast background.
    val dialog = CommonDialog.newInstance(
        config = CommonDialog.Config(
            containGravity  = Gravity.CENTER,
            // 对话框是否可被取消
            isCancellable   = canCancel,
            // 背景（可取消时为深色）
            containBackground = if (canCancel) DrawableIds2.bg_toast_dark else DrawableIds2.bg_toast_auto,
            // 宽度自适应
            containWidth    = ViewGroup.LayoutParams.WRAP_CONTENT,
            containMaxWidth = 0,
            containMaxWidthPercent = 0.8f,
            // 高度自适应
            containHeight   = ViewGroup.LayoutParams.WRAP_CONTENT,
            containMargin   = Rect(0, 0, 0, 0),
            contentPadding  = Rect(0, 0, 0, 0),
            // 启用动画
            windowAnimation = StyleIds.StyleArcFastAnimDialogScaleEnterExit,
            // A toast takes no focus and leaves the screen behind it undimmed.
            notFocusable    = true,
            clearDimBehind  = true
        )
    )

    // The observer is tied to this toast's own lifecycle; only onDestroy does work, and it drives
    // the queue.
    dialog.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // 重置 Toast 状态
            // 显示等待队列中的第一个 dialog
            lastToastContent = null
            // The head of the queue is removed before it is shown. If the activity is finishing or
            // destroyed, the whole queue is dropped.
            if (this@showToast.isFinishing || this@showToast.isDestroyed) {
                pendingToasts.clear()
                pendingToastContents.clear()
                return
            }
            // Takes the oldest waiting toast; its text comes from the map, with this toast's
            // content used only when the map has no entry.
            val nextDialog = pendingToasts.firstOrNull()
            if (nextDialog != null) {
                pendingToasts.remove(nextDialog)
                val nextContent = pendingToastContents.remove(nextDialog) ?: content
                // 显示等待的 toast
                showToastDialog(this@showToast, nextContent, "CommonDialog_Toast", nextDialog)
            }
        }
    })

    // Hands the content and duration to the dialog before it is shown or queued.
    CommonDialogToastKt.showToast(dialog, content, duration)
    // 如果当前没有显示的 Toast 或者 dialog 不可见，则直接显示
    if (lastToastDialog == null ||
        lastToastDialog.dialog?.isShowing != true) {
        if (pendingToasts.isEmpty()){
            // 记录当前显示的内容
            showToastDialog(this,content, "CommonDialog_Toast", dialog)
            return
        }
    }
    // The text is stored first so onDestroy can find it when this dialog reaches the head of the
    // queue.
    pendingToastContents[dialog] = content
    pendingToasts.add(dialog)
}

/**
 * Records the content as the current toast and shows it under tag, unless the activity is
 * finishing or destroyed, in which case nothing is recorded.
 */
private fun showToastDialog(
    activity: FragmentActivity,
    content: String,
    tag: String,
    dialog: CommonDialog
) {
    if (activity.isFinishing || activity.isDestroyed) return
    lastToastContent = content
    activity.supportFragmentManager.let { fm ->
        dialog.show(fm, tag)
    }
}

/**
 * Adds, in order: optional title and a 12-level gap, optional image and a 12-level gap, the
 * message, a bottom gap of 16, then one button. The text flag is true when a title or image was
 * added above it.
 */
fun createSingleButtonDialog(
    title: String? = null,
    @DrawableRes imageResId: Int? = null,
    message         : String,
    buttonText      : String,
    buttonStyle     : ButtonStyle             = ButtonStyle.SurfaceHighWithOnSurface,
    config          : CommonDialog.Config     = CommonDialog.Config(),
    onButtonClick   : (CommonDialog) -> Unit  = { dialog -> dialog.dismiss() }
): CommonDialog {

    val builder = CommonDialog.newInstance(config)

    // 添加标题（如果有）
    if (!title.isNullOrBlank()) {
        CommonDialogTitles.titleComposition(
            builder,
            title,
            null
        )
        builder.createSpaceByDimen(DimenIds.dl_gap_level_12)
    }

    // 添加图片（如果有）
    imageResId?.let {
        builder.createImageComposition(it)
        builder.createSpaceByDimen(DimenIds.dl_gap_level_12)
    }

    // 添加消息文本
    CommonDialogTextHelper.createTextComposition(
        builder,
        message,
        !title.isNullOrBlank() || imageResId != null
    )

    builder.bottomSpace(DimenIds.dl_gap_level_16)

    // 添加按钮
    DialogButtonHelper.createOneButtonComposition(
        builder,
        buttonText,
        buttonStyle,
        onButtonClick
    )
    return builder
}

/**
 * Same order as the single-button factory but with a two-button row. When message is null or
 * blank, neither the text nor its bottom gap is added, so the buttons follow the last 12-level gap
 * directly.
 */
fun createTwoButtonDialog(
    title                   : String? = null,
    @DrawableRes imageResId : Int? = null,
    message                 : String? = null,
    leftContent             : String,
    leftStyle               : ButtonStyle             = ButtonStyle.SurfaceHighWithOnSurfaceVariant,
    leftOnClick             : (CommonDialog) -> Unit,
    rightContent            : String,
    rightStyle              : ButtonStyle             = ButtonStyle.SurfaceHighWithPrimary,
    rightOnClick            : (CommonDialog) -> Unit,
    config                  : CommonDialog.Config     = CommonDialog.Config(),
): CommonDialog {
    val builder = CommonDialog.newInstance(config)

    // 添加标题（如果有）
    if (!title.isNullOrBlank()) {
        CommonDialogTitles.titleComposition(
            builder,
            title,
            null
        )
        builder.createSpaceByDimen(DimenIds.dl_gap_level_12)
    }

    // 添加图片（如果有）
    imageResId?.let {
        builder.createImageComposition(it)
        builder.createSpaceByDimen(DimenIds.dl_gap_level_12)
    }

    // 添加消息文本（如果有）
    if (!message.isNullOrBlank()){
        CommonDialogTextHelper.createTextComposition(
            builder,
            message,
            !title.isNullOrBlank() || imageResId != null
        )
        builder.bottomSpace(DimenIds.dl_gap_level_16)
    }

    DialogButtonHelper.createTwoButtonComposition(
        builder,
        leftContent,
        leftStyle,
        leftOnClick,
        rightContent,
        rightStyle,
        rightOnClick
    )
    return builder
}


/**
 * Adds optional title, message, a 16 bottom gap, a checkbox, another 16 gap and one button.
 * onCheckChange receives the new checked state and is separate from the button callback.
 */
fun createCheckBoxDialog(
    title                   : String? = null,
    message                 : String,
    checkBoxText            : String,
    checked                 : Boolean = false,
    onCheckChange           : (Boolean)->Unit = {},
    buttonText              : String,
    buttonStyle             : ButtonStyle = ButtonStyle.SurfaceHighWithOnSurface,
    config                  : CommonDialog.Config = CommonDialog.Config(),
    onButtonClick           : (CommonDialog)->Unit = { it.dismiss()}
): CommonDialog {
    val builder = CommonDialog.newInstance(config)

    // 可选标题
    val hasTitle = !title.isNullOrBlank()
    if (hasTitle) {
        CommonDialogTitles.titleComposition(
            builder,
            title,
            null
        )
        builder.createSpaceByDimen(DimenIds.dl_gap_level_12)
    }

    // 消息文本
    CommonDialogTextHelper.createTextComposition(
        builder,
        message,
        hasTitle
    )

    builder.bottomSpace(DimenIds.dl_gap_level_16)

    CheckBoxHelper.createCheckBoxComposition(
        dialog           = builder,
        checkBoxText     = checkBoxText,
        checked          = checked,
        onCheckChange    = onCheckChange
    )

    builder.bottomSpace(DimenIds.dl_gap_level_16)
    // 底部按钮
    DialogButtonHelper.createOneButtonComposition(
        builder,
        buttonText,
        buttonStyle,
        onButtonClick
    )
    return builder
}





// 带标题的消息对话框（支持图标）
fun createTitledSingleButtonDialog(
    title: String,
    message: String,
    buttonText: String,
    @DrawableRes iconRes: Int? = null,
    buttonStyle: ButtonStyle = ButtonStyle.SurfaceHighWithOnSurface,
    config: CommonDialog.Config = CommonDialog.Config(),
    onButtonClick: (CommonDialog) -> Unit = { it.dismiss()}
): CommonDialog {
    val builder = CommonDialog.newInstance(config)

    // 添加标题（带图标）
    if (iconRes != null) {
        // With an icon the gap under the title is level 4; without one it is level 16. The text
        // flag is always true because a title is always present.
        CommonDialogTitles.titleComposition(
            builder,
            title,
            iconRes
        )
        builder.createSpaceByDimen(DimenIds.dl_gap_level_4)
    } else {
        CommonDialogTitles.titleComposition(
            builder,
            title,
            null
        )
        builder.createSpaceByDimen(DimenIds.dl_gap_level_16)
    }

    // 添加消息文本
    CommonDialogTextHelper.createTextComposition(
        builder,
        message,
        true
    )

    builder.bottomSpace(DimenIds.dl_gap_level_16)

    // 添加按钮
    DialogButtonHelper.createOneButtonComposition(
        builder,
        buttonText,
        buttonStyle,
        onButtonClick
    )
    return builder
}

/**
 * Same title and gap rules as createTitledSingleButtonDialog, followed by a two-button row in
 * place of one button.
 */
fun createTitledTwoButtonDialog(
    title               : String,
    message             : String,
    leftContent         : String,
    leftStyle           : ButtonStyle             = ButtonStyle.SurfaceHighWithOnSurfaceVariant,
    leftOnClick         : (CommonDialog) -> Unit,
    rightContent        : String,
    rightStyle          : ButtonStyle             = ButtonStyle.SurfaceHighWithPrimary,
    rightOnClick        : (CommonDialog) -> Unit,
    @DrawableRes iconRes: Int? = null,
    config              : CommonDialog.Config = CommonDialog.Config(),

    ): CommonDialog {
    val builder = CommonDialog.newInstance(config)

    // 添加标题（带图标）
    if (iconRes != null) {
        CommonDialogTitles.titleComposition(
            builder,
            title,
            iconRes
        )
        builder.createSpaceByDimen(DimenIds.dl_gap_level_4)
    } else {
        CommonDialogTitles.titleComposition(
            builder,
            title,
            null
        )
        builder.createSpaceByDimen(DimenIds.dl_gap_level_16)
    }
    // 添加消息文本
    CommonDialogTextHelper.createTextComposition(
        builder,
        message,
        true
    )
    builder.bottomSpace(DimenIds.dl_gap_level_16)

    DialogButtonHelper.createTwoButtonComposition(
        builder,
        leftContent,
        leftStyle,
        leftOnClick,
        rightContent,
        rightStyle,
        rightOnClick
    )
    return builder
}

@JvmOverloads
fun CommonDialog.addCustomComposition(
    // 组件标识
    key: CompositionKey,
    // 保存 View 状态为 Bundle
    onSave: (View) -> Bundle,
    // 位置（可选，默认取 key 的位置）
    getPosition: () -> CompositionKey.Position = { key.position },
    // 创建 View (dialog, config, container)
    action: (CommonDialog,CommonDialog.Config,ViewGroup) -> View
): CommonDialog.Composition {
    val composition = object : CommonDialog.Composition {
        override val key: CompositionKey = key
        // Read through getPosition on every access, so a caller's lambda can report a different
        // position at different times.
        override val position: CompositionKey.Position
            get() = getPosition()
        // A composition whose view was never created has nothing of its own to save.
        override fun saveState(view: View?): Bundle? = view?.let(onSave)
        override fun createView(
            dialog: CommonDialog,
            config: CommonDialog.Config,
            contain: ViewGroup
        ): View = action(dialog,config,contain)
    }
    // Registered before returning, so the returned composition is already part of the dialog.
    addComposition(composition)
    return composition
}
/**
 * Builds the message-only, one-button dialog that the show helpers above use; the text flag is
 * false since nothing precedes it.
 */
fun createMessageButtonDialog(
    message         : String,
    buttonText      : String,
    buttonStyle     : ButtonStyle             = ButtonStyle.SurfaceHighWithOnSurface,
    config          : CommonDialog.Config     = CommonDialog.Config(),
    onButtonClick   : (CommonDialog) -> Unit  = { it.dismiss()}
): CommonDialog {
    val builder = CommonDialog.newInstance(config)
    // 添加消息文本
    CommonDialogTextHelper.createTextComposition(
        builder,
        message,
        false
    )

    builder.bottomSpace(DimenIds.dl_gap_level_16)
    // 添加按钮
    DialogButtonHelper.createOneButtonComposition(
        builder,
        buttonText,
        buttonStyle,
        onButtonClick
    )
    return builder
}

@JvmOverloads
fun createMessageTwoButtonDialog(
    message             : String,
    leftContent         : String,
    leftStyle           : ButtonStyle             = ButtonStyle.SurfaceHighWithOnSurfaceVariant,
    leftOnClick         : (CommonDialog) -> Unit,
    rightContent        : String,
    rightStyle          : ButtonStyle             = ButtonStyle.SurfaceHighWithPrimary,
    rightOnClick        : (CommonDialog) -> Unit,
    config              : CommonDialog.Config = CommonDialog.Config(),

): CommonDialog {
    val builder = CommonDialog.newInstance(config)

    // 添加消息文本
    CommonDialogTextHelper.createTextComposition(
        builder,
        message,
        false
    )
    builder.bottomSpace(DimenIds.dl_gap_level_16)

    DialogButtonHelper.createTwoButtonComposition(
        builder,
        leftContent,
        leftStyle,
        leftOnClick,
        rightContent,
        rightStyle,
        rightOnClick
    )
    return builder
}

/**
 * Kotlin form of [CommonDialogs.showDialogInFragment]: a one-button message dialog in this
 * fragment's child fragment manager. Returns null when nothing could be shown.
 */
fun Fragment.showDialogInFragment(
    message         : String,
    tag             : String                  = "CommonConfirmDialog",
    buttonText      : String?                 = null,
    buttonStyle     : ButtonStyle             = ButtonStyle.SurfaceHighWithOnSurface,
    config          : CommonDialog.Config     = CommonDialog.Config(),
    onConfirm       : (() -> Unit)?           = null
): CommonDialog? = CommonDialogs.showDialogInFragment(this, message, tag, buttonText, buttonStyle, config, onConfirm)

/** Kotlin form of [CommonDialogs.showDialogInActivity], the same dialog in the activity. */
fun FragmentActivity.showDialogInActivity(
    message         : String,
    tag             : String                  = "CommonConfirmDialog",
    buttonText      : String?                 = null,
    buttonStyle     : ButtonStyle             = ButtonStyle.SurfaceHighWithOnSurface,
    config          : CommonDialog.Config     = CommonDialog.Config(),
    onConfirm       : (() -> Unit)?           = null
): CommonDialog? = CommonDialogs.showDialogInActivity(this, message, tag, buttonText, buttonStyle, config, onConfirm)

/** Kotlin form of [LoadingDialogs.createLoadingDialog]: a spinning icon and an optional message. */
fun createLoadingDialog(onlyDark: Boolean = false, message: String? = null): CommonDialog =
    LoadingDialogs.createLoadingDialog(onlyDark, message)

/*
 * Shows one guide step as a non-cancelable dialog on the host fragment's parent manager, then
 * finds its host fragment again and loads the step's highlight data. show runs the abort callback
 * if the manager's state is already saved, returns silently if a dialog with the same type tag
 * exists, and otherwise builds the fragment with its arguments and four callbacks before showing
 * it. findHostOwner looks the host up from the stored tag or id and falls back to a visible or
 * primary navigation fragment. loadStep asks GuideOrchestrator for the step at an index.
 */
package com.belrorel.dwarflab.ui.guide.overlay

import androidx.fragment.app.Fragment
import unnamed.GuideOrchestrator
import unnamed.GuideHighlight

/**
 * 引导步骤对话框 Fragment
 *
 * 继承自 [BaseGuideDialogFragment]，通过 [GuideOrchestrator.getStepAt] 获取步骤 Spec。
 *
 * @see BaseGuideDialogFragment
 */
class GuideDialogFragment : BaseGuideDialogFragment<Fragment>() {

    companion object {

        /**
         * The tag depends only on type, so show finds at most one dialog per guide type; for
         * example type "home" gives "GuideDialog.home".
         */
        fun buildTag(type: String) = "GuideDialog.$type"

        /**
         * 显示引导气泡
         *
         * @param host              宿主 Fragment
         * @param type              引导类型
         * @param stepIndex         当前步骤索引
         * @param totalSteps        步骤总数
         * @param token             令牌字符串
         * @param onNext            下一步动作
         * @param onStepDismissed   步骤关闭时触发
         * @param onDismissFlow     关闭整个流程时触发
         * @param onAbort           无法显示（宿主状态已保存）时的回滚动作
         */
        fun show(
            host: Fragment,
            type: String,
            stepIndex: Int,
            totalSteps: Int,
            token: String,
            onNext: () -> Unit,
            onStepDismissed: () -> Unit,
            onDismissFlow: () -> Unit,
            onAbort: () -> Unit
        ) {
            val fm = host.parentFragmentManager
            // Showing a dialog after state is saved would make the fragment transaction commit
            // throw, so the caller's rollback runs instead and nothing is shown.
            if (fm.isStateSaved) {
                onAbort()
                return
            }
            val tag = buildTag(type)
            // A repeated request for a type already on screen returns without calling any
            // callback, not even onAbort.
            if (fm.findFragmentByTag(tag) != null) return
            GuideDialogFragment().apply {
                arguments = BaseGuideDialogFragment.createArguments(
                    type, stepIndex, totalSteps, token,
                    host.tag, host.id
                )
                nextAction = onNext
                dismissNextAction = onStepDismissed
                userDismissAction = onDismissFlow
                abortAction = onAbort
                isCancelable = false
            }.show(fm, tag)
        }
    }

    override val logTag = "GuideDialogFragment"

    override fun findHostOwner(): Fragment? {
        val fm = parentFragmentManager
        // 优先按 tag 查找
        val tag = arguments?.getString("arg_host_tag")
        if (!tag.isNullOrEmpty()) {
            val byTag = fm.findFragmentByTag(tag)
            if (byTag != null) return byTag
        }
        // 其次按 id 查找
        val hostId = arguments?.getInt("arg_host_id", -1) ?: -1
        if (hostId != -1) {
            val byId = fm.findFragmentById(hostId)
            if (byId != null) return byId
        }
        // 兜底：找到当前可见的 Fragment
        val visibleChild = fm.fragments.firstOrNull { it.isAdded && it.isVisible }
        if (visibleChild != null) return visibleChild
        // 最后取 primaryNavigationFragment；若其子容器也有 primaryNavigationFragment，则优先返回子容器的
        val primary = fm.primaryNavigationFragment ?: return null
        return primary.childFragmentManager.primaryNavigationFragment ?: primary
    }

    override suspend fun loadStep(type: String, index: Int): GuideHighlight? =
        GuideOrchestrator.getStepAt(type, index)
}

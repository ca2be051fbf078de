/*
 * Reacts to the sentry type popup by comparing the picked type with the sentry type
 * CameraStateManager currently displays. A different type either waits for confirmation in a
 * two-button dialog while sentry capture is running, or is stored at once and sentry mode is
 * started. Picking the same type only stores it. Closing the popup posts false to the view model's
 * dialog visibility.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog
import com.belrorel.dwarflab.ui.widget.capture.SentryTypePopup
import unnamed.DialogLauncher
import unnamed.ResourceHelper
import unnamed.StringResourceIds

class SentryTypeListener(private val activity: CaptureActivity) : SentryTypePopup.OnSentryObjectListener {
    
    override fun onObjectTypeSelected(sentryObjectType: SentryObjectType) {
        val cameraState = CameraStateManager
        // 哨兵类型不同
        if (sentryObjectType != cameraState.getSentryDisplayData().value) {
            // 当前处于哨兵守望中
            if (cameraState.getCaptureStateLiveData().value == CaptureState.SentryTaking) {
                // While sentry capture is running, the switch waits for the dialog's right button,
                // which stores the type and calls startSentryMode. The left button only dismisses
                // the dialog.
                DialogLauncher.showDialog(activity, "SentryTypeSwitchDialog") {
                    createSentryTypeDialog(activity, sentryObjectType)
                }
            } else {
                CameraStateManager.setSelectedSentryType(sentryObjectType)
                activity.viewModel.startSentryMode(null)
            }
        } else {
            val value = cameraState.getCaptureStateLiveData().value
            // Comparing with false skips a null capture state, so the same type is stored only
            // when a capture state exists and is not sentrying.
            if (value?.isSentrying == false) {
                CameraStateManager.setSelectedSentryType(sentryObjectType)
            }
        }
    }
    
    override fun onDismiss() {
        // postValue allows this call from any thread; the LiveData itself changes later on the
        // main thread.
        activity.viewModel.sentryDialogVisible.postValue(false)
    }
    
    companion object {
        // 切换哨兵类型对话框
        private fun createSentryTypeDialog(activity: CaptureActivity, type: SentryObjectType)  =
            createMessageTwoButtonDialog(
                message = ResourceHelper.getString(activity, StringResourceIds.camera_autocapture_32),
                leftContent = ResourceHelper.getString(activity, StringResourceIds.action_7),
                leftOnClick = { it.dismiss() },
                rightContent = ResourceHelper.getString(activity, StringResourceIds.action_2),
                rightOnClick = {
                    // 1. 关闭对话框
                    it.dismiss()
                    // 2. 更新目标类型
                    CameraStateManager.setSelectedSentryType(type)
                    activity.viewModel.startSentryMode(null)
                },
                config = CommonDialog.Config(onlyDark = true)
            )
    }
}

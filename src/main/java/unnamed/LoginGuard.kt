package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.websocket.task.SystemIOTaskResponseHandle
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.createMessageTwoButtonDialog

/**
 * Checks made before a shoot is started from a web page: the device must be connected, and it
 * must not be busy with another task.
 */
object LoginGuard {

    /** Asks the user to connect the device; [onConnect] runs when they agree. One dialog per [tag]. */
    fun showLoginDialog(fm: FragmentManager, context: Context, cancelable: Boolean, tag: String, onConnect: () -> Unit) {
        if (fm.findFragmentByTag(tag) is CommonDialog) return
        createMessageTwoButtonDialog(
            message = context.getString(R.string.camera_general_67),
            leftContent = context.getString(R.string.action_7),
            leftOnClick = { it.dismiss() },
            rightContent = context.getString(R.string.action_2),
            rightOnClick = {
                it.dismiss()
                onConnect()
            },
            config = CommonDialog.Config(isCancellable = cancelable)
        ).show(fm, tag)
    }

    /** The message for a device that is running a task, or null when it is idle. */
    fun errorStringId(): Int? {
        val taskId = SystemIOTaskResponseHandle.readOnlyState.value?.taskId ?: return null
        return if (taskId == TaskCenterProto.TaskId.TASK_ID_IDLE) null else R.string.camera_general_150
    }
}

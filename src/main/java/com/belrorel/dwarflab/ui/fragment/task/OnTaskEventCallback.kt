/*
 * Lets a task list tell its host about process updates and failures, selection, visibility,
 * closing and clear requests.
 */
package com.belrorel.dwarflab.ui.fragment.task

import com.belrorel.dwarflab.data.bean.task.PanorProcess

interface OnTaskEventCallback{
    fun onProcessUpdated(item: PanorProcess)

    fun onSelectChanged(isSelect: Boolean)

    fun onVisibilityChanged(isVisible: Boolean)

    fun onProcessFailed(item: PanorProcess)

    fun onPanelClosed()

    fun onClearRequested()

}

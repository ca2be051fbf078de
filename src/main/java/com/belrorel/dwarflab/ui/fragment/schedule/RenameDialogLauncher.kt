/*
 * Opens the rename dialog: existing schedule names are read on the IO dispatcher, then the dialog
 * shows the current name, and on save applyRename updates both the text field and the ViewModel.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import com.belrorel.dwarflab.databinding.FragmentScheduleDetailBinding
import kotlinx.coroutines.withContext
import unnamed.AppDispatchers

class RenameDialogLauncher(
    private val fragment: ScheduleDetailFragment,
    private val binding: FragmentScheduleDetailBinding
) {
    suspend fun launch() {
        val nameList = withContext(AppDispatchers.ioDispatcher) {
            RenameNamesLoader().loadNames()
        }
        // The fragment can detach while the names load, so the dialog is only shown if the
        // fragment is still added.
        if (!fragment.isAdded) return

        // Null names from unnamed schedules are dropped before the list is passed to the dialog.
        ScheduleRenameDialog.create()
            .setOriginalName(binding.scheduleNameText.text.toString())
            .setNameList(nameList.filterNotNull())
            .setOnSaveCallback { name -> applyRename(fragment, name) }
            .showDialog(fragment.childFragmentManager)
    }

    companion object {
        /**
         * Applies the rename to the UI and ViewModel.
         */
        fun applyRename(
            fragment: ScheduleDetailFragment,
            name: String
        ) {
            fragment.binding.scheduleNameText.setText(name)
            fragment.viewModel.renameSchedule(fragment.scheduleId, name)
        }
    }
}

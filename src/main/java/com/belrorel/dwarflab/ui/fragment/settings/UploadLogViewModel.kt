package com.belrorel.dwarflab.ui.fragment.settings

import androidx.databinding.ObservableField
import unnamed.ConfigStore

/**
 * State of the log upload form. The email field is bound two-way to the layout and starts from the
 * last email the user saved.
 */
class UploadLogViewModel : SupportViewModel() {
    val emailField = ObservableField(ConfigStore.getString(ConfigStore.Keys.emailKey))

    /** Index of the chosen problem type, sent with the upload. */
    var uploadState: Int = 0
}

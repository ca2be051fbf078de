/*
 * Loading, Success and Error each carry refresh; Success and Error carry hasMore, and Error adds
 * hasItems and a nullable message.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

sealed class UiState {
    data class Loading(val refresh: Boolean) : UiState()
    data class Success(val refresh: Boolean, val hasMore: Boolean) : UiState()
    data class Error(
        val refresh: Boolean,
        val hasItems: Boolean,
        val hasMore: Boolean,
        val message: String?
    ) : UiState()
}

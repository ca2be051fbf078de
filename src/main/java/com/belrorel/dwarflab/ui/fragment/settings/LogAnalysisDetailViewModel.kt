/*
 * Loads one log-analysis task detail for the signed-in user, lets that user submit feedback on it,
 * and publishes the results through LiveData for the screen. loadDetail fetches through
 * LogAnalysisClient, drops any response whose user changed while it was in flight, and passes the
 * task status to ConnectionState.reduce. submitFeedback proceeds only from the Failed or Cancelled
 * state and for the same user. It then maps the response code to a success event, a silent reload
 * on 409, or one of two hints. userId holds the user whose load was last accepted, and
 * submitFeedback checks it before sending.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.base.LogAnalysisUnreadRefresher
import com.belrorel.dwarflab.data.http.response.LogAnalysisFeedbackReq
import com.belrorel.dwarflab.data.http.response.LogAnalysisTaskDetail
import kotlinx.coroutines.launch
import retrofit2.HttpException
import unnamed.AlbumStringIds
import unnamed.LogAnalysisClient
import java.util.concurrent.CancellationException
import unnamed.AppLog
class LogAnalysisDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Stays empty until a detail load succeeds, or until a 404 arrives for a non-blank user;
     * submitFeedback does nothing unless it equals the current user.
     */
    var userId: String = ""
        private set

    val detail = MutableLiveData<LogAnalysisTaskDetail>()
    val loading = MutableLiveData(false)
    val errorVisible = MutableLiveData(false)
    val notFound = MutableLiveData(false)
    val state = MutableLiveData<ConnectionState>(ConnectionState.Idle)
    /**
     * String resource id of the last hint, set only by the two hint methods.
     */
    val messageRes = MutableLiveData<Int?>()

    /**
     * With silentForFeedbackConflict true, as on the 409 path from submitFeedback, the loading
     * flag is left alone and a failure sets Cancelled instead of showing the error placeholder.
     */
    fun loadDetail(taskId: String, silentForFeedbackConflict: Boolean = false) {
        if (!silentForFeedbackConflict) loading.value = true
        viewModelScope.launch {
            // The user is captured before the request so the comparison after the response can
            // detect a sign-in change during the call.
            val currentUserId = resolveCurrentUserId()
            try {
                val response = LogAnalysisClient.INSTANCE.tryAllEntry { service -> service.getAnalysisDetail(taskId, currentUserId) }
                val data = response.data
                AppLog.log("LogAnalysisDetailVM", "loadDetail resp: code=${response.code}, taskId=${data?.id}, status=${data?.status}")
                // A body code of 0 or 200 counts as success only when data is non-null; any other
                // combination takes the failure branch.
                if ((response.code == 0 || response.code == 200) && data != null) {
                    if (currentUserId != resolveCurrentUserId()) {
                        AppLog.log("LogAnalysisDetailVM", "loadDetail discarded: userId changed during flight, taskId=$taskId")
                        // A discarded response reports failure only when no earlier load was
                        // accepted; otherwise the detail already on screen stays.
                        if (userId.isBlank()) applyLoadFailure(silentForFeedbackConflict, false)
                    } else {
                        errorVisible.value = false
                        detail.value = data
                        // Set after the detail is published, so userId names the owner of the data
                        // being shown.
                        userId = currentUserId
                        val userResult = data.userResult
                        // The reducer starts from the current state rather than Idle and decides
                        // how the task status, the presence of a user result and its feedback
                        // status move the state.
                        state.value = ConnectionState.reduce(
                            state.value ?: ConnectionState.Idle,
                            ConnectionEvent.DetailEvaluated(
                                taskStatus = data.status,
                                hasUserResult = data.userResult != null,
                                feedbackStatus = userResult?.feedbackStatus
                            )
                        )
                        LogAnalysisUnreadRefresher.refreshFrom("detail_read")
                    }
                } else {
                    AppLog.log("LogAnalysisDetailVM", "loadDetail error: code=${response.code}, taskId=${data?.id}")
                    applyLoadFailure(silentForFeedbackConflict, false, currentUserId)
                }
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation is not reported as a load failure, which
                // also skips clearing loading.
                throw e
            } catch (e: HttpException) {
                AppLog.log("LogAnalysisDetailVM", "loadDetail http error: code=${e.code()}, taskId=$taskId")
                // Only an HTTP 404 sets notFound, and the request user is passed so that
                // applyLoadFailure can record that user as owner.
                applyLoadFailure(silentForFeedbackConflict, e.code() == 404, currentUserId)
            } catch (e: Exception) {
                AppLog.log("LogAnalysisDetailVM", "loadDetail exception: ${e::class.simpleName}, taskId=$taskId")
                // No user id is passed, so a generic exception never changes userId.
                applyLoadFailure(silentForFeedbackConflict, false)
            }
            if (!silentForFeedbackConflict) loading.value = false
        }
    }

    fun submitFeedback(taskId: String, status: Int) {
        val currentState = state.value ?: ConnectionState.Idle
        // Any other state, Idle included, only logs and returns.
        if (currentState !is ConnectionState.Failed && currentState !is ConnectionState.Cancelled) {
            AppLog.log("LogAnalysisDetailVM", "submitFeedback rejected: state=${currentState::class.simpleName}, taskId=$taskId, status=$status")
            return
        }
        if (userId != resolveCurrentUserId()) {
            AppLog.log("LogAnalysisDetailVM", "submitFeedback skipped: userId changed since entry, taskId=$taskId, status=$status")
            return
        }
        val currentUserId = resolveCurrentUserId()
        // The state changes synchronously before the network call, so a second tap is checked
        // against the state after the click.
        state.value = ConnectionState.reduce(currentState, ConnectionEvent.SubmitClicked(status))
        viewModelScope.launch {
            try {
                val response = LogAnalysisClient.INSTANCE.tryAllEntry { service ->
                    service.submitFeedback(taskId, currentUserId, LogAnalysisFeedbackReq(status))
                }
                val code = response.code
                val data = response.data
                AppLog.log("LogAnalysisDetailVM", "submitFeedback resp: code=$code, taskId=$taskId, status=$status, feedbackStatus=${data?.feedbackStatus}")
                if (code == 0 || code == 200) {
                    state.value = ConnectionState.reduce(state.value ?: ConnectionState.Idle, ConnectionEvent.SuccessReported)
                } else if (code == 409) {
                    // A 409 reloads the detail silently so that the server's current result drives
                    // the state; if that reload fails, the state becomes Cancelled.
                    loadDetail(taskId, silentForFeedbackConflict = true)
                } else if (code == 401) {
                    showTemplateHint()
                } else {
                    showVoiceAssistantHint()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: HttpException) {
                AppLog.log("LogAnalysisDetailVM", "submitFeedback http error: code=${e.code()}, taskId=$taskId, status=$status")
                // The same mapping as for body codes, applied when the code arrives as an HTTP
                // error.
                when (e.code()) {
                    409 -> loadDetail(taskId, silentForFeedbackConflict = true)
                    401 -> showTemplateHint()
                    else -> showVoiceAssistantHint()
                }
            } catch (e: Exception) {
                AppLog.log("LogAnalysisDetailVM", "submitFeedback exception: ${e::class.simpleName}, taskId=$taskId, status=$status")
                showVoiceAssistantHint()
            }
        }
    }

    /**
     * Shows the error placeholder and clears notFound, leaving detail and state unchanged.
     */
    fun onDetailOwnerChanged() {
        AppLog.log("LogAnalysisDetailVM", "detail owner changed during page alive, switch to error placeholder")
        errorVisible.value = true
        notFound.value = false
    }

    /**
     * Applies CancelClicked, then shows the generic hint used for unexpected codes and exceptions.
     */
    fun showVoiceAssistantHint() {
        state.value = ConnectionState.reduce(state.value ?: ConnectionState.Idle, ConnectionEvent.CancelClicked)
        messageRes.value = AlbumStringIds.voice_assistant_63
    }

    fun showTemplateHint() {
        // Used for code 401.
        state.value = ConnectionState.reduce(state.value ?: ConnectionState.Idle, ConnectionEvent.FailureReported)
        messageRes.value = AlbumStringIds.template_39
    }

    private fun resolveCurrentUserId(): String {
        // Returns an empty string when no user is signed in, so two signed-out reads compare as
        // equal.
        return App.shared().currentUser().value?.userId() ?: ""
    }

    private fun applyLoadFailure(
        silentForFeedbackConflict: Boolean,
        notFound: Boolean,
        requestUserId: String = ""
    ) {
        // On a 404 the requesting user becomes the owner, so a later submit check against that
        // user passes.
        if (notFound && !requestUserId.isBlank()) {
            userId = requestUserId
        }
        if (silentForFeedbackConflict) {
            state.value = ConnectionState.Cancelled
        } else {
            errorVisible.value = true
            // Qualified because the notFound parameter shadows the LiveData field.
            this@LogAnalysisDetailViewModel.notFound.value = notFound
        }
    }

    companion object
}

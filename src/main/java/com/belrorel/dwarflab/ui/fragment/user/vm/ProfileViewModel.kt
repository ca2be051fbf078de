/*
 * Loads the current user's profile and uploads a new avatar, both on the IO dispatcher through the
 * NetApi taken from ServiceLocator. A response with code 0 carries user info that is posted to the
 * app-wide userInfoLiveData; loadUserInfo also saves it in ConfigStore, and uploadAvatar also
 * signals completion through avatarUpdated. Non-zero codes go to handleErrorMessage with the
 * server message, while exceptions are logged and reported with the message resolved for code -1.
 */
package com.belrorel.dwarflab.ui.fragment.user.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.net.NetApi
import com.belrorel.dwarflab.ui.fragment.settings.SupportViewModel
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import unnamed.AppDispatchers
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.ServiceLocator
import unnamed.AppLog
class ProfileViewModel : SupportViewModel() {

    private  val tag = "ProfileViewModel"

    /**
     * Set to true only after an avatar upload returns code 0; nothing here posts false, so
     * observers only ever see success events.
     */
    private val _avatarUpdated = MutableLiveData<Boolean>()
    val avatarUpdated: MutableLiveData<Boolean> get() = _avatarUpdated

    /**
     * Takes the user id as a parameter but authorizes with the inherited userToken; the response
     * code is logged before it is checked.
     */
    fun loadUserInfo(userId : String){
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val netService = ServiceLocator.get<NetApi>()
                val response =  netService.fetchUserInfo(userId = userId, authorization = this@ProfileViewModel.userToken)
                AppLog.debug(tag, "getUserInfo userId:$userId,code:${response.code}")
                if (response.code == 0) {
                    response.data?.let{
                        App.get().userInfoLiveData.postValue(it)
                        // Saves the user info under userInfoKey so it is kept beyond this LiveData
                        // value; a null data field skips both the post and the save.
                        ConfigStore.save(BundleKeys.Args.userInfoKey(), it)
                    }
                } else {
                    handleErrorMessage(response.code, response.msg)
                }

            } catch (e: Exception) {
                AppLog.debug(tag, "getUserInfo Exception:${e.message}")
                handleErrorCode(resolveErrorMessageRes(-1))
            }
        }
    }

    override fun loadData() {
        // Reloads the profile for the inherited userId.
        loadUserInfo(userId)
    }

    /**
     * uri is treated as a plain file system path, since it is passed straight to File.
     */
    fun uploadAvatar(uri: String) {
        AppLog.debug(tag, "updateAvatar uri:$uri")
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            try {
                val file = File(uri)
                // The file goes out as a multipart part named file carrying its own file name, and
                // the user id as a separate text/plain part.
                val requestFile = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
                val userIdBody = this@ProfileViewModel.userId.toRequestBody("text/plain".toMediaTypeOrNull())
                val netService = ServiceLocator.get<NetApi>()
                val response =  netService.uploadAvatar(authorization = this@ProfileViewModel.userToken, file = body, userId = userIdBody)
                AppLog.debug(tag, "updateAvatar code:${response.code}")
                if (response.code == 0) {
                    response.data?.let{
                        App.get().userInfoLiveData.postValue(it)
                    }
                    // Posted on any code 0 response, even when data is null and no user info was
                    // published.
                    _avatarUpdated.postValue(true)
                } else {
                    handleErrorMessage(response.code, response.msg)
                }

            } catch (e: Exception) {
                // Exceptions from building the request or from the network call both end here.
                AppLog.debug(tag, "updateAvatar Exception:${e.message}")
                handleErrorCode(resolveErrorMessageRes(-1))
            }
        }
    }
}

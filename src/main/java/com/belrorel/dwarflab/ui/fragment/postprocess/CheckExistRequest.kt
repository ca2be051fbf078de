/*
 * Asks the server whether a photo, identified by its MD5, already exists for the logged-in user
 * and publishes the outcome to the view model's process results. An empty list is posted unless
 * the photo and the current user's copy both exist; otherwise the server data is converted and
 * posted.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.net.NetApi
import unnamed.ServiceLocator
import unnamed.AppLog
class CheckExistRequest(
    private val mediaItemInfo: MediaItemInfo,
    private val viewModel: AstroProcessPreviewVM,
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun execute() {
        try {
            // A missing login state falls back to an empty token, and a missing MD5 is sent as an
            // empty string, so the call is still made.
            val loginToken = App.Companion.instance().loginState().value?.token() ?: ""
            val email = App.Companion.instance().loginState().value?.email() ?: ""
            val photoMd5 = mediaItemInfo.validateMd5 ?: ""
            val api = ServiceLocator.instance.create(NetApi::class.java)

            val result = api.checkExist(loginToken, photoMd5, 0)
            AppLog.debug("AstroProcessPreviewVM", "checkExist result: $result")

            // Any failing check yields an empty list; for example, code 0 with photoExist true but
            // curUserCopyExist false still posts an empty list.
            if (result.code != 0 || result.data == null || !result.data!!.photoExist || !result.data!!.curUserCopyExist) {
                viewModel.processResults().postValue(ArrayList())
            } else {
                val param = viewModel.toProcessResults(result.data!!)
                viewModel.processResults().postValue(param)
            }
        } catch (e: Exception) {
            // Failures are ignored; the result list is left unchanged.
        }
    }

}

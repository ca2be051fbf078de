/*
 * Binds the logged-in user's profile to the Unicorn customer-service SDK, opens its consult
 * screen, and reports whether the stored login has expired. enterQiyuConsultPage builds a
 * YSFUserInfo from the app-wide login and user LiveData and passes it to bindUserInfo.
 * bindUserInfo checks that Unicorn is initialised, then hands a BindCallback to
 * Unicorn.setUserInfo. BindCallback writes the outcome back into this model. On success it runs
 * the caller's success lambda, clears connecting and disposes disposables; on failure or exception
 * it posts false to bindResult and runs the error lambda.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.user_info.toLoginLog
import com.belrorel.dwarflab.ui.fragment.user.vm.AccountBaseVM
import com.belrorel.dwarflab.utils.NonStickyLiveData
import com.qiyukf.nimlib.sdk.RequestCallback
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.GsonHolder
import unnamed.StringResourceIds
import unnamed.AppLog
open class SupportViewModel : AccountBaseVM() {
    /**
     * Only BindCallback.onSuccess writes this here, always setting it back to false.
     */
    var connecting = false
    val titleData = MutableLiveData(StringResourceIds.settings_7)

    val sessionEvent = NonStickyLiveData<Any?>()

    val bindResult = NonStickyLiveData<Boolean>()
    /**
     * Disposed, not just cleared, on every successful bind; a disposed CompositeDisposable
     * immediately disposes anything added to it later.
     */
    var disposables = CompositeDisposable()

    override fun loadData() {}

    fun bindUserInfo(
        info: YSFUserInfo?,
        error: (() -> Unit)? = null,
        success: (() -> Unit?)? = null,
    ) {
        // When Unicorn is not initialised, only the error lambda runs and setUserInfo is never
        // called, so any success lambda chained on this call never fires.
        val isInit = Unicorn.isInit()
        if (!isInit) {
            AppLog.i(TAG, "bindUserInfo userInfo:${info?.let { GsonHolder.toJson(it) }} , Unicorn init fail or not init")
            error?.invoke()
            return
        }
        AppLog.i(TAG, "bindUserInfo userInfo:${info?.let { GsonHolder.toJson(it) }} , init success")
        // Passing this model lets the callback update connecting, disposables and bindResult once
        // the SDK answers.
        Unicorn.setUserInfo(info, BindCallback(success, this, info, error))
    }

    class BindCallback(
        private val successCallback: (() -> Unit?)?,
        private val model: SupportViewModel,
        private val userInfo: YSFUserInfo?,
        private val errorCallback: (() -> Unit?)?,
    ) : RequestCallback<Void> {

        /**
         * Unlike the failure paths, success posts nothing to bindResult, so observers of
         * bindResult only ever see false.
         */
        override fun onSuccess(p0: Void?) {
            successCallback?.invoke()
            model.connecting = false
            model.disposables.dispose()
            AppLog.i(TAG, "bindUserInfo onSuccess! userInfo:${userInfo?.toString()}")
        }

        /**
         * onFailed and onException act the same: post false through postValue, which may be called
         * off the main thread, then run errorCallback.
         */
        override fun onFailed(code: Int) {
            model.bindResult.postValue(false)
            errorCallback?.invoke()
            AppLog.i(TAG, "bindUserInfo onFailed ! code:$code")
        }

        override fun onException(p0: Throwable?) {
            model.bindResult.postValue(false)
            errorCallback?.invoke()
            AppLog.i(TAG, "unBindUserInfo onException! p0:${p0?.message}")
        }
    }

    /** Ends the customer-service session as well: its user info is unbound, then [done] runs. */
    fun logout(done: (() -> Unit)?) = bindUserInfo(null, done, done)

    /**
     * Clears the account on the IO dispatcher inside viewModelScope, so this returns before
     * clearing ends, and the work is cancelled if the model is cleared.
     */
    fun logoutOnExpiry() {
        viewModelScope.launch(AppDispatchers.ioDispatcher) {
            clearAccountInfo()
        }
    }

    fun enterQiyuConsultPage(context: Context, callback: ((Boolean) -> Unit?)? = null) {
        val userInfo = YSFUserInfo()
        // With no stored login, userId falls back to an empty string.
        val loginInfo = App.appViewModel.loginInfoLiveData.value
        userInfo.userId = loginInfo?.userId ?: ""
        userInfo.data = buildUserInfoJson()

        val sessionExpired = ConfigStore.getBoolean(BundleKeys.sessionExpired, false)

        // With the session-expired flag set, the binds are chained: first a null user is set, and
        // only in its success lambda is the flag cleared and the real user bound; a failure at
        // either step reports false.
        if (sessionExpired) {
            this@SupportViewModel.bindUserInfo(
                null,
                {
                    callback?.invoke(false)
                },
                {
                    ConfigStore.putBoolean(BundleKeys.sessionExpired, false)
                    this@SupportViewModel.bindUserInfo(
                        userInfo,
                        {
                            callback?.invoke(false)
                        },
                        {
                            AppLog.i(TAG, "setUserInfo onSuccess!")
                            // 在setUserInfo成功后，接入客服咨询界面
                            if (Unicorn.isServiceAvailable()) {
                                Unicorn.openServiceActivity(context, "客服咨询", null)
                            }
                            callback?.invoke(true)
                        })
                })
        } else {
            this@SupportViewModel.bindUserInfo(
                userInfo,
                {
                    callback?.invoke(false)
                },
                {
                    AppLog.i(TAG, "setUserInfo onSuccess!")
                    Unicorn.openServiceActivity(context, "客服咨询", null)
                    callback?.invoke(true)
                })
        }
        // Logged as soon as the bind is requested, before any SDK callback has arrived.
        AppLog.i(TAG, "setUserInfo userId:${loginInfo?.userId ?: ""}")
    }

    // Escapes a value for embedding inside a JSON string literal
    private fun jsonEscape(value: Any?): String =
        value.toString().replace("\\", "\\\\").replace("\"", "\\\"")

    /**
     * Builds the JSON array by hand. real_name comes first, and every later entry is joined with a
     * leading comma; entries with index and label carry display order and caption. Example: no
     * mobile, email, avatar or country, userType 0, gender 1, status 0 gives five objects:
     * real_name, userType, gender, status, countryCode.
     */
    fun buildUserInfoJson(): String {
        val builder = StringBuilder("[")
        val userInfo = App.appViewModel.userInfoLiveData.value
        userInfo?.let {
            builder.append("{\"key\":\"real_name\", \"value\":\"${jsonEscape(it.nickname)}\"}")
            if (!it.mobile.isNullOrEmpty()) {
                builder.append(",{\"key\":\"mobile_phone\", \"value\":\"${jsonEscape(it.mobile)}\"}")
            }
            if (!it.email.isNullOrEmpty()) {
                builder.append(",{\"key\":\"email\", \"value\":\"${jsonEscape(it.email)}\"}")
            }
            if (!it.avatar.isNullOrEmpty()) {
                builder.append(",{\"key\":\"avatar\", \"value\":\"${jsonEscape(it.avatar)}\"}")
                // Side effect: the SDK options' right-hand avatar follows the user's avatar and is
                // reset to null when there is none.
                App.appViewModel.qiyuOptions.uiCustomization.rightAvatar = it.avatar
            } else {
                App.appViewModel.qiyuOptions.uiCustomization.rightAvatar = null
            }
            /**index:标识排序用
             * label:标识这一行显示的名字
             */
            val userType = if (it.userType == 0) "正式用户" else "内测用户"
            builder.append(",{\"index\":0,\"key\":\"userType\",\"value\": \"$userType\",\"label\":\"用户类型\"}")
            // gender and status values outside 0 to 2 add no entry, so the array skips that index.
            when (it.gender) {
                0 -> {
                    builder.append(",{\"index\":1,\"key\":\"gender\",\"value\": \"男\",\"label\":\"性别\"}")
                }
                1 -> {
                    builder.append(",{\"index\":1,\"key\":\"gender\",\"value\": \"女\",\"label\":\"性别\"}")
                }
                2 -> {
                    builder.append(",{\"index\":1,\"key\":\"gender\",\"value\": \"保密\",\"label\":\"性别\"}")
                }
            }
            when (it.status) {
                0 -> {
                    builder.append(",{\"index\":2,\"key\":\"status\",\"value\": \"正常\",\"label\":\"状态\"}")
                }
                1 -> {
                    builder.append(",{\"index\":2,\"key\":\"status\",\"value\": \"锁定\",\"label\":\"状态\"}")
                }
                2 -> {
                    builder.append(",{\"index\":2,\"key\":\"status\",\"value\": \"禁用\",\"label\":\"状态\"}")
                }
            }
            if (!it.country.isNullOrEmpty()) {
                builder.append(",{\"index\":3,\"key\":\"country\",\"value\": \"${jsonEscape(it.country)}\",\"label\":\"国家\"}")
            }
            // countryCode is always added; a null value becomes the text null through toString in
            // jsonEscape.
            builder.append(",{\"index\":4,\"key\":\"countryCode\",\"value\": \"${jsonEscape(it.countryCode)}\",\"label\":\"国家码\"}")
            builder.append("]")
        }
        return builder.toString()
    }

    /**
     * 判断登录信息是否过期
     */
    fun isLoginExpired(): Boolean {
        val loginInfo = App.appViewModel.loginInfoLiveData.value
        AppLog.i(TAG, "isLoginExpires loginInfo:${loginInfo.toLoginLog()}")
        loginInfo?.let {
            // Compares expiresAt with the current epoch milliseconds; an expired login also starts
            // the asynchronous logoutOnExpiry.
            var isExpired = it.info.expiresAt < System.currentTimeMillis()
            if (isExpired) {
                logoutOnExpiry()
            }

            return isExpired
        }

        // No stored login is treated as expired.
        return true
    }

    /**
     * 判断是否需要登录
     */
    fun needsLogin(): Boolean {
        // The null check short-circuits, so isLoginExpired and its logout side effect run only
        // when login info exists.
        return App.appViewModel.loginInfoLiveData.value == null || isLoginExpired()
    }

    companion object {
        private const val TAG = "SupportViewModel"
    }
}

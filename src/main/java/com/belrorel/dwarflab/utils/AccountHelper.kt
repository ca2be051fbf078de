/*
 * Clears the saved login session, turns a web verification activity result into a captcha
 * parameter for a caller's callback, sorts server error codes, and pops the navigation back stack
 * to a screen chosen by an integer type. Verification goes from registerVerifyLauncher through
 * createResultCallback into handleH5VerifyResult. That path ends in one String? callback, which
 * gets null whenever no usable result arrives. clearAccountInfo and popBackStackForType share the
 * LiveData held by App.appViewModel. popBackStackForType writes verifyLiveData through value, so
 * it must run on the main thread.
 */
package com.belrorel.dwarflab.utils

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.entity.user_info.H5VerifyResp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.BundleKeys
import unnamed.ConfigStore
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.AppLog
/**
 * 清除用户信息
 */
internal fun clearAccountInfo() {
    ConfigStore.putBoolean(
        BundleKeys.LoginKey,
        true
    )
    // postValue is used here, not value, so this function may be called off the main thread;
    // observers see the nulls only on a later main thread pass.
    App.appViewModel.userInfoLiveData.postValue(null)
    App.appViewModel.loginStateLiveData.postValue(null)
    ConfigStore.putString(
        BundleKeys.TokenKey,
        null
    )
    ConfigStore.putString(
        BundleKeys.UserInfoKey,
        null
    )
    AppLog.info("AccountU", "clearAccountInfo!")
}

/**
 * Wraps a String? callback into the ActivityResultCallback that registerForActivityResult expects;
 * all reading and parsing happens in handleH5VerifyResult.
 */
fun createResultCallback(function: (String?) -> Unit): ActivityResultCallback<ActivityResult> {
    return ActivityResultCallback {
        handleH5VerifyResult(
            function,
            it
        )
    }
}

/**
 * Reads EXTRA_TEXT from the returned intent, parses it as H5VerifyResp JSON with Gson and passes
 * captchaVerifyParam on. A missing intent, null or blank text, or a parse exception gives null
 * instead. If the text is the JSON literal null, Gson returns null, the property access throws,
 * and the catch path reports null.
 */
fun handleH5VerifyResult(function: (String?) -> Unit, it: ActivityResult) {
    kotlin.runCatching {
        val resultResp = it.data?.getStringExtra(Intent.EXTRA_TEXT)
        if (!resultResp.isNullOrBlank()) {
            // The anonymous TypeToken subclass captures the full type for Gson; for this
            // non-generic class it is the same as H5VerifyResp::class.java.
            val type = object : TypeToken<H5VerifyResp>() {}.type
            val result = Gson().fromJson<H5VerifyResp>(resultResp, type)
            function.invoke(result.captchaVerifyParam)
        } else {
            function.invoke(null)
        }
    }.getOrElse {
        it.printStackTrace()
        function.invoke(null)
    }
}

/**
 * registerForActivityResult has to run while the fragment is not yet past CREATED, for example as
 * a property initializer; calling it later throws IllegalStateException.
 */
fun Fragment.registerVerifyLauncher(result: (String?) -> Unit): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult(), createResultCallback(result))
}

/**
 * 是否服务返回成功的code
 */
fun isServerOkCode(errorCode: Int): Boolean =
    when (errorCode) {
        // Only these five exact codes count as success; every other value returns false, including
        // 0 and negative codes.
        100100,
        300201,
        300204,
        300205,
        300206 -> true

        else -> false
    }

/**
 * 是否账号信息错误
 */
fun isProfileErrorCode(errorCode: Int): Boolean =
    StringResourceIds.profile_10 == errorCode
            || StringResourceIds.server_errorcode_11 == errorCode
            || StringResourceIds.server_errorcode_12 == errorCode
            || -2 == errorCode

/**
 * 服务返回错误
 */
fun isServerError13(errorCode: Int): Boolean =
    StringResourceIds.server_errorcode_13 == errorCode

/**
 * Like isServerError13, this matches just one value from StringResourceIds and no other code.
 */
fun isServerError14(errorCode: Int): Boolean =
    StringResourceIds.server_errorcode_14 == errorCode

/**
 * 根据不同的类型pop回不同的page
 */
fun Fragment.popBackStackForType(type: Int): Boolean =
    when (type) {
        // Types 1, 2, 4 and 5 set verifyLiveData to true before popping; types 3, 6, 7 and 8 pop
        // without it. popBackStack with inclusive false leaves the target on top and returns false
        // if that destination is not on the stack. For example, type 3 returns to support without
        // the flag.
        1 -> {
            // Set through value before popping, so it needs the main thread and is already true
            // when the pop happens.
            App.appViewModel.verifyLiveData.value = true
            findNavController().popBackStack(ResourceIds.navigation_web, false)
        }

        2 -> {
            App.appViewModel.verifyLiveData.value = true
            findNavController().popBackStack(ResourceIds.navigation_support, false)
        }

        3 -> {
            findNavController().popBackStack(ResourceIds.navigation_support, false)
        }

        4 -> {
            App.appViewModel.verifyLiveData.value = true
            findNavController().popBackStack(ResourceIds.navigation_album, false)
        }

        5 -> {
            App.appViewModel.verifyLiveData.value = true
            findNavController().popBackStack(ResourceIds.navigation_astro_process_preview, false)
        }

        6 -> {
            findNavController().popBackStack(ResourceIds.navigation_task_list, false)
        }

        7 -> {
            findNavController().popBackStack(ResourceIds.navigation_pano_process_preview, false)
        }

        8 -> {
            findNavController().popBackStack(ResourceIds.navigation_pano_process_share, false)
        }

        else -> {
            // Any type outside 1 to 8, such as 0 or 9, falls back to the settings destination.
            findNavController().popBackStack(ResourceIds.navigation_settings, false)
        }
    }

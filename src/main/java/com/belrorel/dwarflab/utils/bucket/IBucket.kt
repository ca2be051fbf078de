package com.belrorel.dwarflab.utils.bucket

import android.content.Context
import android.net.Network
import androidx.annotation.IntRange
import androidx.annotation.Keep
import com.belrorel.dwarflab.livedata.StateLiveData
import unnamed.RetrofitManager

interface IBucket {

    fun start(ctx: Context, network: Network?)

    fun enqueue(request: UploadRequest)

    fun observeState(request: UploadRequest): StateLiveData<UploadResponse>

    fun destroy()

    class TaskCanceledException(private val request: UploadRequest) : Throwable("task is canceled by user for $request")

    @Keep
    data class UploadRequest(
        val accessKeyId: String,
        val secretKey: String,
        val token: String,
        /**
         * 签名生效开始时间
         */
        val startTime: Long,
        /**
         * 签名过期时间
         */
        val expires: Long,
        /**
         * 存储桶
         */
        val bucket: String,
        /**
         * 要上传的文件路径
         */
        val cosPath: String,
        /**
         * 文件本地url
         */
        val srcPath: String,
        /**
         * 文件头
         */
        val json: String,
        /**
         * 转换完成后的文件
         */
        val text: String,

        val contentType: String? = null
    ) {

        // Prints only bucket and cosPath, so accessKeyId, secretKey and token stay out of logs and
        // out of TaskCanceledException messages, which embed this string.
        override fun toString(): String {
            return "UploadRequest(bucket=$bucket, cosPath=$cosPath)"
        }

    }

    @Keep
    data class UploadResponse(
            /**
             * 请求参数
             */
            val request: UploadRequest,
            /**
             * 上传ID
             */
            val uploadId: String = "",
            /**
             * 进度
             */
            @field:IntRange(from = 0, to = 100)
            val progress: Int = 0,
            /**
             * 已发送大小, byte
             */
            val transferredBytes: Long = 0,
            /**
             * 总共需要传输的大小, byte
             */
            val totalBytes: Long? = null,
            val region: String? = null,
            /**
             * 是否取消上传
             */
            val isCanceled: Boolean = false,
    ) {
        /**
         * Declared in the body, so it is left out of equals, hashCode and toString, and copy()
         * returns an instance with it reset to null.
         */
        internal var taskTag: Any? = null
    }

    /**
     * Resolved once when the companion is first loaded, so later changes to
     * RetrofitManager.environment are not seen. Any environment not listed maps to dwarf-prod.
     * RetrofitManager.environment: 1 test, 2 pre-release, 3 developer.
     */
    companion object BuildEnvironment {
        val environmentName: String = when (RetrofitManager.environment) {
            1 -> {
                "dwarf-test"
            }
            2 -> {
                "dwarf-pre"
            }
            3 -> {
                "dwarf-dev"
            }
            else -> {
                "dwarf-prod"
            }
        }

        /** The key prefix of uploads whose token names none: the environment's folder. */
        fun defaultKeyPrefix(): String = environmentName
    }

}

/*
 * Integer status codes for a processing job, held as constants; 0 to 4 run in sequence, while
 * Parsing jumps to 20.
 */
package com.belrorel.dwarflab.data.bean.task

/**
 * With SOURCE retention the annotation is left out of compiled classes.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class StellarProcessStatusAnn {
    companion object {
        //上传中
        const val Uploading = 0

        //排队中
        const val Queuing = 1

        //处理中
        const val Processing = 2

        //失败
        const val ProcessingFailed = 3

        //结束
        const val ProcessFinished = 4

        //解析中
        const val Parsing = 20
    }
}

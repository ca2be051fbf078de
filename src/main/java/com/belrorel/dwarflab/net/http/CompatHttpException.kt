package com.belrorel.dwarflab.net.http

/**
 * Keeps a numeric error code alongside the message; read it through getErrorCode.
 */
class CompatHttpException(
    private val errorCode: Int,
    msg: String
) : Exception(msg) {
    
    fun getErrorCode(): Int = errorCode

}

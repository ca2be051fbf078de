package com.belrorel.dwarflab.net.http

/**
 * Keeps a numeric error code alongside the message (Java reads it through getErrorCode).
 */
class CompatHttpException(
    val errorCode: Int,
    msg: String
) : Exception(msg)

/*
 * Exception for a server-side recognition error, formatting its message as "ASR Error code:
 * message".
 */
package com.belrorel.voiceassistant.asr.impl

internal class AsrServerError(
    private val code: Int,
    message: String,
) : Exception("ASR Error $code: $message")

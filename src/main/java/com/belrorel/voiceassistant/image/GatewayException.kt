/*
 * Unchecked exception wrapping a GatewayError, using its code's name as the message.
 */
package com.belrorel.voiceassistant.image

import unnamed.GatewayError

class GatewayException(
    val error: GatewayError,
) : RuntimeException(error.code.name)

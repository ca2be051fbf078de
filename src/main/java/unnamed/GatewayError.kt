/*
 * Describes a failed gateway step: code, stage, retry flag, optional ids.
 */
package unnamed

data class GatewayError(
    val code: ShareErrorCode,
    val stage: GatewayStage,
    val retryable: Boolean,
    val localId: String? = null,
    val safeRequestId: String? = null,
)

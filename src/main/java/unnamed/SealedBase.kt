/*
 * Sealed hierarchy whose only shown subtype is the Default singleton.
 */
package unnamed

sealed class SealedBase {
    object Default : SealedBase()
}

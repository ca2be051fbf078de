/*
 * Lists the ways a credential can be sourced as a sealed hierarchy of seven data classes, so a
 * when over CredentialSource2 can cover every case without an else. Only AccessKey carries ready
 * credentials; the others hold names, URLs, a token file path or a command from which credentials
 * would be obtained.
 */
package unnamed

import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials

sealed class CredentialSource2 {
    data class WebIdentityTokenRole(
        val roleArn: String,
        val webIdentityTokenFile: String,
        val sessionName: String?,
    ) : CredentialSource2()

    data class LegacySso(
        val ssoStartUrl: String,
        val ssoRegion: String,
        val ssoAccountId: String,
        val ssoRoleName: String,
    ) : CredentialSource2()

    data class SsoSession(
        val ssoSessionName: String,
        val ssoStartUrl: String,
        val ssoRegion: String,
        val ssoAccountId: String,
        val ssoRoleName: String,
    ) : CredentialSource2()

    data class NamedSource(
        val name: String,
    ) : CredentialSource2()

    data class AccessKey(val credentials: Credentials) : CredentialSource2()

    data class Process(
        val command: String,
    ) : CredentialSource2()

    data class LoginSession(
        val loginSessionName: String,
    ) : CredentialSource2()
}

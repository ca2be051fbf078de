/*
 * Credentials provider that creates a fresh Config from the region, platform provider and HTTP
 * engine on every resolve. It delegates resolution to that Config and then tags the result with
 * the web-identity metric.
 */
package unnamed

import aws.smithy.kotlin.runtime.auth.awscredentials.CloseableCredentialsProvider
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.http.engine.HttpClientEngine
import aws.smithy.kotlin.runtime.util.PlatformProvider

internal class WebIdentityCredentialsProvider(
    private val platformProvider: PlatformProvider,
    private val engine: HttpClientEngine?,
    private val region: String?,
) : CloseableCredentialsProvider {

    /**
     * No Config is cached, so each call repeats the setup.
     */
    override suspend fun resolve(attributes: Attributes): Credentials  {
        val providers  = Config.create(
            region = region,
            platformProvider = platformProvider,
            httpClientEngine = engine,
        )
        val credential = providers.resolve(attributes)

        return credential.addMetric(CredentialSource.CREDENTIALS_ENV_VARS_STS_WEB_ID_TOKEN)
    }

    /**
     * Intentionally empty: the provider holds no resources of its own, since each Config is
     * created inside resolve.
     */
    override fun close() {
    }

}

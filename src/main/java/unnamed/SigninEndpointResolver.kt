/*
 * Resolves an endpoint for a request from the config's provider and returns it unchanged. Before
 * returning, it emits usage metrics on the request context. Each check is independent, so one
 * request can emit several metrics.
 */
package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.signin.SigninClient
import aws.smithy.kotlin.runtime.http.operation.EndpointResolver

internal class SigninEndpointResolver(
    private val config: SigninClient.c,
) : EndpointResolver {
    override suspend fun a(request: EndpointRequest): ResolvedEndpoint {
        val params = buildRequest(config, request)
        val endpointProvider = config.k()
        val endpoint = endpointProvider.a(params)

        if (endpoint.attributes.b(serviceEndpointOverrideKey())) {
            request.context.emitMetric(UsageMetric.SERVICE_ENDPOINT_OVERRIDE)
        }

        if (endpoint.attributes.b(accountIdBasedEndpointKey())) {
            request.context.emitMetric(UsageMetric.ACCOUNT_ID_BASED_ENDPOINT)
        }

        val attributes = endpoint.attributes
        // The backend metric requires both that the key passes b and that its value equals
        // "s3express".
        if (attributes.b(EndpointAttributeKeys.backendKey()) &&
            attributes.valueOrNull(EndpointAttributeKeys.backendKey()) == "s3express"
        ) {
            request.context.emitMetric(CredentialSource.S3_EXPRESS_BUCKET)
        }

        // This check reads the request identity's attributes, not the endpoint's.
        if (request.identity.attributes.b(IdentityAttributeKeys.accountIdKey())) {
            request.context.emitMetric(UsageMetric.RESOLVED_ACCOUNT_ID)
        }

        return endpoint
    }
}

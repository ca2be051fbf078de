package unnamed

import aws.sdk.kotlin.runtime.auth.credentials.internal.signin.SigninClient
import aws.smithy.kotlin.runtime.auth.awscredentials.CloseableCredentialsProvider
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.http.engine.HttpClientEngine
import aws.smithy.kotlin.runtime.telemetry.logging.debug
import aws.smithy.kotlin.runtime.telemetry.logging.logger
import aws.smithy.kotlin.runtime.time.Clock
import aws.smithy.kotlin.runtime.util.PlatformProvider
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.runBlocking

/**
 * A [CloseableCredentialsProvider] that retrieves temporary AWS credentials from the AWS Console Sign-In service.
 *
 * @param loginSession The login session identifier used to retrieve tokens from the AWS Console Sign-In service.
 * @param endpoint The endpoint for the AWS Console Sign-In service.
 * @param engine The HTTP client engine for making service requests.
 * @param platformProvider The source for platform information.
 * @param clock The time source passed to the token fetcher.
 */
public class SigninCredentialsProvider(
        private val loginSession: String,
        private val endpoint: String? = null,
        private val engine: HttpClientEngine? = null,
        private val platformProvider: PlatformProvider = PlatformProvider.System,
        private val clock: Clock = Clock.System,
) : CloseableCredentialsProvider {
  /**
   * Computed once, when the provider is built.
   */
  private val userAgent = SigninSupport.userAgent(platformProvider)
  /**
   * Blocks the constructing thread until the client exists. This one client is shared by every
   * resolve call and released by close.
   */
  private val signinClient: SigninClient = runBlocking { SigninSupport.createClient(endpoint, engine) }

  override suspend fun resolve(attributes: Attributes): Credentials {
    val logger = coroutineContext.logger<SigninCredentialsProvider>()
    // A new fetcher is built on every resolve. Only the user agent and the client carry over
    // between calls.
    val tokenFetcher = SigninTokenFetcher(
            loginSession = loginSession,
            endpoint = endpoint,
            engine = engine,
            platformProvider = platformProvider,
            clock = clock,
            userAgent = userAgent,
            signinClient = signinClient,
    )

    logger.debug { "Attempting to load token using token provider for login-session: `${loginSession}`" }
    // Tags the resolved credentials with the login credentials metric before returning them.
    return tokenFetcher.fetch(attributes).addMetric(BusinessMetric.CredentialsMetric.CREDENTIALS_LOGIN)
  }

  override fun close() {
    // Every fetcher uses this client, so resolve should not be called after close.
    signinClient.close()
  }
}

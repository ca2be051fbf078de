/*
 * Views a closeable credentials provider as a plain CredentialsProvider. A receiver that already
 * is a CredentialsProviderAdapter is returned unchanged, so repeated calls never stack adapters.
 * Any other receiver gets a new adapter, and a null receiver throws.
 */
package unnamed;

import aws.smithy.kotlin.runtime.auth.awscredentials.CloseableCredentialsProvider;
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider;
import kotlin.jvm.internal.Intrinsics;

public abstract class CredentialsProviderKt {
    public static final CredentialsProvider asCredentialsProvider(CloseableCredentialsProvider closeableCredentialsProvider) {
        Intrinsics.checkNotNullParameter(closeableCredentialsProvider, "<this>");
        return closeableCredentialsProvider instanceof CredentialsProviderAdapter ? closeableCredentialsProvider : new CredentialsProviderAdapter(closeableCredentialsProvider);
    }
}

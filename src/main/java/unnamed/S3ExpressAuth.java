/*
 * Builds auth options for the S3 Express signing scheme by reusing the SigV4 option's attributes
 * under the scheme id aws.auth#sigv4s3express.
 */
package unnamed;

import aws.smithy.kotlin.runtime.auth.AuthOption;
import kotlin.jvm.internal.Intrinsics;

public abstract class S3ExpressAuth {
    public static final String signingSchemeId(SchemeId.Companion companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return SchemeId.create("aws.auth#sigv4s3express");
    }

    public static final AuthOption sigV4S3ExpressOption(boolean unsignedPayload, String serviceName, String signingRegion, Boolean disableDoubleUriEncode, Boolean normalizeUriPath) {
        AuthOption option = AuthOptions.sigV4Option(unsignedPayload, serviceName, signingRegion, disableDoubleUriEncode, normalizeUriPath);
        // Only the attributes of the SigV4 option are kept. Its scheme id is replaced with the S3
        // Express one.
        return AuthOptionFactory.create(signingSchemeId(SchemeId.Companion), option.getAttributes());
    }

    /**
     * An overload that fills in defaults, where each set bit in mask replaces one argument. Bit 1
     * sets unsignedPayload to false, and bits 2, 4, 8 and 16 set the next four arguments to null.
     * Example: mask 6 nulls only serviceName and signingRegion.
     */
    public static AuthOption sigV4S3ExpressOption$default(boolean unsignedPayload, String serviceName, String signingRegion, Boolean disableDoubleUriEncode, Boolean normalizeUriPath, int mask, Object marker) {
        if ((mask & 1) != 0) {
            unsignedPayload = false;
        }
        if ((mask & 2) != 0) {
            serviceName = null;
        }
        if ((mask & 4) != 0) {
            signingRegion = null;
        }
        if ((mask & 8) != 0) {
            disableDoubleUriEncode = null;
        }
        if ((mask & 16) != 0) {
            normalizeUriPath = null;
        }
        return sigV4S3ExpressOption(unsignedPayload, serviceName, signingRegion, disableDoubleUriEncode, normalizeUriPath);
    }
}

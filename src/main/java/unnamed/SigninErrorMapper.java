/*
 * Turns an error HTTP response from the sign-in service into a thrown SigninException. The body
 * bytes are attached to the response, and the restJson1 error code and message are parsed from the
 * headers and body. The code selects a dedicated deserializer for four known error shapes. A
 * missing or unknown code produces a generic SigninException with the parsed message. Every path
 * ends in a throw, so the Void result is never returned.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.signin.model.SigninException;
import aws.smithy.kotlin.runtime.http.HttpCall;
import aws.smithy.kotlin.runtime.http.response.HttpResponse;

public abstract class SigninErrorMapper {
    public static final Void throwSigninError(CallExecutionContext executionContext, HttpCall httpCall, byte[] bArr) {
        return deserializeErrorAndThrow(executionContext, httpCall, bArr);
    }

    public static final Void deserializeErrorAndThrow(CallExecutionContext executionContext, HttpCall httpCall, byte[] bArr) {
        SigninException signinException;
        // The raw bytes are attached to a new response, and the call copy built from it is what
        // each deserializer receives.
        HttpResponse response = ResponsePayloads.withPayload(httpCall.getResponse(), bArr);
        // Mask 1 leaves the first copy argument at its default, the call's current value, and
        // replaces only the response.
        HttpCall callCopy = HttpCall.copy$default(httpCall, null, response, 1, null);
        AwsErrorDetails errorDetails;
        try {
            errorDetails = JsonErrorParser.INSTANCE.parse(httpCall.getResponse().getHeaders(), bArr);
        } catch (Exception e) {
            // Any parse failure is wrapped together with its cause and populated without error
            // details, because none could be parsed.
            SigninException signinException3 = new SigninException("Failed to parse response as 'restJson1' error", e);
            ServiceExceptionPopulator.populateErrorAttributes(signinException3, callCopy.getResponse(), null);
            throw signinException3;
        }
        String code = errorDetails.getCode();
        // A null code skips the switch and falls through to the generic exception.
        if (code != null) {
            // Matching uses exact, case-sensitive string equality; for example,
            // "AccessDeniedException" selects AccessDeniedDeserializer, and any other spelling
            // falls to default.
            switch (code) {
                case "AccessDeniedException":
                    AccessDeniedDeserializer accessDeniedDeserializer = new AccessDeniedDeserializer();
                    signinException = accessDeniedDeserializer.deserialize(executionContext, callCopy, bArr);
                    // Error attributes come from the new response and the parsed details, and are
                    // filled in after deserializing and before the throw.
                    ServiceExceptionPopulator.populateErrorAttributes(signinException, response, errorDetails);
                    throw signinException;
                case "InternalServerException":
                    InternalServerExceptionDeserializer internalServerExceptionDeserializer = new InternalServerExceptionDeserializer();
                    signinException = internalServerExceptionDeserializer.deserialize(executionContext, callCopy, bArr);
                    ServiceExceptionPopulator.populateErrorAttributes(signinException, response, errorDetails);
                    throw signinException;
                case "TooManyRequestsError":
                    TooManyRequestsDeserializer tooManyRequestsDeserializer = new TooManyRequestsDeserializer();
                    signinException = tooManyRequestsDeserializer.deserialize(executionContext, callCopy, bArr);
                    ServiceExceptionPopulator.populateErrorAttributes(signinException, response, errorDetails);
                    throw signinException;
                case "ValidationException":
                    ValidationExceptionDeserializer validationExceptionDeserializer = new ValidationExceptionDeserializer();
                    signinException = validationExceptionDeserializer.deserialize(executionContext, callCopy, bArr);
                    ServiceExceptionPopulator.populateErrorAttributes(signinException, response, errorDetails);
                    throw signinException;
                default:
                    break;
            }
        }
        // Unknown codes keep only the parsed message text, along with the same error attributes.
        SigninException signinException2 = new SigninException(errorDetails.getMessage());
        ServiceExceptionPopulator.populateErrorAttributes(signinException2, response, errorDetails);
        throw signinException2;
    }
}

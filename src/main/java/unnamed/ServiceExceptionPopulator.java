/*
 * Copies AWS error details onto a ServiceException's attribute map: the error code and message,
 * the x-amz-request-id response header, and the response itself. Any other exception type is left
 * untouched.
 */
package unnamed;

import aws.smithy.kotlin.runtime.ServiceException;
import aws.smithy.kotlin.runtime.awsprotocol.AwsErrorDetails;
import aws.smithy.kotlin.runtime.collections.MutableAttributes;
import aws.smithy.kotlin.runtime.http.response.HttpResponse;
import kotlin.jvm.internal.Intrinsics;

public abstract class ServiceExceptionPopulator {
    public static final void populateErrorAttributes(Object exception, HttpResponse response, AwsErrorDetails errorDetails) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        Intrinsics.checkNotNullParameter(response, "response");
        ServiceException serviceException = exception instanceof ServiceException ? (ServiceException) exception : null;
        if (serviceException != null) {
            MutableAttributes attributes = serviceException.a().d();
            aws.smithy.kotlin.runtime.b.a keys = aws.smithy.kotlin.runtime.b.f;
            // Null error details or a missing header pass null to AttributeSetter.putIfNotNull,
            // while the response on the last line is stored unconditionally.
            AttributeSetter.putIfNotNull(attributes, keys.a(), errorDetails != null ? errorDetails.getCode() : null);
            AttributeSetter.putIfNotNull(serviceException.a().d(), keys.b(), errorDetails != null ? errorDetails.getMessage() : null);
            AttributeSetter.putIfNotNull(serviceException.a().d(), keys.e(), response.getHeaders().get("x-amz-request-id"));
            serviceException.a().d().o(keys.d(), response);
        }
    }
}

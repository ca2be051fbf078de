/*
 * Checks the two outer levels of a parsed XML error body and returns the inner element. The root's
 * c() must equal "ErrorResponse", and the element from root.d() must exist with c() equal to
 * "Error". Otherwise a DeserializationException reports what was found.
 */
package unnamed;

import aws.smithy.kotlin.runtime.serde.DeserializationException;

public abstract class ErrorResponseUnwrapper {
    public static final j9b unwrapErrorElement(j9b root) {
        j9b errorElement;
        ak4.j(root, "root");
        if (!ak4.e(root.c(), "ErrorResponse")) {
            throw new DeserializationException("invalid root, expected <ErrorResponse>; found `" + root.b() + '`');
        }
        errorElement = root.d();
        // A null from d() fails the same check as a wrong name, and the message then shows `null`.
        if (errorElement == null || !ak4.e(errorElement.c(), "Error")) {
            throw new DeserializationException("invalid error, expected <Error>; found `" + (errorElement != null ? errorElement.b() : null) + '`');
        }
        return errorElement;
    }
}

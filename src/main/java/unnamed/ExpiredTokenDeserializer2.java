/*
 * Reads the XML payload of an expired-token error and copies the text of each message element into
 * the exception builder. The root reader is first unwrapped to the error element, and its child
 * elements are then walked in order until nextElement returns null.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.ExpiredTokenException;
import aws.smithy.kotlin.runtime.serde.DeserializationException;

public abstract class ExpiredTokenDeserializer2 {
    public static final void parseMessage(ExpiredTokenException.a builder, byte[] payload) {
        ak4.j(builder, "builder");
        ak4.j(payload, "payload");
        XmlElementReader wrappedDeserializer = ErrorResponseUnwrapper.unwrapErrorElement(XmlReaderSupport.rootReader(payload));

        XmlElementReader it;
        while ((it = wrappedDeserializer.nextElement()) != null) {
            if (ak4.e(it.getName(), "message")) {
                Object result = XmlReaderSupport.readText(it);
                // If l88.e yields a throwable for the read result, the result is replaced by one
                // wrapping a DeserializationException that names the expected string shape and
                // keeps that throwable as cause.
                Throwable error = l88.e(result);
                if (error != null) {
                    result = l88.b(o88.a(new DeserializationException("expected (string: `com.amazonaws.sts#expiredIdentityTokenMessage`)", error)));
                }

                o88.b(result);
                builder.d((String) result);
            }

            // Runs for every element, a matched message included, before the loop asks for the
            // next one.
            it.skip();
        }

    }
}

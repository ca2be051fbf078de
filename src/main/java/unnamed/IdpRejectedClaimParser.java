/*
 * Reads an error response payload as tags, unwraps it, and copies the text of each "message" child
 * into the exception builder. Tags with any other name are only dropped. If reading the message
 * text fails, the cause is wrapped in a DeserializationException naming the expected string shape
 * and thrown.
 */
package unnamed;

import aws.sdk.kotlin.runtime.auth.credentials.internal.sts.model.IdpRejectedClaimException;
import aws.smithy.kotlin.runtime.serde.DeserializationException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Result;

public abstract class IdpRejectedClaimParser {

    public static final void parseMessage(IdpRejectedClaimException.Builder builder, byte[] payload) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        Intrinsics.checkNotNullParameter(payload, "payload");
        TagReader reader = ErrorResponseUnwrapper.unwrap(TagReaders.fromPayload(payload));
        while (true) {
            TagReader tag = reader.nextTag();
            if (tag == null) {
                return;
            }
            if (Intrinsics.areEqual(tag.tagName(), "message")) {
                Object result = TagReaders.tryReadData(tag);
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    result = ResultKt.createFailure(new DeserializationException("expected (string: `com.amazonaws.sts#idpRejectedClaimMessage`)", error));
                }
                ResultKt.throwOnFailure(result);
                // A second "message" tag replaces the text set by an earlier one.
                builder.setMessage((String) result);
            }
            // Every tag, including a consumed message tag, is dropped before the next one is
            // requested; a null tag ends the loop.
            tag.drop();
        }
    }
}

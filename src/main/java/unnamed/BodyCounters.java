/*
 * Wraps OkHttp request and response bodies in counting decorators that report to a monotonic
 * counter tagged with the given attributes. Each helper rejects a null body, counter or attribute
 * set. It then returns a new wrapper around the original body, so callers must use the returned
 * body for counting to apply.
 */
package unnamed;

import aws.smithy.kotlin.runtime.collections.Attributes;
import aws.smithy.kotlin.runtime.telemetry.metrics.MonotonicCounter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public abstract class BodyCounters {
    public static final RequestBody withRequestCounter(RequestBody requestBody, MonotonicCounter monotonicCounter, Attributes attributes) {
        ArgumentChecks.checkNotNullParameter(requestBody, "<this>");
        ArgumentChecks.checkNotNullParameter(monotonicCounter, "counter");
        ArgumentChecks.checkNotNullParameter(attributes, "attributes");
        return new CountingRequestBody(requestBody, monotonicCounter, attributes);
    }

    public static final ResponseBody withResponseCounter(ResponseBody responseBody, MonotonicCounter monotonicCounter, Attributes attributes) {
        ArgumentChecks.checkNotNullParameter(responseBody, "<this>");
        ArgumentChecks.checkNotNullParameter(monotonicCounter, "counter");
        ArgumentChecks.checkNotNullParameter(attributes, "attributes");
        return new CountingResponseBody(responseBody, monotonicCounter, attributes);
    }
}

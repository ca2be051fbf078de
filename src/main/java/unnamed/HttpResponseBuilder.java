/*
 * Mutable builder for an HTTP response that holds a status, a headers builder and a body. build
 * turns these into an HttpResponse, and a() makes a new builder whose headers come from copy().
 * The no-argument constructor starts from the default status code, a fresh HeadersBuilder and the
 * body value c.d.d.
 */
package unnamed;

import aws.smithy.kotlin.runtime.http.Headers;
import aws.smithy.kotlin.runtime.http.response.HttpResponse;
import aws.smithy.kotlin.runtime.util.CanDeepCopy;
import kotlin.jvm.internal.Intrinsics;

public final class HttpResponseBuilder implements CanDeepCopy<HttpResponseBuilder> {
   public final HeadersBuilder headers;
   public aws.smithy.kotlin.runtime.http.c body;
   public StatusCode status;

   public HttpResponseBuilder() {
      this(StatusCode.Companion.getDefault(), new HeadersBuilder(), aws.smithy.kotlin.runtime.http.c.d.d);
   }

   public HttpResponseBuilder(StatusCode status, HeadersBuilder headers, aws.smithy.kotlin.runtime.http.c body) {
      this.status = status;
      this.headers = headers;
      this.body = body;
   }

   public final HttpResponse build() {
      // Empty headers use Headers.b.a() instead of being built from the builder; otherwise the
      // builder's current headers are built.
      return HttpResponseFactory.create(this.status, this.headers.isEmpty() ? Headers.b.a() : this.headers.build(), this.body);
   }

   @Override
   public HttpResponseBuilder a() {
      // The status and body references are handed to the new builder unchanged; only the headers
      // go through copy().
      return new HttpResponseBuilder(this.status, this.headers.copy(), this.body);
   }

   public final HeadersBuilder getHeaders() {
      return this.headers;
   }

   public final void setBody(aws.smithy.kotlin.runtime.http.c body) {
      // Rejects null, so build never receives a missing body or status.
      Intrinsics.checkNotNullParameter(body, "<set-?>");
      this.body = body;
   }

   public final void setStatus(StatusCode status) {
      Intrinsics.checkNotNullParameter(status, "<set-?>");
      this.status = status;
   }

   @Override
   public String toString() {
      return "HttpResponseBuilder(status=" + this.status + ", headers=" + this.headers + ", body=" + this.body + ")";
   }
}

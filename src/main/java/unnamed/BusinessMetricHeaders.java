/*
 * Turns a set of business metrics into one comma-separated header value and attaches metrics to
 * credentials. buildMetricsHeader drops identifiers longer than two characters and logs each one
 * it drops. It joins the rest behind a single "m/" prefix and keeps the value within 1024 UTF-8
 * bytes by cutting at a comma. withBusinessMetrics folds withBusinessMetric over the set. Each
 * step emits the metric into the credentials' attributes, either in place when they are already
 * mutable or into a mutable copy that is handed to a.b.
 */
package unnamed;

import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials;
import aws.smithy.kotlin.runtime.businessmetrics.BusinessMetric;
import aws.smithy.kotlin.runtime.collections.Attributes;
import aws.smithy.kotlin.runtime.collections.MutableAttributes;
import aws.smithy.kotlin.runtime.telemetry.logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public abstract class BusinessMetricHeaders {

  /**
   * Builds the business metrics header value. Metrics whose identifier is longer than 2 characters
   * are skipped, and the value is cut at the last comma when it exceeds 1024 bytes.
   *
   * @param metrics The business metrics to send
   * @param logger Logger to log issues
   * @return String value to set the header as, where individual metrics are comma-separated
   */
  public static final String buildMetricsHeader(Set metrics, Logger logger) {
    Intrinsics.checkNotNullParameter(metrics, "metrics");
    Intrinsics.checkNotNullParameter(logger, "logger");
    ArrayList accepted = new ArrayList<>();
    Iterator iterator = ((Iterable) metrics).iterator();
    while (iterator.hasNext()) {
      Object element = iterator.next();
      BusinessMetric metric = (BusinessMetric) element;
      // Length is counted in chars of the identifier, and the log message is passed as a lambda
      // rather than built here.
      if (metric.getIdentifier().length() > 2) {
        LoggerCalls.log(logger, null, () -> skippedMetricMessage(metric), 1, null);
        continue;
      }
      accepted.add(element);
    }
    // No metrics, or only skipped ones, give an empty string rather than a bare "m/".
    if (accepted.isEmpty()) {
      return "";
    }
    // The prefix goes on the whole string, not on each item, so metrics "A" and "B" give "m/A,B".
    // A limit of -1 means joinToString never truncates.
    String metricIdentifier =
        CollectionsKt.joinToString(accepted, ",", "m/", "", -1, "...", metric -> metricIdentifier(metric));
    byte[] encodedHeader = StringsKt.encodeToByteArray(metricIdentifier);
    // The limit is in bytes of the UTF-8 encoding, so a multibyte identifier uses more of it than
    // its char count.
    if (encodedHeader.length <= 1024) {
      return metricIdentifier;
    }
    // Keeps bytes 0 to 1023, so the comma search below can never pick a cut point past the limit.
    byte[] encodedHeaderTruncated = ArraysKt.sliceArray(encodedHeader, kotlin.ranges.RangesKt.until(0, 1024));
    // Find the last comma inside the first 1024 bytes
    int index = -1;
    for (int i = encodedHeaderTruncated.length - 1; i >= 0; i--) {
      if (encodedHeaderTruncated[i] == ',') {
        index = i;
        break;
      }
    }
    Integer lastIndexOfComma = index != -1 ? Integer.valueOf(index) : null;
    // With no comma in the first 1024 bytes there is no whole-metric boundary to cut at, so the
    // method throws IllegalStateException instead of returning a partial value.
    if (lastIndexOfComma == null) {
      throw new IllegalStateException("Business metrics are incorrectly formatted: " + metricIdentifier);
    }
    // Decodes the full array only up to the comma, which drops the comma and any partial metric
    // after it; a window ending in "...,AB,C" yields a value ending in "AB". The true argument
    // makes malformed bytes throw.
    return StringsKt.decodeToString(encodedHeader, 0, lastIndexOfComma, true);
  }

  public static final String skippedMetricMessage(BusinessMetric metric) {
    return "Business metric '" + metric.getIdentifier()
        + "' will be skipped due to length being > 2. This is likely a bug. Please raise an issue at https://github.com/awslabs/aws-sdk-kotlin/issues/new/choose";
  }

  public static final CharSequence metricIdentifier(BusinessMetric it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return it.getIdentifier();
  }

  public static final Credentials withBusinessMetric(Credentials credentials, BusinessMetric metric) {
    Intrinsics.checkNotNullParameter(credentials, "<this>");
    Intrinsics.checkNotNullParameter(metric, "metric");
    Attributes attributes = credentials.getAttributes();
    // Mutable attributes are changed in place and the same credentials object is returned, so
    // every holder of that object sees the new metric.
    if (attributes instanceof MutableAttributes) {
      BusinessMetricAttributes.emit((MutableAttributes) attributes, metric);
      return credentials;
    }
    // Immutable attributes are copied to a mutable form first; the copy holding the metric goes to
    // a.b, and its result is returned.
    MutableAttributes mutableAttributes = AttributesCopies.toMutable(attributes);
    BusinessMetricAttributes.emit(mutableAttributes, metric);
    return aws.smithy.kotlin.runtime.auth.awscredentials.a.b(
        credentials, null, null, null, null, null, mutableAttributes, 31, null);
  }

  public static final Credentials withBusinessMetrics(Credentials credentials, Set metrics) {
    Intrinsics.checkNotNullParameter(credentials, "<this>");
    Intrinsics.checkNotNullParameter(metrics, "metrics");
    Iterator iterator = ((Iterable) metrics).iterator();
    // An empty set returns the input credentials unchanged; otherwise each step builds on the
    // previous step's result.
    Credentials result = credentials;
    while (iterator.hasNext()) {
      result = withBusinessMetric(result, (BusinessMetric) iterator.next());
    }
    return result;
  }
}

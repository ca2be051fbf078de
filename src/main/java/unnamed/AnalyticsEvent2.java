/*
 * Abstract base for an event carrying an id, a creation timestamp and a payload list, all taken
 * from a Builder. A subclass builder supplies self() so that setTimestamp chains with the subclass
 * type. The constructor checks the builder before copying its fields. writeTo adds the id and
 * timestamp to an EventParams.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class AnalyticsEvent2 {
   public final List payloads;
   public final long timestamp;
   public final String eventId;

   public AnalyticsEvent2(Builder builder) {
      // Fails if the payload list or id is null, or the id is empty, before any field is set.
      Preconditions.checkNotNull(AnalyticsEvent2.Builder.payloadsOf(builder));
      Preconditions.checkNotNull(AnalyticsEvent2.Builder.eventIdOf(builder));
      Preconditions.checkArgument(!AnalyticsEvent2.Builder.eventIdOf(builder).isEmpty(), "eventId cannot be empty");
      // Stores the builder's list itself, so later changes made through the builder show up here.
      this.payloads = AnalyticsEvent2.Builder.payloadsOf(builder);
      this.timestamp = AnalyticsEvent2.Builder.timestampOf(builder);
      this.eventId = AnalyticsEvent2.Builder.eventIdOf(builder);
   }

   public EventParams writeTo(EventParams params) {
      params.put("ei", this.getEventId());
      // The timestamp is written as a decimal string, so 1500 becomes "1500".
      params.put("ts", Long.toString(this.getTimestamp()));
      return params;
   }

   public String getEventId() {
      return this.eventId;
   }

   public List getPayloads() {
      // Returns a new ArrayList on each call, so changes a caller makes do not reach the stored
      // list.
      return new ArrayList(this.payloads);
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public abstract static class Builder {
      public String eventId;
      public List payloads;
      public long timestamp;

      public Builder() {
         this.payloads = new LinkedList();
         // Defaults are taken when the builder is created, not when the event is built. A
         // timestamp set later replaces the default.
         this.timestamp = System.currentTimeMillis();
         this.eventId = EventIds.generate();
      }

      public static List payloadsOf(Builder builder) {
         return builder.payloads;
      }

      public static String eventIdOf(Builder builder) {
         return builder.eventId;
      }

      public static long timestampOf(Builder builder) {
         return builder.timestamp;
      }

      /**
       * Subclasses return themselves so that chained setters keep the concrete builder type.
       */
      public abstract Builder self();

      public Builder setTimestamp(long timestamp) {
         this.timestamp = timestamp;
         return this.self();
      }
   }
}

/*
 * Log entry with fixed text content and a mutable timestamp and position. Equality and hashing use
 * only the content, so two entries with the same text but different timestamps or positions are
 * equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LogData {
   public final String content;
   /**
    * Both start at 0 until the setters are called.
    */
   public long timestamp;
   public int position;

   public LogData(String content) {
      Intrinsics.checkNotNullParameter(content, "content");
      this.content = content;
   }

   public final String getContent() {
      return this.content;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final int getPosition() {
      return this.position;
   }

   public final void setTimestamp(long timestamp) {
      this.timestamp = timestamp;
   }

   public final void setPosition(int position) {
      this.position = position;
   }

   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof LogData)) {
         return false;
      } else {
         LogData logData = (LogData)object;
         if (!Intrinsics.areEqual(this.content, logData.content)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Depends only on content, so setting timestamp or position never changes the hash or an
      // entry's place in a hash set.
      return this.content.hashCode();
   }

   @Override
   public String toString() {
      return "LogData(content=" + this.content + ')';
   }
}

/*
 * Base logger that fans each message out to the writers listed in its config. Each writer receives
 * the message only if it reports the tag and severity as loggable.
 */
package unnamed;

import co.touchlab.kermit.LoggerConfig;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class LoggerBase {
   public final LoggerConfig config;

   public LoggerBase(LoggerConfig config) {
      Intrinsics.checkNotNullParameter(config, "config");
      this.config = config;
   }

   public LoggerConfig getConfig() {
      return this.config;
   }

   public final void log(LogLevel severity, String tag, Throwable throwable, String message) {
      Intrinsics.checkNotNullParameter(severity, "severity");
      Intrinsics.checkNotNullParameter(tag, "tag");
      // Severity, tag and message must be non-null; throwable is not checked and may be null.
      Intrinsics.checkNotNullParameter(message, "message");

      for(LogWriter writer : (List<LogWriter>) this.getConfig().b()) {
         if(writer.isLoggable(tag, severity)) {
            // Writers are visited in list order; note that the writer call takes the message
            // before the tag.
            writer.log(severity, message, tag, throwable);
         }
      }

   }
}

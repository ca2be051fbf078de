package unnamed;

import co.touchlab.kermit.LoggerConfig;

import java.util.List;

public abstract class LoggerBase {
   public final LoggerConfig config;

   public LoggerBase(LoggerConfig config) {
      Intrinsics.j(config, "config");
      this.config = config;
   }

   public LoggerConfig getConfig() {
      return this.config;
   }

   /**
    * The throwable may be null, because it is not checked.
    */
   public final void log(LogLevel severity, String tag, Throwable throwable, String message) {
      Intrinsics.j(severity, "severity");
      Intrinsics.j(tag, "tag");
      Intrinsics.j(message, "message");

      for(LogWriter writer : (List<LogWriter>) this.getConfig().b()) {
         if(writer.isLoggable(tag, severity)) {
            // The writer takes message before tag, the reverse of this method's order.
            writer.log(severity, message, tag, throwable);
         }
      }

   }
}

/*
 * Message handler that reacts only to message code 1: it asks the stored PlayServicesAvailability
 * for an error code and calls showErrorNotification only when isUserResolvableError accepts that
 * code. It keeps the application context of whatever context it is given.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

public final class AvailabilityHandler extends BaseHandler {
   public final PlayServicesAvailability availability;
   public final Context context;

   public AvailabilityHandler(PlayServicesAvailability availability, Context context) {
      // Falls back to the main looper when the constructing thread has no looper, so super always
      // receives a non-null looper.
      super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
      this.availability = availability;
      this.context = context.getApplicationContext();
   }

   @Override
   public final void handleMessage(Message message) {
      if (message.what == 1) {
         PlayServicesAvailability availability = this.availability;
         Context context = this.context;
         int errorCode = availability.getErrorCode(context);
         if (availability.isUserResolvableError(errorCode)) {
            this.availability.showErrorNotification(this.context, errorCode);
         }
      }

   }
}

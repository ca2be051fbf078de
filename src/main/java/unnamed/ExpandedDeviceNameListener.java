/*
 * Cast listener that holds one ExpandedControllerActivity and, whenever the device name changes,
 * passes that activity to the static ExpandedControllerActivity.U.
 */
package unnamed;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class ExpandedDeviceNameListener extends Cast.Listener {
   public final ExpandedControllerActivity activity;

   public ExpandedDeviceNameListener(ExpandedControllerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDeviceNameChanged() {
      ExpandedControllerActivity.U(this.activity);
   }
}

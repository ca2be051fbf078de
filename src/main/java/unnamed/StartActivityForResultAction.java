/*
 * Launches an activity for a result using the stored intent and request code, and does nothing
 * when the intent is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityForResultAction extends ActivityAction {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public StartActivityForResultAction(Intent intent2, Activity activity2, int i) {
        this.intent = intent2;
        this.activity = activity2;
        // Android passes this request code back to the activity's onActivityResult, where it
        // identifies the result from this launch.
        this.requestCode = i;
    }

    @Override
    public final void startForResult() {
        Intent intent2 = this.intent;
        if (intent2 != null) {
            this.activity.startActivityForResult(intent2, this.requestCode);
        }
    }
}

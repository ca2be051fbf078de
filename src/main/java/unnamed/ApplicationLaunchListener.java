/*
 * Completion callback for a launch task: when the task finishes, it hands the task, the owner's
 * session and the label "launchApplication" to CastSessionSupport.handleResult.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ApplicationLaunchListener implements OnCompleteListener {

    public final CastSessionCallback owner;

    public ApplicationLaunchListener(final CastSessionCallback owner0) {
        owner = owner0;
    }

    @Override
    public final void onComplete(final Task task) {
        CastSessionSupport.handleResult(owner.session, "launchApplication", task);
    }
}

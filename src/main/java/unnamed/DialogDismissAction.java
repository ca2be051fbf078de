/*
 * Task that reports the owner's key to DismissHelper.onDismiss, then dismisses the dialog only if
 * it is still showing.
 */
package unnamed;

import android.app.Dialog;

public final class DialogDismissAction extends BaseTask {
    public final Dialog dialog;
    public final DialogOwner owner;

    public DialogDismissAction(DialogOwner owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        DismissHelper.onDismiss(this.owner.key);
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}

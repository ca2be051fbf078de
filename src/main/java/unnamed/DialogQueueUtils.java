/*
 * Decides from the app's current connection state whether a dialog of a given DialogType may be
 * queued, and adds or removes DialogQueue entries keyed by the type's name. showDialogIfEnabled
 * reads the state, asks isDialogEnabled, and either enqueues the dialog or, when a type is blocked
 * while disconnected, purges every type in dialogTypes from the queue.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;

import com.belrorel.dwarflab.base.App;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class DialogQueueUtils {
    /**
     * Types whose visibility depends on the connection; also the exact set removed by
     * removeAllTypes.
     */
    public static final DialogType[] dialogTypes = {DialogType.HostRefused, DialogType.DeviceUpdate, DialogType.DeviceActive, DialogType.DeviceStorage};

    public static void showDialogIfEnabledDefault(DialogQueue dialogQueue, DialogType type, DialogFragment dialog, Function1 onDismiss, int i2, Object obj) {
        // Bit 4 of the mask selects the default, a null dismiss callback.
        if ((i2 & 4) != 0) {
            onDismiss = null;
        }
        showDialogIfEnabled(dialogQueue, type, dialog, onDismiss);
    }

    public static final void showDialogIfEnabled(DialogQueue dialogQueue, DialogType type, DialogFragment dialog, Function1 function1) {
        Intrinsics.checkNotNullParameter(dialogQueue, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        boolean connected = ((Boolean) App.companion.getInstance().getConnectionState().getValue()).booleanValue();
        String name = type.name();
        boolean dialogEnabled = isDialogEnabled(name, connected);
        if (!dialogEnabled) {
            // Blocked while disconnected can only be a listed device type, e.g. DeviceUpdate, so
            // all listed types, HostRefused included, are removed; blocked while connected leaves
            // the queue unchanged.
            if (!connected) {
                removeAllTypes(dialogQueue);
                return;
            }
            return;
        }

        String key = type.name();

        // DialogType declaration order becomes the queue priority, and the name is the key that
        // remove later matches.
        int priority = type.ordinal();

        DialogQueue.Entry entry = new DialogQueue.Entry(dialog, key, priority, function1);
        dialogQueue.enqueue(entry);

    }

    public static final boolean isDialogEnabled(String name, boolean connected) {
        // HostRefused shows only while disconnected, other listed types only while connected,
        // unlisted types always; e.g. DeviceStorage gives true when connected and false when not.
        if (Intrinsics.areEqual(name, "HostRefused")) {
            return !connected;
        }
        boolean enabled = false;
        boolean listed = isDialogType(name);

        if (!listed || connected) {
            enabled = true;
        }
        return enabled;
    }

    public static final boolean isDialogType(String name) {
        DialogType[] dialogTypeArr = dialogTypes;
        boolean found2 = false;
        int i2 = 0;
        int length = dialogTypeArr.length;


        while (i2 < length) {
            DialogType dialogType = dialogTypeArr[i2];

            String str = dialogType.name();
            boolean eq = Intrinsics.areEqual(str, name);
            if (eq) {
                found2 = true;
                break;
            }

            i2++;
        }
        return found2;
    }

    public static final void removeTypes(DialogQueue dialogQueue, DialogType... types) {
        Intrinsics.checkNotNullParameter(dialogQueue, "<this>");
        Intrinsics.checkNotNullParameter(types, "type");

        for (DialogType dialogType : types) {
            dialogQueue.remove(dialogType.name());
        }
    }

    public static final void removeAllTypes(DialogQueue dialogQueue) {
        Intrinsics.checkNotNullParameter(dialogQueue, "<this>");
        DialogType[] dialogTypeArr = dialogTypes;
        removeTypes(dialogQueue, (DialogType[]) Arrays.copyOf(dialogTypeArr, dialogTypeArr.length));
    }
}

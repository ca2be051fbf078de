package unnamed;

import androidx.fragment.app.DialogFragment;

import com.belrorel.dwarflab.base.App;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class DialogQueueUtils {
    /**
     * Dialog types whose visibility depends on the connection. Each type's name doubles as its
     * queue key.
     */
    public static final DialogType[] dialogTypes = {DialogType.HostRefused, DialogType.DeviceUpdate, DialogType.DeviceActive, DialogType.DeviceStorage};

    public static void showDialogIfEnabledDefault(DialogQueue dialogQueue, DialogType type, DialogFragment dialog, Function1 onDismiss, int i2, Object obj) {
        // Bit 4 of the mask means onDismiss was omitted, and it then defaults to null.
        if ((i2 & 4) != 0) {
            onDismiss = null;
        }
        showDialogIfEnabled(dialogQueue, type, dialog, onDismiss);
    }

    public static final void showDialogIfEnabled(DialogQueue dialogQueue, DialogType type, DialogFragment dialog, Function1 function1) {
        Intrinsics.checkNotNullParameter(dialogQueue, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");
        boolean z2 = ((Boolean) App.companion.getInstance().getConnectionState().getValue()).booleanValue();
        String name = type.name();
        boolean dialogEnabled = isDialogEnabled(name, z2);
        // A disabled dialog is never queued. When disconnected, queued entries of every listed
        // type are also removed.
        if (!dialogEnabled) {
            if (!z2) {
                removeAllTypes(dialogQueue);
                return;
            }
            return;
        }

        String key = type.name();
        String str = key;

        // Priority is the enum ordinal, so reordering DialogType changes queue priority.
        int priority = type.ordinal();

        DialogQueue.Entry entry = new DialogQueue.Entry(dialog, str, priority, function1);
        dialogQueue.enqueue(entry);

    }

    /**
     * HostRefused is enabled only while disconnected, other listed types only while connected, and
     * unlisted names always.
     */
    public static final boolean isDialogEnabled(String name, boolean z2) {
        String name2 = name;
        if (Intrinsics.areEqual(name2, "HostRefused")) {
            return !z2;
        }
        String str = name2;
        boolean isDialogType = false;
        boolean z3 = isDialogType(str);

        if (!z3 || z2) {
            isDialogType = true;
        }
        return isDialogType;
    }

    /**
     * Linear search of the listed types by name, returning false when nothing matches.
     */
    public static final boolean isDialogType(String name) {
        String name2 = name;
        DialogType[] dialogTypeArr = dialogTypes;
        boolean found2 = false;
        int i2 = 0;
        int length = dialogTypeArr.length;


        while (i2 < length) {
            DialogType dialogType = dialogTypeArr[i2];
            String str2 = name2;

            String str = dialogType.name();
            boolean eq = Intrinsics.areEqual(str, str2);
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
        // Passes a copy, so removeTypes cannot alter the shared array.
        removeTypes(dialogQueue, (DialogType[]) Arrays.copyOf(dialogTypeArr, dialogTypeArr.length));
    }
}

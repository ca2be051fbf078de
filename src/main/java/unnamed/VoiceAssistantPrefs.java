/*
 * Singleton for float and boolean settings stored in the MMKV instance "VoiceAssistant".
 * getStorage looks the instance up by ID on every call instead of caching it. A one-time migration
 * copies listed keys out of SharedPreferences and is gated by a marker key plus the overlay
 * permission.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceAssistantPrefs {
    public static final VoiceAssistantPrefs INSTANCE = new VoiceAssistantPrefs();

    public final boolean getBoolean(String key, boolean z) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getStorage().decodeBool(key, z);
    }

    public final float getFloat(String key, float f) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getStorage().decodeFloat(key, f);
    }

    public final MMKV getStorage() {
        MMKV mmkvWithID = MMKV.mmkvWithID("VoiceAssistant", 2);
        Intrinsics.checkNotNullExpressionValue(mmkvWithID, "mmkvWithID(...)");
        return mmkvWithID;
    }

    // Moves the float and boolean values of the given keys from SharedPreferences into MMKV once.
    public final void migrateFromSharedPreferences(Context context, List<String> keys) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(keys, "keys");
        // The marker stays false until a migration completes, so calls made before the permission
        // is granted run the migration again on later calls.
        if (!getStorage().decodeBool("voice_assistant_floating_prefs_migrated_mmkv", false)) {
            OverlayPermissionChecker overlayPermissionChecker = OverlayPermissionChecker.INSTANCE;
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            // Without the overlay permission nothing is copied or removed, and the marker stays
            // unset.
            if (overlayPermissionChecker.isPermissionGranted(applicationContext)) {
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("SharedPreferences", 0);
                Map<String, ?> all = sharedPreferences.getAll();
                SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                Iterator<String> it = keys.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String next = it.next();
                    Object obj = all.get(next);
                    // Only Float and Boolean values are copied; values of other types and missing
                    // keys are not copied.
                    if (obj instanceof Float) {
                        INSTANCE.getStorage().encode(next, ((Number) obj).floatValue());
                    } else if (obj instanceof Boolean) {
                        INSTANCE.getStorage().encode(next, ((Boolean) obj).booleanValue());
                    }
                    // Every listed key is removed from SharedPreferences, whether or not its value
                    // was copied.
                    editorEdit.remove(next);
                }
                // apply commits the removals to disk asynchronously, but it updates the in-memory
                // preferences at once.
                editorEdit.apply();
                // The marker is written last, so later calls skip the migration.
                getStorage().encode("voice_assistant_floating_prefs_migrated_mmkv", true);
                return;
            }
        }
    }

    public final void putBoolean(String key, boolean z) {
        Intrinsics.checkNotNullParameter(key, "key");
        getStorage().encode(key, z);
    }

    public final void putFloat(String key, float f) {
        Intrinsics.checkNotNullParameter(key, "key");
        getStorage().encode(key, f);
    }
}

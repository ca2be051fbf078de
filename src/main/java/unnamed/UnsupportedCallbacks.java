/*
 * Provides an extension schema whose getExtensions and makeImmutable both go to
 * UnsupportedHelper.fail, while hasExtensions reports false for every message.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzmi;

public final class UnsupportedCallbacks extends ExtensionSchema {
    @Override
    public final ExtensionFieldSet getExtensions(Object obj) {
        UnsupportedHelper.fail(obj);
        // Reached only if fail returns; throw null then raises a NullPointerException.
        throw null;
    }

    @Override
    public final void makeImmutable(Object obj) {
        UnsupportedHelper.fail(obj);
        throw null;
    }

    @Override
    public final boolean hasExtensions(zzmi message) {
        return false;
    }
}

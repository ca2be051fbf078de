/*
 * Holds a mutable public Cursor field, which stays null until some code assigns it.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder(CursorSource source) {
    }
}

/*
 * Stores the given MIME type array straight into the EditorInfo's contentMimeTypes field.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoCompat {

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        editorInfo.contentMimeTypes = mimeTypes;
    }
}

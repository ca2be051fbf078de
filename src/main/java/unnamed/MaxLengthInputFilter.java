/*
 * Caps the length of edited text by shrinking each insertion to the room left, accepting it
 * unchanged when it fits.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public class MaxLengthInputFilter implements InputFilter {
    public final int maxLength;
    public final TextView textView;

    public MaxLengthInputFilter(int maxLength, TextView textView) {
        this.maxLength = maxLength;
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(dest, "dest");
        CharSequence text = this.textView != null ? this.textView.getText() : null;
        // The effective cap is the larger of maxLength and the view's current length, e.g.
        // maxLength 5 with 8 characters shown gives 8.
        int limit = Math.max(this.maxLength, text != null ? text.length() : 0);
        // Room left after the replaced range is removed: limit 10, dest length 8, replacing 2
        // characters gives 10 - 6 = 4.
        int length = limit - (dest.length() - (dend - dstart));
        if (length <= 0) {
            return "";
        }
        int overflow = length - (end - start);
        if (overflow >= 0) {
            // Null tells the framework to keep the source unchanged.
            return null;
        }
        // Overflow is minus the excess: 6 source characters with room 4 give -2, so keepEnd = end
        // - 2 and the first 4 are kept.
        int keepEnd = end + overflow;
        // Do not cut a surrogate pair in half
        if (Character.isHighSurrogate(source.charAt(keepEnd - 1))) {
            keepEnd--;
            if (keepEnd == start) {
                return "";
            }
        }
        return source.subSequence(start, keepEnd);
    }
}

/*
 * Masks password text by handing the view a character sequence that keeps the source's length but
 * reports '*' at every position, through one lazily created shared instance.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    public static AsteriskPasswordTransformationMethod instance;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static PasswordTransformationMethod getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new AsteriskPasswordTransformationMethod();
        return instance;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        return new AsteriskCharSequence(charSequence);
    }

    public static class AsteriskCharSequence implements CharSequence {

        public CharSequence source;

        public AsteriskCharSequence(CharSequence charSequence) {
            source = charSequence;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            // The source character is never read, so every position reads as '*'.
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Slicing the source rather than building a new mask keeps the sub-sequence length at
            // end minus start while it still shows only asterisks.
            return new AsteriskCharSequence(source.subSequence(start, end));
        }
    }
}

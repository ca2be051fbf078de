package unnamed;

import android.widget.TextView;

/** Data-binding adapter that shows an int count as text. */
public final class IntTextBinder {
    private IntTextBinder() {
    }

    /** Writes the decimal value; the text is left alone when it already shows it. */
    public static void setIntText(TextView view, int value) {
        String text = String.valueOf(value);
        if (!text.contentEquals(view.getText())) {
            view.setText(text);
        }
    }
}

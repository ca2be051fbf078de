/*
 * Attaches a text Layout to a Spannable as a span covering the whole text, so code that holds only
 * the Spanned can recover it later. The layout is held through a WeakReference, so getLayout
 * returns null once the layout has been garbage-collected.
 */
package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;

import java.lang.ref.WeakReference;

public class LayoutSpan {
    public final WeakReference<Layout> layoutRef;

    public LayoutSpan(Layout layout) {
        this.layoutRef = new WeakReference<>(layout);
    }

    public static void attach(Spannable spannable, Layout layout) {
        // Existing LayoutSpans are removed first, so repeated attach calls leave just the newest
        // layout on the text.
        LayoutSpan[] layoutSpans = spannable.getSpans(0, spannable.length(), LayoutSpan.class);
        if (layoutSpans != null) {
            for (LayoutSpan layoutSpan : layoutSpans) {
                spannable.removeSpan(layoutSpan);
            }
        }
        spannable.setSpan(new LayoutSpan(layout), 0, spannable.length(), 18);
    }

    public static Layout findLayout(Spanned spanned) {
        LayoutSpan[] spans = spanned.getSpans(0, spanned.length(), LayoutSpan.class);
        // Returns null when no LayoutSpan is present. When there are several, the first one
        // returned by getSpans is used.
        if (spans == null || spans.length <= 0) {
            return null;
        }
        return spans[0].getLayout();
    }

    public Layout getLayout() {
        return this.layoutRef.get();
    }
}

/*
 * Value object for an overlay item: an id, a rectangle in parent coordinates and a visibility
 * flag. equals and hashCode cover all three fields.
 */
package unnamed;

import android.graphics.RectF;

import com.belrorel.dwarflab.feature.capture.ui.model.OverlayUiItem;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayRect implements OverlayUiItem {
    public final String id;
    public final RectF rectInParent;
    public final boolean visible;

    public OverlayRect(String str, RectF rectF, boolean z) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(rectF, "rectInParent");
        this.id = str;
        // The RectF is stored as passed, not copied, so changing it later also changes this item's
        // equals and hashCode results, for example while the item sits in a HashSet.
        this.rectInParent = rectF;
        this.visible = z;
    }

    public final RectF getRectInParent() {
        return this.rectInParent;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * Items are equal only when id, rectangle and visibility all match. RectF equality compares
     * the four coordinates, so two distinct rectangles with the same bounds count as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OverlayRect)) {
            return false;
        }
        OverlayRect other = (OverlayRect) obj;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rectInParent, other.rectInParent)) {
            return false;
        }
        if (this.visible == other.visible) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the 31 multiplier in the same order equals checks them, so
        // equal items always hash alike.
        return (((this.id.hashCode() * 31) + this.rectInParent.hashCode()) * 31) + Boolean.hashCode(this.visible);
    }

    @Override
    public final String toString() {
        String str = this.id;
        RectF rectF = this.rectInParent;
        boolean z = this.visible;
        // The printed prefix is OverlayUiRect rather than the class name, so anything that matches
        // this text must expect that prefix.
        return "OverlayUiRect(id=" + str + ", rectInParent=" + rectF + ", visible=" + z + ")";
    }
}

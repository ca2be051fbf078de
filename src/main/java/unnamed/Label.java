/*
 * Immutable wrapper around a non-null name, which toString returns unchanged.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Label {
    public final String name;

    public Label(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        this.name = str;
    }

    @Override
    public String toString() {
        return this.name;
    }
}

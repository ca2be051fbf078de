/*
 * Value wrapper around a non-null name, with equality and hash code based only on that string and
 * a labelled text form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ExecEnvironmentName {

    public final String name;

    public ExecEnvironmentName(String str) {
        // Rejects null here, so name is never null and hashCode can call it directly.
        Intrinsics.checkNotNullParameter(str, "name");
        this.name = str;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // The same instance is always equal; otherwise only another ExecEnvironmentName with an
        // equal name is.
        if (this != obj) {
            if (!(obj instanceof ExecEnvironmentName)) {
                return false;
            }
            ExecEnvironmentName execEnvironmentName = (ExecEnvironmentName) obj;
            if (!Intrinsics.areEqual(this.name, execEnvironmentName.name)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        // Formatting is delegated to LabelFormatter with the "exec-env" label and the name.
        return LabelFormatter.format("exec-env", null, this.name, 2, null);
    }
}

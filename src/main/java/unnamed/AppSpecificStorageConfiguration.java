/*
 * Value holder for one optional sub-folder name, with equality, hashing and text form all based on
 * that single field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AppSpecificStorageConfiguration {
    public String subFolderName;

    public AppSpecificStorageConfiguration(String subFolderName) {
        this.subFolderName = subFolderName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppSpecificStorageConfiguration)) {
            return false;
        }
        // Intrinsics.areEqual treats two null names as equal, so two configurations without a
        // folder compare equal.
        return Intrinsics.areEqual(this.subFolderName, ((AppSpecificStorageConfiguration) obj).subFolderName);
    }

    @Override
    public int hashCode() {
        String str = this.subFolderName;
        // A null name hashes to 0, which matches equals accepting null.
        if (str == null) {
            return 0;
        }
        return str.hashCode();
    }

    @Override
    public String toString() {
        return "AppSpecificStorageConfiguration(subFolderName=" + this.subFolderName + ")";
    }
}

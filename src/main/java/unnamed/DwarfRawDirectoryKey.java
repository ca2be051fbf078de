/*
 * Immutable value key that pairs an owner key with a directory string. Equality and hashing both
 * cover the two fields, so it works as a key in hash-based maps.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DwarfRawDirectoryKey {
    public final String ownerKey;
    public final String directory;

    public DwarfRawDirectoryKey(String ownerKey, String directory) {
        // Both parts must be non-null, which lets hashCode call hashCode on them with no null
        // checks.
        Intrinsics.checkNotNullParameter(ownerKey, "ownerKey");
        Intrinsics.checkNotNullParameter(directory, "directory");
        this.ownerKey = ownerKey;
        this.directory = directory;
    }

    public final String getDirectory() {
        return this.directory;
    }

    public final String getOwnerKey() {
        return this.ownerKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DwarfRawDirectoryKey)) return false;
        DwarfRawDirectoryKey other = (DwarfRawDirectoryKey) obj;
        if (!Intrinsics.areEqual(this.ownerKey, other.ownerKey)) return false;
        return Intrinsics.areEqual(this.directory, other.directory);
    }

    @Override
    public int hashCode() {
        // Uses the standard 31-multiplier combination, so an equal owner and directory give equal
        // hashes, consistent with equals.
        return (this.ownerKey.hashCode() * 31) + this.directory.hashCode();
    }

    @Override
    public String toString() {
        return "DwarfRawDirectoryKey(ownerKey=" + this.ownerKey + ", directory=" + this.directory + ")";
    }
}

/*
 * Value object pairing an algorithm name with a checksum value, both rejected with an exception
 * when null at construction. equals compares both fields, so two instances with the same algorithm
 * and value are interchangeable as set members or map keys.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ContentChecksum {
    public final String algorithm;
    public final String value;

    public ContentChecksum(String algorithm, String value) {
        Intrinsics.checkNotNullParameter(algorithm, "algorithm");
        Intrinsics.checkNotNullParameter(value, "value");
        this.algorithm = algorithm;
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContentChecksum)) {
            return false;
        }
        ContentChecksum other = (ContentChecksum) o;
        if (!Intrinsics.areEqual(this.algorithm, other.algorithm)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, other.value)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the algorithm times 31 plus the value hash, built from the same two fields equals
        // compares.
        return this.algorithm.hashCode() * 31 + this.value.hashCode();
    }

    @Override
    public String toString() {
        return "ContentChecksum(algorithm=" + this.algorithm + ", value=" + this.value + ")";
    }
}

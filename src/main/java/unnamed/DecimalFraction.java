/*
 * A number stored as an integer value plus a count of fractional digits. Comparison rescales both
 * operands to the larger digit count using entries from DecimalPowers.table, and equals follows
 * that comparison.
 */
package unnamed;

public final class DecimalFraction implements Comparable {
    public final int digits;
    public final int value;

    public DecimalFraction(int i, int i2) {
        this.value = i;
        this.digits = i2;
        // The fields are set first, but a negative digit count still throws, so no instance with
        // digits below zero leaves the constructor.
        if (i2 < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Digits must be non-negative, but was ");
            sb.append(i2);
            throw new IllegalArgumentException(sb.toString().toString());
        }
    }

    public int compareFraction(DecimalFraction other) {
        ak4.j(other, "other");
        // Example: comparing digits 1 against digits 3 scales both to 3. The first value is
        // multiplied by the table entry at index 2 before ak4.l compares them.
        int maxDigits = Math.max(this.digits, other.digits);
        return ak4.l(scaledValue(maxDigits), other.scaledValue(maxDigits));
    }

    public final int scaledValue(int digits) {
        int i = this.digits;
        if (digits == i) {
            return this.value;
        }
        if (digits > i) {
            return this.value * DecimalPowers.table()[digits - this.digits];
        }
        // Narrowing uses integer division, so the dropped digits are truncated rather than
        // rounded.
        return this.value / DecimalPowers.table()[this.digits - digits];
    }

    public boolean equals(Object other) {
        return (other instanceof DecimalFraction) && compareFraction((DecimalFraction) other) == 0;
    }

    /**
     * Instances cannot serve as keys in hash-based collections; only equals and ordering are
     * supported.
     */
    public int hashCode() {
        throw new UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key");
    }

    public String toString() {
        int i = DecimalPowers.table()[this.digits];
        return (this.value / i) + "." + lp9.Q0(String.valueOf(this.value % i + i), "1");
    }

    @Override
    public int compareTo(Object other) {
        return compareFraction((DecimalFraction) other);
    }
}

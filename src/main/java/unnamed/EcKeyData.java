/*
 * Holds three byte arrays named d, x and y as one value that can be compared, hashed and printed,
 * with non-null checks on each at construction.
 */
package unnamed;

import java.util.Arrays;

public final class EcKeyData {
	public final byte[] d;
	public final byte[] x;
	public final byte[] y;

	public EcKeyData(final byte[] d, final byte[] x, final byte[] y) {
		ak4.j(d, "d");
		ak4.j(x, "x");
		ak4.j(y, "y");
		// The arrays are stored as given, not copied, so later changes to a caller's array show
		// through the getters, equals and hashCode.
		this.d = d;
		this.x = x;
		this.y = y;
	}

	public final byte[] getD() {
		return d;
	}

	public final byte[] getX() {
		return x;
	}

	public final byte[] getY() {
		return y;
	}

	public boolean equals(final Object whatever) {
		if(this == whatever) return true;
		if(!(whatever instanceof EcKeyData)) return false;
		final EcKeyData other = (EcKeyData) whatever;
		if(!ak4.e(this.d, other.d)) return false;
		if(!ak4.e(this.x, other.x)) return false;
		if(!ak4.e(this.y, other.y)) return false;
		return true;
	}

	public int hashCode() {
		// Combines the content hashes of d, x, then y with multiplier 31; for example array hashes
		// 1, 2 and 3 give (1*31+2)*31+3 = 1026.
		return ((Arrays.hashCode(this.d) * 31 + Arrays.hashCode(this.x)) * 31) + Arrays.hashCode(this.y);

	}

	public String toString() {
		return "ECKeyData(d=" + Arrays.toString(this.d) + ", x=" + Arrays.toString(this.x) + ", y=" + Arrays.toString(this.y) + ")";

	}
}

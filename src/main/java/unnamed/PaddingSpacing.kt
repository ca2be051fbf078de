/*
 * Spacing format for the primary field whose constructor arguments depend on the padding style;
 * equality and hash use only padding and expanded.
 */
package unnamed

class PaddingSpacing(val padding: PaddingStyle2, val expanded: Boolean = false) :
	SpacingFormat(
		SpacingFields.primary.field(),
		if (padding == PaddingStyle2.ZERO) 4 else 1,
		null,
		if (padding == PaddingStyle2.SPACE) 4 else null,
		4
	) {
	override fun equals(other: Any?): Boolean {
		if (other !is PaddingSpacing) return false
		return padding == other.padding && expanded == other.expanded
	}

	override fun hashCode(): Int {
		return padding.hashCode() * 31 + expanded.hashCode()
	}
}

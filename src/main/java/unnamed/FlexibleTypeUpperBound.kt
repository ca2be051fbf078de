package unnamed

/**
 * Upper bound of a flexible type together with its flexibility id.
 */
public class FlexibleTypeUpperBound(
  /**
   * Type used as the upper bound.
   */
  public var type: KmType,
  /**
   * Flexibility id of the bound, or `null` if none.
   */
  public var typeFlexibilityId: String?,
) {
  /**
   * Both fields are vars, so changing either one while the object sits in a hashed collection
   * means it can no longer be found there.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FlexibleTypeUpperBound) return false

    if (type != other.type) return false
    if (typeFlexibilityId != other.typeFlexibilityId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + (typeFlexibilityId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "KmFlexibleTypeUpperBound(type=$type, typeFlexibilityId=$typeFlexibilityId)"

  public companion object
}

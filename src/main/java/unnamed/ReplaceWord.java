/*
 * Immutable pair of non-null strings, a source and its replacement target, with value-based
 * equality, hashing and a readable toString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ReplaceWord {
  public final String source;
  public final String target;

  public ReplaceWord(String source, String target) {
    Intrinsics.checkNotNullParameter(source, "source");
    Intrinsics.checkNotNullParameter(target, "target");
    this.source = source;
    this.target = target;
  }

  public final String getSource() {
    return this.source;
  }

  public final String getTarget() {
    return this.target;
  }

  /**
   * Two instances are equal only when both source and target match by string equality, regardless
   * of identity.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof ReplaceWord)) {
      return false;
    } else

    {
      ReplaceWord other = (ReplaceWord) obj;

      if (!Intrinsics.areEqual(this.source, other.source)) {
        return false;
      } else if (!Intrinsics.areEqual(this.target, other.target)) {
        return false;
      } else {
        return true;
      }

    }
  }

  @Override
  public int hashCode() {
    // Combines the two field hashes as source * 31 + target, so equal pairs hash equally. For
    // source "a" (97) and target "b" (98), the result is 97 * 31 + 98 = 3105.
    int result = this.source.hashCode();
    result = result * 31 + this.target.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "ReplaceWord(source=" + this.source + ", target=" + this.target + ")";
  }
}

/*
 * A RequestManagerTreeNode with no descendants: getDescendants always returns the shared immutable
 * empty set.
 */
package unnamed;

import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

public final class EmptyRequestManagerTreeNode implements RequestManagerTreeNode {
  @Override
  public Set getDescendants() {
    return Collections.emptySet();
  }
}

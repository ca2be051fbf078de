/*
 * Answers true for any listener, including null, without reading it.
 */
package unnamed;

import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter;

public abstract class TrailingLoadStateGate {
  public static boolean shouldShowTrailing(TrailingLoadStateAdapter.OnTrailingListener onTrailingListener) {
    return true;
  }
}

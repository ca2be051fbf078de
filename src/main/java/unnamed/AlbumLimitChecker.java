/*
 * Provides a static album-limit check whose result is false for every combination of arguments.
 */
package unnamed;

import android.content.Context;

import io.github.tellerel.AlbumRequest;

public abstract class AlbumLimitChecker {
  public static boolean checkOverLimit(AlbumRequest.OverLimitCallback callback, Context context, int limit, int selectedCount, AlbumLimitInfo limitInfo) {
    return false;
  }
}

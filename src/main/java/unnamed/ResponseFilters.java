package unnamed;

import okhttp3.Response;

public final class ResponseFilters {
  public static final ResponseFilters INSTANCE = new ResponseFilters();

  public final boolean passesFilter(ResponseCheck filter, Response response, Long networkQuality) {
    // A null filter lets every response pass. networkQuality may be null and is passed through.
    if (filter != null && !filter.matches(response, networkQuality)) {
      return false;
    }
    return true;
  }
}

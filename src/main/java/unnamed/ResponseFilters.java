package unnamed;

import okhttp3.Response;

public final class ResponseFilters {
  public static final ResponseFilters INSTANCE = new ResponseFilters();

  public static boolean passesFilter(WsStatusListener filter, Response response, Long generation) {
    // A null filter lets every response pass. generation may be null and is passed through.
    if (filter != null && !filter.isAccepted(response, generation)) {
      return false;
    }
    return true;
  }
}

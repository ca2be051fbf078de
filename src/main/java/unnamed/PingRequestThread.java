/*
 * Thread that sends one ping to a fixed endpoint. It appends every entry of the params map as a
 * query parameter and hands the finished URL to UrlPinger.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;
import java.util.Set;

public final class PingRequestThread extends Thread {
  public final Map params;

  public PingRequestThread(PingReporter reporter, Map params) {
    super();
    this.params = params;
  }

  @Override
  public final void run() {
    Uri.Builder builder = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
    Set<String> keySet = params.keySet();
    for (String key : keySet) {
      // Uri.Builder encodes each key and value. Each value must be a String, or the cast throws
      // and the thread ends without pinging.
      builder.appendQueryParameter(key, (String) params.get(key));
    }
    UrlPinger.ping(builder.build().toString());
  }
}

/*
 * Google Play services API options fixed at their defaults: every flag is false and every string
 * or time is null. The shared DEFAULT instance, equals() and hashCode() all reflect only those
 * constants, so any two instances behave as one value.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

public final class DefaultApiOptions implements Api.ApiOptions.Optional
{
  /**
   * The arguments given here have no effect, because the constructor ignores them.
   */
  public static final DefaultApiOptions DEFAULT = new DefaultApiOptions(false, false, null, false, null, null, false, null, null, null);

  /**
   * All nine fields are final and always hold false or null, whatever was passed to the
   * constructor.
   */
  public final boolean allowAnalytics;
  public final boolean allowAds;
  public final String accountName;
  public final boolean allowPersonalization;
  public final boolean allowSync;
  public final String sessionId;
  public final String deviceId;
  public final Long startTime;
  public final Long endTime;

  // Every option is fixed to its default; the arguments are not read.
  public DefaultApiOptions(boolean allowAnalytics, boolean allowAds, String accountName, boolean allowPersonalization, String sessionId, String deviceId, boolean allowSync, Long startTime, Long endTime, ApiOptionsBuilder builder)
  {
    this.allowAnalytics = false;
    this.allowAds = false;
    this.accountName = null;
    this.allowPersonalization = false;
    this.allowSync = false;
    this.sessionId = null;
    this.deviceId = null;
    this.startTime = null;
    this.endTime = null;
  }

  @Override
  public final boolean equals(Object obj)
  {
    if (obj == this) {
      return true;
    }

    if (!(obj instanceof DefaultApiOptions)) {
      return false;
    }

    // Every comparison is between constant nulls, so any two DefaultApiOptions instances compare
    // equal.
    return ObjectUtils2.equal(null, null) && ObjectUtils2.equal(null, null) && ObjectUtils2.equal(null, null) && ObjectUtils2.equal(null, null) && ObjectUtils2.equal(null, null);
  }

  @Override
  public final int hashCode()
  {
    // The hash is built from the same constants every time, which keeps it consistent with
    // equals() for every instance.
    return ObjectUtils2.hashOf(new Object[]{false, false, null, false, false, null, null, null, null});
  }

}

package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RegionConfig2 {

  public static final RegionConfig2 INSTANCE = new RegionConfig2();

  /** Get the stored region, falling back to the default. */
  public final String getRegion() {
    // A null or blank stored region counts as unset and yields the default, so saving a blank
    // region never leaves an empty region in use.
    String region = PreferenceStore.getString(PreferenceStore.Keys.region);
    if (region != null && !StringsKt.isBlank(region)) {
      return region;
    }
    return "us-east-1";
  }

  /** Get the stored endpoint type, falling back to MODERN. */
  public final DesignMode getEndpointType() {
    String value = PreferenceStore.getString(PreferenceStore.Keys.endpointType);
    // Blank counts as unset here too, so only non-blank values go through fromValue.
    if (value != null && !StringsKt.isBlank(value)) {
      return DesignMode.Companion.fromValue(value);
    }
    return DesignMode.MODERN;
  }

  /** Set the region. */
  public final void setRegion(String region) {
    Intrinsics.checkNotNullParameter(region, "region");
    PreferenceStore.putString(PreferenceStore.Keys.region, region);
  }
}

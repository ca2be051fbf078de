/*
 * An immutable options value for a Play services Api that carries an optional API key. It is made
 * through the nested Builder, written into a Bundle by toBundle, and compared by key value alone.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;

public class ApiKeyOptions implements Api.ApiOptions.Optional {
    /**
     * Built from a fresh builder whose apiKey is still null, so its bundle is empty.
     */
    public static final ApiKeyOptions DEFAULT = ApiKeyOptions.builder().build();
    public final String apiKey;

    public static class Builder {
        public String apiKey;

        public Builder(BuilderMarker marker) {
        }

        public ApiKeyOptions build() {
            return new ApiKeyOptions(this.apiKey, null);
        }
    }

    public static Builder builder() {
        return new Builder(null);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        String str = this.apiKey;
        // A null key leaves the bundle empty instead of storing null under "api".
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKeyOptions)) {
            return false;
        }
        // Both null keys count as equal; hashCode uses the same single field, so equal options
        // always hash alike.
        return ObjectUtils2.equal(this.apiKey, ((ApiKeyOptions) obj).apiKey);
    }

    @Override
    public final int hashCode() {
        return ObjectUtils2.hash(this.apiKey);
    }

    public ApiKeyOptions(String apiKey, OptionsMarker marker) {
        this.apiKey = apiKey;
    }
}

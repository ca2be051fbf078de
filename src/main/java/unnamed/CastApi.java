/*
 * Cast client built on GoogleApi: a static Api descriptor named "CastApi.API" ties a
 * CastClientBuilder to a fresh client key, and every instance connects through it with no options
 * and default settings.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

public final class CastApi extends GoogleApi {
    public static final Api.AbstractClientBuilder clientBuilder;
    public static final Api.ClientKey clientKey;
    public static final Api API;

    static {
        Api.ClientKey key = new Api.ClientKey();
        clientKey = key;
        CastClientBuilder builder = new CastClientBuilder();
        clientBuilder = builder;
        API = new Api("CastApi.API", builder, key);
    }

    public CastApi(Context context) {
        super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public final Task submitStrings(String[] strings) {
        // The strings travel inside a StringsApiCall; the spec requires STRING_CALL_FEATURES,
        // turns off auto-resolution of missing features, carries method key 8425, and is passed to
        // l.
        return l(ApiCallSpec.builder().run(new StringsApiCall(this, strings)).setFeatures(CastFeatures.STRING_CALL_FEATURES).setAutoResolveMissingFeatures(false).setMethodKey(8425).build());
    }
}

package unnamed;

import com.belrorel.dwarflab.base.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String str;
        Intrinsics.j(chain, "chain");
        // Starts from the original request, so its other headers are kept.
        Request.Builder builderNewBuilder = chain.request().newBuilder();
        LoginSession loginSession = (LoginSession) App.Companion.getInstance().getLoginSession().getValue();
        if (loginSession != null) {
            str = (String) loginSession.getToken();
        } else {
            str = null;
        }
        // The token is sent as-is, with no scheme prefix. header() replaces any existing
        // Authorization value.
        if (str != null && !StringsKt.x0(str)) {
            builderNewBuilder.header("Authorization", str);
        }
        return chain.proceed(builderNewBuilder.build());
    }
}

/*
 * Adds the current login token to each outgoing OkHttp request, reading it from the app-wide login
 * session each time a request passes through; with no session, or a null or blank token, the
 * request proceeds unchanged.
 */
package unnamed;

import com.belrorel.dwarflab.base.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AuthInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String str;
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request.Builder builderNewBuilder = chain.request().newBuilder();
        LoginSession loginSession = App.Companion.getInstance().getLoginSession().getValue();
        if (loginSession != null) {
            str = loginSession.getToken();
        } else {
            str = null;
        }
        if (str != null && !StringsKt.isBlank(str)) {
            // header() replaces any Authorization value the request already carried, and the token
            // goes in as is, with no prefix.
            builderNewBuilder.header("Authorization", str);
        }
        return chain.proceed(builderNewBuilder.build());
    }
}

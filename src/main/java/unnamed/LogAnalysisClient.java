/*
 * Builds and configures the Retrofit client for the log analysis API on top of the NetworkManager
 * base class. createApi builds an OkHttp client for the chosen network, which configureClient sets
 * up with the auth interceptor and timeouts. It then wraps that client in Retrofit with RxJava3
 * call adapters and Gson conversion. Endpoint choice is handed to selectPreferredEndpoint, and
 * onRequestError lets the base class handle every failure before passing selected HTTP errors on
 * to the caller.
 */
package unnamed;

import com.belrorel.dwarflab.net.LogAnalysisApi;
import com.belrorel.lib_base.network.NetworkManager;
import com.belrorel.lib_base.network.NetworkMonitor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.ArraysKt;

public final class LogAnalysisClient extends NetworkManager<LogAnalysisApi> {

    public static final LogAnalysisClient INSTANCE = new LogAnalysisClient();
    // HTTP status codes that are passed on to the caller
    public static final int[] RETHROWN_HTTP_CODES = {400, 401, 404, 409};

    public static final Unit configureClient(OkHttpClient.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "it");
        builder.addInterceptor(new AuthInterceptor());
        // A connect fails after 10 seconds, a write after 30 and a read after 15.
        builder.connectTimeout(10, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS);
        return Unit.INSTANCE;
    }

    @Override // com.belrorel.lib_base.network.NetworkManager
    public NetworkManager.NetworkEntry selectEndpoint(boolean z) {
        return NetworkHttpKt.selectPreferredEndpoint(this, z);
    }

    @Override // com.belrorel.lib_base.network.NetworkManager
    public void onRequestError(NetworkManager.NetworkEntry entry, Throwable throwable) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        Intrinsics.checkNotNullParameter(throwable, "error");
        // The base class sees the error first, even for codes that are then rethrown.
        super.onRequestError(entry, throwable);
        // For example, a 401 HttpException is rethrown, while a 500 or an IOException is left to
        // the base class alone.
        if (throwable instanceof HttpException && ArraysKt.contains(RETHROWN_HTTP_CODES, ((HttpException) throwable).code())) {
            throw sneakyThrow(throwable);
        }
    }

    @Override // com.belrorel.lib_base.network.NetworkManager
    public LogAnalysisApi createApi(NetworkMonitor.NetworkEntry config) {
        // A null config passes a null network to createClient.
        OkHttpClient okHttpClientBuildClient = NetworkHttpKt.createClient(config != null ? config.getNetwork() : null, builder -> configureClient((OkHttpClient.Builder) builder));
        Object objCreate = new Retrofit.Builder().client(okHttpClientBuildClient).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl(LogAnalysisConfig.getBaseUrl()).build().create(LogAnalysisApi.class);
        Intrinsics.checkNotNullExpressionValue(objCreate, "create(...)");
        return (LogAnalysisApi) objCreate;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast a no-op, so the original throwable escapes unchanged; the
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

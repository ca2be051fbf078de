/*
 * Builds Coil NetworkClient instances backed by OkHttp, either from a fresh OkHttpClient or from a
 * Call.Factory supplied by a function. It also builds coil3.network.b.a objects that create such a
 * client through a lambda.
 */
package unnamed;

import coil3.network.NetworkClient;

import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class CoilNetworkClients {
  public static final NetworkClient defaultNetworkClient() {
    // Each call makes a new OkHttpClient, so clients built here do not share a connection pool.
    return newNetworkClient(new OkHttpClient());
  }

  public static final NetworkClient networkClientFrom(Function0 function0) {
    // The supplier's result is cast to Call.Factory, so a supplier returning another type fails
    // here with ClassCastException.
    return newNetworkClient((Call.Factory) function0.invoke());
  }

  public static final NetworkClient newNetworkClient(Call.Factory factory) {
    return OkHttpNetworkClients.asNetworkClient(OkHttpNetworkClients.fromCallFactory(factory));
  }

  public static final coil3.network.b.a defaultNetworkFetcherFactory() {
    return new coil3.network.b.a(() -> defaultNetworkClient(), null, null, 6, null);
  }

  public static final coil3.network.b.a networkFetcherFactory(Function0 function0) {
    return new coil3.network.b.a(() -> networkClientFrom(function0), null, null, 6, null);
  }
}

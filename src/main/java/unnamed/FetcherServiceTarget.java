/*
 * Coil service-loader target that supplies NetworkFactories.defaultNetworkFetcherFactory() as its
 * factory, reports priority 2 and names DisplayKey's KClass as its type.
 */
package unnamed;

import coil3.util.FetcherServiceLoaderTarget;

import kotlin.reflect.KClass;

public final class FetcherServiceTarget implements FetcherServiceLoaderTarget {
   @Override
   public coil3.network.b.a factory() {
      return NetworkFactories.defaultNetworkFetcherFactory();
   }

   @Override
   public int priority() {
      return 2;
   }

   @Override
   public KClass type() {
      return KotlinReflection.classOf(DisplayKey.class);
   }
}

/*
 * Wraps an okio BufferedSource with ResponseBodyFactory.wrapSource and turns the result into a
 * coil3 NetworkResponseBody.
 */
package unnamed;

import coil3.network.NetworkResponseBody;

import okio.BufferedSource;

public abstract class NetworkResponseBodyKt
{

    public static final NetworkResponseBody createResponseBody(BufferedSource bufferedsource)
    {
        return ResponseBodyFactory.create(ResponseBodyFactory.wrapSource(bufferedsource));
    }
}

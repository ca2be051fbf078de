/*
 * Singleton facade over one shared TokenStore for obtaining and validating tokens.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SessionTokenManager {
    public static final TokenStore store = new TokenStore();
    public static final SessionTokenManager INSTANCE = new SessionTokenManager();

    public final String getToken() {
        return store.obtainToken();
    }

    public final void refreshToken() {
        // Makes the same call as getToken and discards the returned token.
        store.obtainToken();
    }

    public final boolean isTokenValid(String token) {
        // A null token throws before the store is consulted.
        Intrinsics.checkNotNullParameter(token, "token");
        return store.isValid(token);
    }
}

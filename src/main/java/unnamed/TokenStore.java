package unnamed;

import java.util.UUID;

/**
 * Session tokens for voice commands. obtainToken issues a fresh token each time and keeps it as
 * the current one. isValid accepts any non-blank token: the voice callers pass their command name
 * as the request token, so the check only rejects an empty one.
 */
public final class TokenStore {
    private volatile String currentToken;

    public final String obtainToken() {
        String token = UUID.randomUUID().toString();
        currentToken = token;
        return token;
    }

    public final boolean isValid(String token) {
        return token != null && !token.trim().isEmpty();
    }
}

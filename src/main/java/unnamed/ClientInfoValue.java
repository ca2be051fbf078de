/*
 * Immutable value holding a client type and Android client info, either of which may be null.
 * equals, hashCode and toString use only these two fields, and the nested builder collects them
 * through chained setters before a() constructs the value.
 */
package unnamed;

public final class ClientInfoValue extends sj1 {

    public final sj1.b clientType;
    public final we androidClientInfo;

    @Override
    public we b() {
        return this.androidClientInfo;
    }

    @Override
    public sj1.b c() {
        return this.clientType;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // The other object is compared through its sj1 accessors, not by concrete class, so
        // another sj1 implementation with equal fields also counts as equal.
        if (other instanceof sj1) {
            sj1 that = (sj1) other;
            sj1.b ownClientType = this.clientType;
            if (ownClientType != null ? ownClientType.equals(that.c()) : that.c() == null) {
                we ownAndroidInfo = this.androidClientInfo;
                we otherAndroidInfo = that.b();
                if (ownAndroidInfo == null) {
                    if (otherAndroidInfo == null) {
                        return true;
                    }
                } else if (ownAndroidInfo.equals(otherAndroidInfo)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        sj1.b ownClientType = this.clientType;
        int clientTypeHash = ownClientType == null ? 0 : ownClientType.hashCode();
        // The two hashes are mixed with multiplier 1000003 in int arithmetic. With both fields
        // null, 1000003 × 1000003 wraps to -721379959, and XOR with 0 leaves it unchanged. Equal
        // values hash alike because both methods read the same fields.
        int h = (clientTypeHash ^ 1000003) * 1000003;
        we ownAndroidInfo = this.androidClientInfo;
        return h ^ (ownAndroidInfo == null ? 0 : ownAndroidInfo.hashCode());
    }

    @Override
    public String toString() {
        return "ClientInfo{clientType=" + this.clientType + ", androidClientInfo=" + this.androidClientInfo + "}";
    }

    public ClientInfoValue(sj1.b clientType, we androidClientInfo) {
        super();
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    public static final class ClientInfoValueBuilder extends sj1.a {
        public sj1.b clientType;
        public we androidClientInfo;

        @Override
        public sj1 a() {
            // Builder fields that were never set stay null and are passed through; no field is
            // required.
            return new ClientInfoValue(this.clientType, this.androidClientInfo);
        }

        @Override
        public sj1.a b(we androidClientInfo) {
            this.androidClientInfo = androidClientInfo;
            return this;
        }

        @Override
        public sj1.a c(sj1.b clientType) {
            this.clientType = clientType;
            return this;
        }
    }
}

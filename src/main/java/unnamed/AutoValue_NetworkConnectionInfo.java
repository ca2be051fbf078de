/*
 * Immutable value holder that pairs a network type with a mobile subtype. It is built either
 * through the constructor or through the nested Builder, whose build() copies the two builder
 * fields into a new instance. Equality and hashing cover both fields and accept null for either
 * one, so two instances holding the same pair can stand in for each other as map keys or set
 * members.
 */
package unnamed;

public final class AutoValue_NetworkConnectionInfo extends NetworkConnectionInfo {

    public final NetworkConnectionInfo.NetworkType networkType;

    public final NetworkConnectionInfo.MobileSubtype mobileSubtype;

    public AutoValue_NetworkConnectionInfo(
            NetworkConnectionInfo.NetworkType networkType,
            NetworkConnectionInfo.MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public NetworkConnectionInfo.NetworkType networkType() {
        return networkType;
    }

    @Override
    public NetworkConnectionInfo.MobileSubtype mobileSubtype() {
        return mobileSubtype;
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{"
                + "networkType=" + networkType
                + ", "
                + "mobileSubtype=" + mobileSubtype
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof NetworkConnectionInfo) {
            NetworkConnectionInfo that = (NetworkConnectionInfo) o;
            // Compares against any NetworkConnectionInfo through its accessors, not only this
            // class, so another subclass with equal values also matches; a null field equals only
            // a null field.
            return (this.networkType == null
                    ? that.networkType() == null
                    : this.networkType.equals(that.networkType()))
                    && (this.mobileSubtype == null
                    ? that.mobileSubtype() == null
                    : this.mobileSubtype.equals(that.mobileSubtype()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplying by 1000003 before mixing in each field means swapping the two values usually
        // changes the hash; a null field contributes 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (networkType == null) ? 0 : this.networkType.hashCode();
        h$ *= 1000003;
        h$ ^= (mobileSubtype == null) ? 0 : this.mobileSubtype.hashCode();
        return h$;
    }

    public static final class Builder extends NetworkConnectionInfo.Builder {
        public NetworkConnectionInfo.NetworkType networkType;
        public NetworkConnectionInfo.MobileSubtype mobileSubtype;

        public Builder() {
        }

        @Override
        public NetworkConnectionInfo.Builder networkType(
                NetworkConnectionInfo.NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        @Override
        public NetworkConnectionInfo.Builder mobileSubtype(
                NetworkConnectionInfo.MobileSubtype mobileSubtype) {
            this.mobileSubtype = mobileSubtype;
            return this;
        }

        @Override
        public NetworkConnectionInfo build() {
            // Nothing has to be set before build(); any field left unset stays null and goes
            // straight into the new instance.
            return new AutoValue_NetworkConnectionInfo(this.networkType, this.mobileSubtype);
        }
    }

}

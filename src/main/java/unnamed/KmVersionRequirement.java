/*
 * Mutable holder for a version requirement with kind, severity level, required version, optional
 * error code and message. Kind, level and version behave as late-initialized properties: their
 * getters throw until the matching setter has stored a non-null value, while errorCode and message
 * may stay null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class KmVersionRequirement {
    public Integer errorCode;
    public VersionKind kind;
    public MessageSeverity level;
    public String message;
    public RequiredVersion version;

    public final VersionKind getKind() {
        VersionKind kind = this.kind;
        if (kind != null) {
            return kind;
        }
        // This call always throws UninitializedPropertyAccessException, so the return below is
        // never reached.
        Intrinsics.throwUninitializedPropertyAccessException("kind");
        return null;
    }

    public final MessageSeverity getLevel() {
        MessageSeverity messageSeverity = this.level;
        if (messageSeverity != null) {
            return messageSeverity;
        }
        Intrinsics.throwUninitializedPropertyAccessException("level");
        return null;
    }

    public final RequiredVersion getVersion() {
        RequiredVersion version = this.version;
        if (version != null) {
            return version;
        }
        Intrinsics.throwUninitializedPropertyAccessException("version");
        return null;
    }

    public final void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Passing null returns the property to its unset state, so the next getKind call throws.
     */
    public final void setKind(VersionKind kind) {
        this.kind = kind;
    }

    public final void setLevel(MessageSeverity messageSeverity) {
        this.level = messageSeverity;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setVersion(RequiredVersion version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Goes through the three throwing getters, so toString itself throws until kind, level and
        // version are all set.
        return "KmVersionRequirement(kind=" + getKind() + ", level=" + getLevel() + ", version=" + getVersion() + ", errorCode=" + this.errorCode + ", message=" + this.message + ')';
    }
}

package unnamed

/**
 * Identifier of a callable: package, optional class and callable name.
 */
class CallableIdentifier(
        @JvmField
val packageName: FqName,

        @JvmField
val className: FqName?,

        @JvmField
val callableName: Event,

        val local: ClassDescriptor2?,

        private val parent: FqName?
) {

    /**
     * For a callable with no class, local or parent.
     */
    constructor(packageName: FqName, callableName: Event)
            : this(packageName, null, callableName, null, null)

    /**
     * local and parent are ignored, so identifiers that differ only there are equal. hashCode uses
     * the same three fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallableIdentifier) return false
        return packageName == other.packageName &&
                className == other.className &&
                callableName == other.callableName
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + packageName.hashCode()
        result = 31 * result + (className?.hashCode() ?: 0)
        result = 31 * result + callableName.hashCode()
        return result
    }

    override fun toString(): String {
        return buildString {
            // Only the package dots become slashes, e.g. "a.b" gives "a/b/"; the class part is
            // appended as is.
            append(packageName.asString().replace('.', '/'))
            append("/")
            if (className != null) {
                append(className)
                append(".")
            }
            append(callableName)
        }
    }

    companion object {
        @JvmField
        val ROOT_NAME: Event = NameConstants.ROOT

        @JvmField
        val ROOT_PACKAGE: FqName = FqName.of(ROOT_NAME)
    }
}

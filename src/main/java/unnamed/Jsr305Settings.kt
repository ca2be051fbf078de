/*
 * Holds JSR-305 report levels: a global level, an optional under-migration level and
 * per-annotation overrides keyed by name. Equality covers only those three inputs.
 */
package unnamed

class Jsr305Settings(
    val globalLevel: ReportLevel,
    val migrationLevel: ReportLevel? = null,
    val userDefinedLevelForSpecificAnnotation: Map<String, ReportLevel> = mapOf(),
) {
    val lazyDescriptions = lazy {
        val severity = mutableListOf<String>()
        severity.add(globalLevel.description)
        migrationLevel?.let { severity.add("under-migration:" + it.description) }
        userDefinedLevelForSpecificAnnotation.forEach { (key, value) -> severity.add("@$key:${value.description}") }
        return@lazy severity.toTypedArray()
    }

    /**
     * True only when migrationLevel is explicitly IGNORE. A null migrationLevel makes this false
     * even with an ignored global level and no overrides.
     */
    val allIgnore: Boolean = globalLevel == ReportLevel.IGNORE && migrationLevel == ReportLevel.IGNORE && userDefinedLevelForSpecificAnnotation.isEmpty()

    /**
     * Derived fields are left out because they follow from the three constructor values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Jsr305Settings) return false

        if (globalLevel != other.globalLevel) return false
        if (migrationLevel != other.migrationLevel) return false
        if (userDefinedLevelForSpecificAnnotation != other.userDefinedLevelForSpecificAnnotation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = globalLevel.hashCode()
        result = 31 * result + (migrationLevel?.hashCode() ?: 0)
        result = 31 * result + userDefinedLevelForSpecificAnnotation.hashCode()
        return result
    }

    override fun toString(): String {
        return "Jsr305Settings(globalLevel=$globalLevel, migrationLevel=$migrationLevel, userDefinedLevelForSpecificAnnotation=$userDefinedLevelForSpecificAnnotation)"
    }
}

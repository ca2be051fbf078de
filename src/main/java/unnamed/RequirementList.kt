/*
 * Holds a read-only list of requirements built from a RequirementTable, sharing one empty instance
 * for tables with no entries.
 */
package unnamed

class RequirementList private constructor(val requirements: List<Requirement>) {

    fun getRequirement(index: Int): Requirement? {
        // An index outside the list gives null instead of throwing.
        return requirements.getOrNull(index)
    }

    companion object {
        private val EMPTY: RequirementList = RequirementList(emptyList())

        fun getEmpty(): RequirementList {
            return EMPTY
        }

        fun fromTable(table: RequirementTable): RequirementList {
            if (table.requirementCount == 0) {
                return getEmpty()
            }
            return RequirementList(table.requirementList)
        }
    }
}

package unnamed

enum class Modality {
    FINAL, SEALED, OPEN, ABSTRACT;

    companion object {
        fun fromFlags(isOverridable: Boolean, isAbstract: Boolean, isOpen: Boolean): Modality =
            when {
                // isOverridable is checked first, so it yields SEALED over the other flags.
                isOverridable -> SEALED
                isAbstract -> ABSTRACT
                isOpen -> OPEN
                else -> FINAL
            }
    }
}

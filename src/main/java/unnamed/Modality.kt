package unnamed

enum class Modality {
    FINAL, SEALED, OPEN, ABSTRACT;

    companion object {
        fun fromFlags(isOverridable: Boolean, isAbstract: Boolean, isOpen: Boolean): Modality =
            when {
                // isAbstract is checked first; an overridable member otherwise yields OPEN.
                isAbstract -> ABSTRACT
                isOverridable -> OPEN
                isOpen -> OPEN
                else -> FINAL
            }
    }
}

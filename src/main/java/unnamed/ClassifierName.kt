/*
 * Names a classifier as a class, a type alias or a numbered type parameter.
 */
package unnamed

sealed class ClassifierName {
    data class Class(val name: String) : ClassifierName()
    data class TypeAlias(val name: String) : ClassifierName()
    data class TypeParameter(val id: Int) : ClassifierName()
}

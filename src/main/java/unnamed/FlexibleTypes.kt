/*
 * Extensions that read a type's key as either FlexibleType or SimpleType: the bound helpers return
 * the flexible key's bound or the simple key itself, and asFlexibleType fails with a cast error
 * for non-flexible keys.
 */
package unnamed

fun AbstractKotlinType.asFlexibleType(): FlexibleType = getTypeKey() as FlexibleType

fun AbstractKotlinType.isFlexible(): Boolean = getTypeKey() is FlexibleType

fun AbstractKotlinType.lowerBoundIfFlexible(): SimpleType {
    return when (val key = getTypeKey()) {
        is FlexibleType -> key.lowerBound()
        is SimpleType -> key
    }
}

fun AbstractKotlinType.upperBoundIfFlexible(): SimpleType {
    return when (val key = getTypeKey()) {
        is FlexibleType -> key.upperBound()
        is SimpleType -> key
    }
}

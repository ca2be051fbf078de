/*
 * Default factory that turns reference objects into reflection interfaces. Property and function
 * references come back unchanged, because they already implement the target interface. Java
 * classes are wrapped in ClassReference or PackageReference, and types are built as KTypeImpl.
 * Lambdas render as the text of their first generic interface. Every member is open, so a subclass
 * can replace any single mapping.
 */
package unnamed

import kotlin.jvm.internal.FunctionBase
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

open class ReflectionFactory {
    open fun property1(reference: PropertyReference1): KProperty1<*, *> = reference

    open fun property0(reference: PropertyReference0): KProperty0<*> = reference

    open fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*, *> = reference

    open fun mutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<*> = reference

    open fun function(reference: FunctionReference): KFunction<*> {
        return reference
    }

    open fun renderLambda(lambda: LambdaBase): String = renderLambdaToString(lambda)

    /**
     * Reads the first generic interface of the runtime class; a class with no interfaces would
     * throw at index 0.
     */
    open fun renderLambdaToString(obj: FunctionBase<*>): String {
        val genericInterfaces = obj.javaClass.genericInterfaces
        val str = genericInterfaces[0].toString()
        // 21 is the length of "kotlin.jvm.functions.", so "kotlin.jvm.functions.Function1<A, B>"
        // renders as "Function1<A, B>"; other interface names are returned in full.
        return if (str.startsWith("kotlin.jvm.functions.")) {
            str.substring(21)
        } else {
            str
        }
    }

    open fun kotlinClass(jClass: Class<*>): KClass<*> {
        return ClassReference(jClass)
    }

    open fun declarationContainer(jClass: Class<*>, name: String): KDeclarationContainer {
        return PackageReference(jClass, name)
    }

    open fun typeOf(
        klassifier: KClassifier,
        arguments: List<KTypeProjection>,
        isMarkedNullable: Boolean,
    ): KType {
        return KTypeImpl(klassifier, arguments, isMarkedNullable)
    }
}

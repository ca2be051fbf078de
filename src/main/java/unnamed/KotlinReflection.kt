/*
 * Routes Kotlin reflection requests for functions, properties, classes and lambda rendering to a
 * single ReflectionFactory chosen once, when the object initializes. Each method is a one-line
 * delegation to that factory, so its behaviour depends entirely on which factory was picked.
 * typeOf builds on classOf instead of calling the factory's class lookup itself.
 */
package unnamed

import kotlin.jvm.internal.FunctionBase
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KType

object KotlinReflection {

    // Uses the full reflection implementation when available, otherwise the basic factory.
    val factory: ReflectionFactory = try {
        // When instantiation fails with one of the four caught exceptions, or when the result is
        // not a ReflectionFactory, the basic factory is used instead. Any other throwable escapes
        // and fails the object's initialization.
        FullReflectionFactory::class.java.newInstance() as ReflectionFactory
    } catch (e: ClassCastException) {
        ReflectionFactory()
    } catch (e: ClassNotFoundException) {
        ReflectionFactory()
    } catch (e: InstantiationException) {
        ReflectionFactory()
    } catch (e: IllegalAccessException) {
        ReflectionFactory()
    }

    val EMPTY_CLASSES: Array<KClass<*>> = emptyArray()

    fun functionOf(reference: FunctionRef): KFunction<*> {
        return factory.function(reference)
    }

    fun classOf(javaClass: Class<*>): KClass<*> {
        return factory.kotlinClass(javaClass)
    }

    fun declarationContainerOf(javaClass: Class<*>): KDeclarationContainer {
        // An empty module name is passed to the factory.
        return factory.declarationContainer(javaClass, "")
    }

    fun mutablePropertyOf(reference: MutablePropertyRef0): KMutableProperty0<*> {
        return factory.mutableProperty0(reference)
    }

    fun mutableProperty1Of(reference: MutablePropertyRef1): KMutableProperty1<*, *> {
        return factory.mutableProperty1(reference)
    }

    fun property0Of(reference: PropertyRef0): KProperty0<*> {
        return factory.property0(reference)
    }

    fun property1Of(reference: PropertyRef1): KProperty1<*, *> {
        return factory.property1(reference)
    }

    fun renderType(reference: LambdaBase): String {
        return factory.renderLambda(reference)
    }

    fun renderLambda(reference: FunctionBase<*>): String {
        return factory.renderLambdaToString(reference)
    }

    fun typeOf(javaClass: Class<*>): KType {
        // The empty argument list and false request a type with no type arguments and no
        // nullability.
        return factory.typeOf(classOf(javaClass), emptyList(), false)
    }
}

/*
 * Serializable function base with a fixed arity; toString renders the type through
 * KotlinReflection.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase

abstract class LambdaBase(override val arity: Int) : FunctionBase<Any?>,
    Serializable {
     override fun toString(): String {
        return KotlinReflection.renderType(this)
    }
}

/*
 * Gives KTypeParameter implementations a shared renderer that writes a parameter's name, with an
 * in or out prefix for contravariant or covariant parameters.
 */
package unnamed

import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVariance

abstract class TypeParameterBase : KTypeParameter {
    companion object RENDERER {
        fun render(typeParameter: KTypeParameter): String {
            val result = StringBuilder()

            when (typeParameter.variance) {
                // Invariant parameters get no prefix, so T renders as T, while a covariant T
                // renders as out T.
                KVariance.INVARIANT -> {
                }
                KVariance.IN -> result.append("in ")
                KVariance.OUT -> result.append("out ")
            }

            return result.append(typeParameter.name).toString()
        }
    }
}

/*
 * Holds an immutable set of attributes: a use kind, flexibility, raw and annotation-parameter
 * flags, the type parameters already visited and a default type. Every with-style method and d
 * return a modified copy built through copy, leaving the original unchanged. The overrides a, b
 * and c hand the private constructor values to the od3 base. Equality and hashing use the use
 * kind, default type, flexibility and both flags, so attributes that differ only in visited type
 * parameters count as equal.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

class JavaTypeAttributes(
   private val howThisTypeIsUsed: ica,
   val flexibility: qn4 = qn4.INFLEXIBLE,
   val isRaw: Boolean = false,
   val isForAnnotationParameter: Boolean = false,
   private val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
   private val defaultType: d79? = null
) : od3(howThisTypeIsUsed, visitedTypeParameters, defaultType) {

   override fun a(): d79? {
      return defaultType
   }

   override fun b(): ica {
      return howThisTypeIsUsed
   }

   override fun c(): Set<TypeParameterDescriptor>? {
      return visitedTypeParameters
   }

   /**
    * Same pattern as withDefaultType and withFlexibility, for the raw flag.
    */
   fun j(isRaw: Boolean): JavaTypeAttributes {
      return this.copy(isRaw = isRaw)
   }

   fun withDefaultType(defaultType: d79?): JavaTypeAttributes {
      return this.copy(defaultType = defaultType)
   }

   fun withFlexibility(flexibility: qn4): JavaTypeAttributes {
      return this.copy(flexibility = flexibility)
   }

   /**
    * With no visited set yet a one-element set is started; otherwise a new set with the parameter
    * added is used, and adding one already present leaves its contents as they were.
    */
   override fun d(typeParameter: TypeParameterDescriptor): JavaTypeAttributes {
      // 把类型参数加入已访问集合
      return this.copy(
         visitedTypeParameters = if (c() != null) c()!! + typeParameter else setOf(typeParameter)
      )
   }

   /**
    * visitedTypeParameters is not compared, so two instances differing only there are equal.
    */
   override fun equals(other: Any?): Boolean {
      if (other !is JavaTypeAttributes) {
         return false
      }
      return other.a() == this.a() &&
         other.b() == this.b() &&
         other.flexibility == this.flexibility &&
         other.isRaw == this.isRaw &&
         other.isForAnnotationParameter == this.isForAnnotationParameter
   }

   /**
    * Mixes the same five values that equals compares, so equal instances always get equal hashes.
    */
   override fun hashCode(): Int {
      var result: Int = this.a()?.hashCode() ?: 0
      result += 31 * result + this.b().hashCode()
      result += 31 * result + this.flexibility.hashCode()
      result += 31 * result + if (this.isRaw) 1 else 0
      return result + (31 * result + if (this.isForAnnotationParameter) 1 else 0)
   }

   override fun toString(): String {
      return "JavaTypeAttributes(howThisTypeIsUsed=${this.howThisTypeIsUsed}, flexibility=${this.flexibility}, isRaw=${this.isRaw}, isForAnnotationParameter=${this.isForAnnotationParameter}, visitedTypeParameters=${this.visitedTypeParameters}, defaultType=${this.defaultType})"
   }

   /**
    * Each argument left out keeps this instance's value.
    */
   fun copy(
      howThisTypeIsUsed: ica = this.howThisTypeIsUsed,
      flexibility: qn4 = this.flexibility,
      isRaw: Boolean = this.isRaw,
      isForAnnotationParameter: Boolean = this.isForAnnotationParameter,
      visitedTypeParameters: Set<TypeParameterDescriptor>? = this.visitedTypeParameters,
      defaultType: d79? = this.defaultType
   ): JavaTypeAttributes {
      return JavaTypeAttributes(howThisTypeIsUsed, flexibility, isRaw, isForAnnotationParameter, visitedTypeParameters, defaultType)
   }
}

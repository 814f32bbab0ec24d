// Part of the Retrofit stand-in: reads the raw classes and type arguments of reflected types.
package retrofit2

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

internal object Types {
  fun rawType(type: Type): Class<*> = when (type) {
    is Class<*> -> type
    is ParameterizedType -> type.rawType as Class<*>
    is GenericArrayType -> java.lang.reflect.Array.newInstance(rawType(type.genericComponentType), 0).javaClass
    is WildcardType -> rawType(type.upperBounds[0])
    is TypeVariable<*> -> Any::class.java
    else -> throw IllegalArgumentException("Unexpected type $type")
  }

  /** The [index]th type argument of [type]; for `? extends X` or `? super X`, X. */
  fun parameterUpperBound(index: Int, type: ParameterizedType): Type =
    when (val argument = type.actualTypeArguments[index]) {
      is WildcardType -> argument.lowerBounds.firstOrNull() ?: argument.upperBounds[0]
      else -> argument
    }
}

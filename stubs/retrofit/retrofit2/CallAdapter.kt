// Stand-in for Retrofit's CallAdapter and CallAdapter.Factory: turn a Call into the method's return type.
package retrofit2

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Adapts a [Call] of [R] into the service method's return type [T]. */
interface CallAdapter<R, T> {
  /** The type the response body converts to. */
  fun responseType(): Type

  fun adapt(call: Call<R>): T

  /** Makes adapters for the return types it knows and returns null for the others. */
  abstract class Factory {
    abstract fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>?

    protected companion object {
      @JvmStatic fun getParameterUpperBound(index: Int, type: ParameterizedType): Type =
        Types.parameterUpperBound(index, type)

      @JvmStatic fun getRawType(type: Type): Class<*> = Types.rawType(type)
    }
  }
}

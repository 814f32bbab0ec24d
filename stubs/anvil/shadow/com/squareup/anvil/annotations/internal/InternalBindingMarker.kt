// Stand-in for the relocated Anvil annotations: code-generation markers with no runtime behaviour.
package shadow.com.squareup.anvil.annotations.internal

import kotlin.reflect.KClass

/** Marks a generated binding module with the class it binds. */
@Target(AnnotationTarget.CLASS)
annotation class InternalBindingMarker(
  val originClass: KClass<*>,
  val isMultibinding: Boolean,
  val rank: Int,
)

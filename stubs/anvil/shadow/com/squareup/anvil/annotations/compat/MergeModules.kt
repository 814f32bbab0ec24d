// Stand-in for the relocated Anvil annotations: code-generation markers with no runtime behaviour.
package shadow.com.squareup.anvil.annotations.compat

import kotlin.reflect.KClass

/** Merges every module contributed to [scope], except [exclude], into the annotated module. */
@Target(AnnotationTarget.CLASS)
annotation class MergeModules(
  val scope: KClass<*>,
  val exclude: Array<KClass<*>> = [],
)

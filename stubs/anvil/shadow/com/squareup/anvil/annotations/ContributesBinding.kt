// Stand-in for the relocated Anvil annotations: code-generation markers with no runtime behaviour.
package shadow.com.squareup.anvil.annotations

import kotlin.reflect.KClass

/** Binds the annotated class to [boundType] in [scope]; once per scope. */
@Target(AnnotationTarget.CLASS)
@Repeatable
annotation class ContributesBinding(
  val scope: KClass<*>,
  val boundType: KClass<*> = Unit::class,
)

/** Adds the annotated module or interface to [scope]. */
@Target(AnnotationTarget.CLASS)
annotation class ContributesTo(val scope: KClass<*>)

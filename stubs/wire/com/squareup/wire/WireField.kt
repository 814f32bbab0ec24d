// Stand-in for Wire's WireField annotation (Wire is not used here): describes a generated field.
package com.squareup.wire

/**
 * Marks a field of a generated message with its tag, its adapter and its label. Only reflective
 * tooling reads it; the generated adapters encode each field themselves.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class WireField(
  val tag: Int,
  val adapter: String,
  val label: Label = Label.OPTIONAL,
  val redacted: Boolean = false,
  val jsonName: String = "",
  val oneofName: String = "",
  val schemaIndex: Int = -1,
) {
  /** How often a field may appear, and whether its default value is written. */
  enum class Label {
    REQUIRED,
    OPTIONAL,
    REPEATED,
    OMIT_IDENTITY,
  }
}

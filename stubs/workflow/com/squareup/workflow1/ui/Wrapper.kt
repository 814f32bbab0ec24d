// Stand-in for the Workflow UI library's Wrapper: a rendering that decorates one other rendering.
package com.squareup.workflow1.ui

/**
 * A rendering that wraps [content]. It is compatible with another wrapper of its class whose
 * content is compatible with its own.
 */
public interface Wrapper<BaseT : Any, out C : BaseT> : Compatible {
  public val content: C

  override val compatibilityKey: String
    get() = Compatible.keyFor(content, this::class.java.name)

  /** The same wrapper around [transform] of the content. */
  public fun <D : BaseT> map(transform: (C) -> D): Wrapper<BaseT, D>
}

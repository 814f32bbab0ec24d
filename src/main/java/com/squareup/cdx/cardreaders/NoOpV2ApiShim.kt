/*
 * Implements V2ApiShim with init and destroy that do nothing.
 */
package com.squareup.cdx.cardreaders

import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.V2ApiShim

/**
 * The no-op v2ApiShim.
 */
class NoOpV2ApiShim : V2ApiShim {
  /**
   * v2Cardreaders is never read.
   */
  override fun init(v2Cardreaders: Cardreaders) = Unit

  override fun destroy() = Unit
}

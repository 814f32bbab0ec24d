/*
 * Receives Cardreaders once through injection and passes it to each workflow. Every create call
 * builds a new workflow for the given reader and interaction, with nothing cached.
 */
package com.squareup.cdx.loyalty

import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cdx.interactions.RealAppleVasInteraction
import javax.inject.Inject

/** Creates the [CardreaderAppleVasWorkflow] of one reader for one interaction. */
class CardreaderAppleVasWorkflowFactory @Inject constructor(private val cardreaders: Cardreaders) {
  fun create(identifier: CardreaderIdentifier, interaction: RealAppleVasInteraction) =
    CardreaderAppleVasWorkflow(identifier, interaction, cardreaders)
}

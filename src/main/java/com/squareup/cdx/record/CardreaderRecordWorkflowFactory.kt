/*
 * Builds a CardreaderRecordWorkflow for one reader identifier and one interaction. It combines
 * shared injected services with the interaction's own request and actions. Each call creates a
 * fresh logger tagged with the workflow name and the identifier.
 */
package com.squareup.cdx.record

import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.StateLoggerFactory
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.interactions.RealRecordInteraction
import com.squareup.cdx.sts.StsCapabilityWorkflowFactory
import com.squareup.featureflags.FeatureFlagsClient
import javax.inject.Inject
import javax.inject.Provider

class CardreaderRecordWorkflowFactory @Inject constructor(
  private val cardreaders: Cardreaders,
  private val loggerFactory: StateLoggerFactory,
  private val cardreaderAnalyticsLogger: Provider<CardreaderAnalyticsLogger>,
  private val features: FeatureFlagsClient,
  private val stsCapabilityWorkflowFactory: StsCapabilityWorkflowFactory
) {

  /**
   * The analytics logger is taken from its Provider on each call rather than at injection time.
   */
  fun create(
    identifier: CardreaderIdentifier,
    interaction: RealRecordInteraction
  ) = CardreaderRecordWorkflow(
    identifier = identifier,
    request = interaction.request,
    actions = interaction.actions,
    cardreaders = cardreaders,
    logger = loggerFactory.create("CardreaderRecordWorkflow", identifier),
    cardreaderAnalyticsLogger = cardreaderAnalyticsLogger.get(),
    features = features,
    stsCapabilityWorkflowFactory = stsCapabilityWorkflowFactory
  )
}

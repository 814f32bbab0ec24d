/*
 * Builds InteractionWorkflow objects for Dagger: the class holds one Provider per workflow
 * dependency and resolves them only when get is called. create wraps the providers without asking
 * any of them for a value, while newInstance takes objects that are already resolved and calls the
 * InteractionWorkflow constructor directly. Eight dependencies appear in the same order in the
 * constructor, get, create, newInstance and the InteractionWorkflow constructor, so a new
 * dependency has to be added at the same position in all of them.
 */
package com.squareup.cdx.interactions

import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.StateLoggerFactory
import com.squareup.cdx.loyalty.CardreaderAppleVasWorkflowFactory
import com.squareup.cdx.payment.CardreaderEmvPaymentWorkflowFactory
import com.squareup.cdx.payment.V2InPaymentState
import com.squareup.cdx.record.CardreaderRecordWorkflowFactory
import com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflowFactory
import com.squareup.featureflags.FeatureFlagsClient
import dagger.internal.Factory
import javax.inject.Provider

/**
 * The Provider fields are read only inside get, so any lookup or scoping a provider does happens
 * when a workflow is built, not when this factory is made.
 */
class InteractionWorkflow_Factory
public constructor(
  private val childEmvPaymentWorkflowFactory: Provider<CardreaderEmvPaymentWorkflowFactory>,
  private val childRecordWorkflowFactory: Provider<CardreaderRecordWorkflowFactory>,
  private val childTmnPaymentWorkflowFactory: Provider<CardreaderTmnPaymentWorkflowFactory>,
  private val childAppleVasWorkflowFactory: Provider<CardreaderAppleVasWorkflowFactory>,
  private val cardreaders: Provider<Cardreaders>,
  private val v2PaymentState: Provider<V2InPaymentState>,
  private val loggerFactory: Provider<StateLoggerFactory>,
  private val featureFlagsClient: Provider<FeatureFlagsClient>,
) : Factory<InteractionWorkflow> {
  // Asks each provider for a value, in constructor order, and hands the values to newInstance;
  // each call constructs a new InteractionWorkflow.
  public override fun `get`(): InteractionWorkflow =
      newInstance(childEmvPaymentWorkflowFactory.`get`(), childRecordWorkflowFactory.`get`(),
      childTmnPaymentWorkflowFactory.`get`(), childAppleVasWorkflowFactory.`get`(),
      cardreaders.`get`(), v2PaymentState.`get`(), loggerFactory.`get`(),
      featureFlagsClient.`get`())

  public companion object {
    // @JvmStatic lets Java callers write InteractionWorkflow_Factory.create(...) without going
    // through Companion.
    @JvmStatic
    public fun create(
      childEmvPaymentWorkflowFactory: Provider<CardreaderEmvPaymentWorkflowFactory>,
      childRecordWorkflowFactory: Provider<CardreaderRecordWorkflowFactory>,
      childTmnPaymentWorkflowFactory: Provider<CardreaderTmnPaymentWorkflowFactory>,
      childAppleVasWorkflowFactory: Provider<CardreaderAppleVasWorkflowFactory>,
      cardreaders: Provider<Cardreaders>,
      v2PaymentState: Provider<V2InPaymentState>,
      loggerFactory: Provider<StateLoggerFactory>,
      featureFlagsClient: Provider<FeatureFlagsClient>,
    ): InteractionWorkflow_Factory = InteractionWorkflow_Factory(childEmvPaymentWorkflowFactory,
        childRecordWorkflowFactory, childTmnPaymentWorkflowFactory, childAppleVasWorkflowFactory,
        cardreaders, v2PaymentState, loggerFactory, featureFlagsClient)

    // Called by get, and usable on its own when the dependencies are already in hand and no
    // providers are involved.
    @JvmStatic
    public fun newInstance(
      childEmvPaymentWorkflowFactory: CardreaderEmvPaymentWorkflowFactory,
      childRecordWorkflowFactory: CardreaderRecordWorkflowFactory,
      childTmnPaymentWorkflowFactory: CardreaderTmnPaymentWorkflowFactory,
      childAppleVasWorkflowFactory: CardreaderAppleVasWorkflowFactory,
      cardreaders: Cardreaders,
      v2PaymentState: V2InPaymentState,
      loggerFactory: StateLoggerFactory,
      featureFlagsClient: FeatureFlagsClient,
    ): InteractionWorkflow = InteractionWorkflow(childEmvPaymentWorkflowFactory,
        childRecordWorkflowFactory, childTmnPaymentWorkflowFactory, childAppleVasWorkflowFactory,
        cardreaders, v2PaymentState, loggerFactory, featureFlagsClient)
  }
}

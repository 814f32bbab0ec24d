/*
 * Turns a ReaderStatusWorkflow into the action that moves the feature workflow from
 * InitializingReaderStatus to SmartReaderReady. invoke hands the transition to a guarded helper,
 * so it runs only against InitializingReaderStatus state, and any other state goes to
 * defaultOnFailedCast unchanged.
 */
package com.squareup.cardreaders

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import kotlin.reflect.safeCast

internal class ReaderStatusToSmartReaderReadyAction(
  private val featureWorkflow: LcrFeatureWorkflow,
  private val features: CardreaderFeatures
) : (ReaderStatusWorkflow) -> WorkflowAction<CardreaderIdentifier, LcrState, LcrOutput> {
  // Runs [update] only while the state is InitializingReaderStatus; otherwise reports the failed cast.
  private fun StatefulWorkflow<CardreaderIdentifier, LcrState, LcrOutput, *>.initializingReaderStatusAction(
    name: String,
    update: WorkflowAction<CardreaderIdentifier, LcrState, LcrOutput>.Updater.(LcrState.HasFeatures.InitializingReaderStatus) -> Unit
  ): WorkflowAction<CardreaderIdentifier, LcrState, LcrOutput> {
    return action({ name }) {
      LcrState.HasFeatures.InitializingReaderStatus::class.safeCast(state)?.let { stateIn -> update(stateIn) }
          ?: defaultOnFailedCast(name, LcrState.HasFeatures.InitializingReaderStatus::class, state)
    }
  }

  override fun invoke(readerStatusWorkflow: ReaderStatusWorkflow): WorkflowAction<CardreaderIdentifier, LcrState, LcrOutput> {
    // The cast exposes the feature workflow as a StatefulWorkflow, so the extension helper can
    // build an action for it.
    return (featureWorkflow as StatefulWorkflow<CardreaderIdentifier, LcrState, LcrOutput, *>).initializingReaderStatusAction(
        "safeAction"
    ) { stateIn ->
      state = LcrState.HasFeatures.SmartReaderReady(stateIn.readerType)

      // Reader type, comms version and properties are read from the previous state, stateIn,
      // because the new state keeps only the reader type.
      setOutput(
          LcrOutput.SmartReady(
              stateIn.readerType,
              features,
              stateIn.commsVersion,
              readerStatusWorkflow,
              stateIn.readerProperties
          )
      )
    }
  }
}

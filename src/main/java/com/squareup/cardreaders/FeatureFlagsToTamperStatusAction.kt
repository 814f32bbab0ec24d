package com.squareup.cardreaders

import com.squareup.workflow1.WorkflowAction

/**
 * Happy path to the next step in the workflow when reader feature flags are received
 *
 *  Transitions from [WaitingForFeatureFlags] to [WaitingForTamperStatus].
 */
internal object FeatureFlagsToTamperStatusAction :
  (WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater, LcrInitState.WaitingForFeatureFlags) -> Unit {

    override fun invoke(
      updater: WorkflowAction<CardreaderIdentifier, LcrInitState, LcrInitOutput>.Updater,
      renderState: LcrInitState.WaitingForFeatureFlags
    ) {
      // No feature flag data is stored. Only the four reader fields carry into
      // WaitingForTamperStatus.
      updater.state =
      LcrInitState.WaitingForTamperStatus(
        commsVersion = renderState.commsVersion,
        readerType = renderState.readerType,
        serialNumber = renderState.serialNumber,
        firmwareVersion = renderState.firmwareVersion
      )
  }
}

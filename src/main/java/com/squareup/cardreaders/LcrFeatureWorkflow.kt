package com.squareup.cardreaders

/**
 * A reader's set-up workflow over the native reader library, with [LcrState] and [LcrOutput].
 * This app has none: [RealCardreaders] runs [LcrInitializationWorkflow] for each reader itself.
 */
interface LcrFeatureWorkflow

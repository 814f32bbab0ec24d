package com.squareup.cardreaders

/** Follows the status of a reader that is ready. */
interface ReaderStatusWorkflow

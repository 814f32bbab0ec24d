package com.squareup.logdriver.uploading

/** Sends a batch of a [com.squareup.logdriver.LogDriver]'s messages to their server. */
interface LogBatchUploader<M> {
  fun upload(batch: List<M>): Result

  /** What became of a batch: sent, to be sent again later, or refused for good. */
  enum class Result {
    SUCCESS,
    RETRY,
    FAILURE,
  }
}

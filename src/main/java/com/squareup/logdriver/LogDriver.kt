package com.squareup.logdriver

import android.os.SystemClock
import com.squareup.logdriver.uploading.LogBatchUploader
import com.squareup.logdriver.uploading.LogBatchUploader.Result.RETRY
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.NANOSECONDS

/**
 * Logs events: each one becomes a message through [factory] at once and waits, in order, until it
 * is uploaded through [uploader] in batches of at most [maxBatchSize]. An upload runs on
 * [executor] [uploadDelayMillis] after a message starts waiting, so the events logged meanwhile go
 * in one batch. A batch that succeeds, or fails for good, is dropped; one the uploader asks to
 * retry is kept at the front and tried again after a delay that doubles each time, up to
 * [maxRetryDelayMillis].
 */
class LogDriver<M, E>(
  private val factory: LogFactory<M, E, *>,
  private val uploader: LogBatchUploader<M>,
  private val executor: ScheduledExecutorService,
  private val uploadDelayMillis: Long,
  private val maxRetryDelayMillis: Long,
  private val maxBatchSize: Int,
) {
  private val waiting = ArrayDeque<M>()
  private var uploadScheduled = false
  private var retryDelayMillis = uploadDelayMillis
  private var retryAtNanos = 0L
  private val uploadLock = Any()

  fun log(event: E) {
    val message = factory.create(event, System.currentTimeMillis(), SystemClock.uptimeMillis())
    synchronized(this) {
      waiting.addLast(message)
      scheduleUpload(uploadDelayMillis)
    }
  }

  /**
   * Uploads the waiting messages now, a batch at a time, until none are left or a batch is to be
   * retried (a retry is then scheduled). Returns the last batch's result, or null if none waited.
   */
  fun upload(): LogBatchUploader.Result? = synchronized(uploadLock) {
    var result: LogBatchUploader.Result? = null
    while (result != RETRY) {
      val batch = synchronized(this) { waiting.take(maxBatchSize) }
      if (batch.isEmpty()) break
      result = uploader.upload(batch)
      synchronized(this) {
        if (result == RETRY) {
          retryAtNanos = System.nanoTime() + MILLISECONDS.toNanos(retryDelayMillis)
          scheduleUpload(retryDelayMillis)
          retryDelayMillis = (retryDelayMillis * 2).coerceAtMost(maxRetryDelayMillis)
        } else {
          repeat(batch.size) { waiting.removeFirst() }
          retryDelayMillis = uploadDelayMillis
        }
      }
    }
    result
  }

  private fun scheduleUpload(delayMillis: Long) {
    if (uploadScheduled) return
    uploadScheduled = true
    executor.schedule(
      {
        synchronized(uploadLock) {
          val waitMillis = synchronized(this) {
            uploadScheduled = false
            NANOSECONDS.toMillis(retryAtNanos - System.nanoTime()).also { if (it > 0) scheduleUpload(it) }
          }
          if (waitMillis <= 0) upload()
        }
      },
      delayMillis,
      MILLISECONDS,
    )
  }

  /** How the app was built, as the logged messages tell it. */
  enum class BuildType {
    DEVELOPMENT,
    BETA,
    RELEASE,
  }
}

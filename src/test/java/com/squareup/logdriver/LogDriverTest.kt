/*
 * Tests LogDriver, which turns each logged event into a message through a LogFactory, queues the
 * messages, and uploads them through a LogBatchUploader in batches of at most two on a scheduled
 * executor. The fake uploader takes its result from the results queue, blocking until a test
 * supplies one, and records each batch it gets. Some tests set a long upload delay and call upload
 * themselves. Others set a short delay and wait on the uploaded queue for the scheduled upload.
 */
package com.squareup.logdriver

import com.squareup.logdriver.uploading.LogBatchUploader
import com.squareup.logdriver.uploading.LogBatchUploader.Result.FAILURE
import com.squareup.logdriver.uploading.LogBatchUploader.Result.RETRY
import com.squareup.logdriver.uploading.LogBatchUploader.Result.SUCCESS
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.NANOSECONDS
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogDriverTest {
  private val results = LinkedBlockingQueue<LogBatchUploader.Result>()
  private val batches = CopyOnWriteArrayList<List<String>>()
  private val uploaded = LinkedBlockingQueue<List<String>>()
  private val uploader = object : LogBatchUploader<String> {
    // take blocks, so a scheduled upload waits until the test adds a result.
    override fun upload(batch: List<String>) = results.take().also {
      batches += batch
      uploaded += batch
    }
  }
  private val factory = object : LogFactory<String, String, Unit> {
    override fun state() = Unit
    override fun create(eventToLog: String, enqueuedAtMillis: Long, uptimeMillis: Long) =
      "message $eventToLog"
  }

  /**
   * The retry delay is capped at four times the upload delay.
   */
  private fun driver(uploadDelayMillis: Long) = LogDriver(
    factory,
    uploader,
    Executors.newSingleThreadScheduledExecutor(),
    uploadDelayMillis = uploadDelayMillis,
    maxRetryDelayMillis = uploadDelayMillis * 4,
    maxBatchSize = 2,
  )

  @Test fun aBatchToRetryIsKeptAndSentAgainBeforeTheRest() {
    val driver = driver(uploadDelayMillis = 600_000)
    listOf("a", "b", "c").forEach(driver::log)
    results.addAll(listOf(RETRY, SUCCESS, SUCCESS))

    // The batch of a and b gets RETRY, is sent again and succeeds, and c then goes alone; null
    // means nothing was left to upload.
    assertEquals(RETRY, driver.upload())
    assertEquals(SUCCESS, driver.upload())
    assertNull(driver.upload())
    assertEquals(
      listOf(listOf("message a", "message b"), listOf("message a", "message b"), listOf("message c")),
      batches,
    )
  }

  @Test fun aBatchThatFailsForGoodIsDropped() {
    val driver = driver(uploadDelayMillis = 600_000)
    driver.log("a")
    results.add(FAILURE)

    // FAILURE drops the batch, so the next upload finds nothing.
    assertEquals(FAILURE, driver.upload())
    assertNull(driver.upload())
  }

  @Test fun eventsLoggedTogetherGoInOneScheduledUploadThatIsRetriedUntilItSucceeds() {
    val driver = driver(uploadDelayMillis = 1_000)
    results.addAll(listOf(RETRY, SUCCESS))
    driver.log("a")
    driver.log("b")

    // Both events share one batch, which arrives twice: once for the RETRY and once for the
    // SUCCESS.
    assertEquals(listOf("message a", "message b"), uploaded.poll(20, SECONDS))
    assertEquals(listOf("message a", "message b"), uploaded.poll(20, SECONDS))
  }

  @Test fun aRetryWaitsItsDoublingDelayThoughEventsAreLoggedMeanwhile() {
    val calls = LinkedBlockingQueue<Long>()
    lateinit var driver: LogDriver<String, String>
    val retryingWhileLogging = object : LogBatchUploader<String> {
      override fun upload(batch: List<String>): LogBatchUploader.Result {
        calls += System.nanoTime()
        // The fourth call succeeds; each earlier call logs another event and then asks for a
        // retry.
        if (calls.size > 3) return SUCCESS
        driver.log("meanwhile")
        return RETRY
      }
    }
    driver = LogDriver(factory, retryingWhileLogging, Executors.newSingleThreadScheduledExecutor(), 100, 400, 2)
    driver.log("a")

    val times = List(4) { calls.poll(20, SECONDS) }
    // The gap between the third and fourth calls must be at least 300 ms, so events logged during
    // a retry don't bring the next upload forward.
    assertTrue(NANOSECONDS.toMillis(times[3] - times[2]) >= 300)
  }
}

package com.squareup.unifiedeventing

import androidx.annotation.VisibleForTesting
import com.squareup.environment.EnvironmentResolver
import com.squareup.logdriver.uploading.LogBatchUploader
import com.squareup.protos.unifiedeventing.SendUnifiedEventingBatchRequest
import com.squareup.protos.unifiedeventing.messages.UnifiedEventingMessage
import com.squareup.receiving.ReceivedResponse
import javax.inject.Inject
import okhttp3.Credentials

const val STAGING_API_KEY = "STAGING_API_KEY_PLACEHOLDER"

const val PRODUCTION_API_KEY = "PRODUCTION_API_KEY_PLACEHOLDER"

// Basic auth header built from the API key on first use.
@VisibleForTesting internal val stagingCredentials by lazy {
    Credentials.basic(STAGING_API_KEY, "")
}

@VisibleForTesting internal val productionCredentials by lazy {
    Credentials.basic(PRODUCTION_API_KEY, "")
}

internal fun <T> ReceivedResponse<T>.getResult(): LogBatchUploader.Result =
  when (this) {
    is ReceivedResponse.Okay -> LogBatchUploader.Result.SUCCESS
    is ReceivedResponse.Error -> when {
      // A session-expired error is retried even when not marked retryable; every other
      // non-retryable error is reported as a permanent failure.
      retryable || this is ReceivedResponse.Error.SessionExpired -> LogBatchUploader.Result.RETRY
      else -> LogBatchUploader.Result.FAILURE
    }
  }

/**
 * Uploads batches of unified-eventing messages through [service], with the API key of the
 * environment that [envResolver] tells, and says what became of each batch.
 */
class UnifiedEventingBatchUploader @Inject constructor(
  private val service: UnifiedEventingService,
  private val envResolver: EnvironmentResolver,
) : LogBatchUploader<UnifiedEventingMessage> {
  override fun upload(batch: List<UnifiedEventingMessage>): LogBatchUploader.Result {
    val credentials = if (envResolver.isProduction) productionCredentials else stagingCredentials
    return service.logEvents(credentials, SendUnifiedEventingBatchRequest(messages = batch))
      .receivedResponse
      .blockingGet()
      .getResult()
  }
}

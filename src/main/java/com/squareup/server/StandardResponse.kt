package com.squareup.server

import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.SuccessOrFailure
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

/**
 * The return type of a service method whose answer has a success rule: [isSuccessful] decides
 * whether a 2xx body is [ReceivedResponse.Okay.Accepted] or [ReceivedResponse.Okay.Rejected]. A 401
 * is [ReceivedResponse.Error.SessionExpired] and is posted to the [SessionExpiredHandler]; other
 * 4xx are client errors, anything else server errors, and I/O failures network errors.
 *
 * Nothing is sent until [receivedResponse] is subscribed or an `await` function is called; each
 * does the call again.
 */
abstract class StandardResponse<T>(private val factory: Factory<T>) {
  abstract fun isSuccessful(response: T): Boolean

  val receivedResponse: Single<ReceivedResponse<T>> get() = factory.receivedResponse(this)

  fun successOrFailure(): Single<SuccessOrFailure<T>> = receivedResponse.map { SuccessOrFailure.of(it) }

  suspend fun awaitReceivedResponse(): ReceivedResponse<T> = factory.awaitReceivedResponse(this)

  suspend fun awaitSuccessOrFailure(): SuccessOrFailure<T> = SuccessOrFailure.of(awaitReceivedResponse())

  /**
   * What a [StandardResponse] runs: the HTTP [responses] (sent on subscription), the converter of
   * its body type (for error bodies too), and where a session expiry is posted.
   */
  class Factory<T>(
    private val responses: Single<Response<T>>,
    private val bodyConverter: Converter<ResponseBody, T>,
    private val mainScheduler: Scheduler,
    private val mainContext: CoroutineContext,
    private val sessionExpiredHandler: SessionExpiredHandler,
  ) {
    internal fun receivedResponse(standard: StandardResponse<T>): Single<ReceivedResponse<T>> = responses
      .map { receive(it, standard) }
      .onErrorResumeNext { e: Throwable -> if (e is IOException) Single.just(ReceivedResponse.Error.NetworkError) else Single.error(e) }
      .doOnSuccess { received ->
        if (received is ReceivedResponse.Error.SessionExpired) {
          mainScheduler.scheduleDirect { sessionExpiredHandler.postSessionExpired() }
        }
      }

    internal suspend fun awaitReceivedResponse(standard: StandardResponse<T>): ReceivedResponse<T> {
      val received = try {
        receive(responses.await(), standard)
      } catch (e: IOException) {
        ReceivedResponse.Error.NetworkError
      }
      if (received is ReceivedResponse.Error.SessionExpired) {
        withContext(mainContext) { sessionExpiredHandler.postSessionExpired() }
      }
      return received
    }

    private fun receive(response: Response<T>, standard: StandardResponse<T>): ReceivedResponse<T> {
      val code = response.code()
      return when {
        response.isSuccessful -> {
          // No content reads as an empty body, which an Optional body type turns into empty.
          val body = response.body() ?: checkNotNull(bodyConverter.convert(ResponseBody(null, ByteArray(0)))) {
            "No body in $response"
          }
          if (standard.isSuccessful(body)) {
            ReceivedResponse.Okay.Accepted(body)
          } else {
            ReceivedResponse.Okay.Rejected(body)
          }
        }
        code == 401 -> ReceivedResponse.Error.SessionExpired(errorBody(response))
        code in 400..499 -> ReceivedResponse.Error.ClientError(errorBody(response), code)
        else -> ReceivedResponse.Error.ServerError(code)
      }
    }

    /** The error body read as [T], or null when there is none or it does not read. */
    private fun errorBody(response: Response<T>): T? = response.errorBody()
      ?.takeIf { it.contentLength() != 0L }
      ?.let { runCatching { bodyConverter.convert(it) }.getOrNull() }
  }
}

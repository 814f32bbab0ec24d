package com.squareup.server

import com.squareup.authenticator.services.result.Fallible
import com.squareup.authenticator.services.result.HttpError
import com.squareup.authenticator.services.result.FallibleRetrofitExt.toFallible
import com.squareup.protos.register.api.DeliverPasswordResetEmailRequest
import com.squareup.sdk.mobilepayments.builder.AppGraph
import com.squareup.sdk.mobilepayments.builder.MobilePaymentsApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.StandInServer

/** The app's services, created by its graph, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HttpServicesTest {
  private val server = StandInServer().start()
  private lateinit var graph: AppGraph

  @Before fun setUp() {
    System.setProperty(AppGraph.SERVER_URL_SETTING, server.url)
    graph = (RuntimeEnvironment.getApplication() as MobilePaymentsApplication).graph
  }

  @After fun tearDown() = server.stop()

  @Test fun passwordResetReachesTheServer() = runBlocking {
    val request = DeliverPasswordResetEmailRequest.Builder().email("cafe@example.com").build()
    val result = graph.internalPasswordService.forgotPassword(request).awaitReceivedResponse().toFallible()

    assertEquals(true, result.ok?.success)
    assertEquals(listOf("cafe@example.com"), server.auth.passwordResets)
  }

  @Test fun unreadableRequestIsAClientError() = runBlocking {
    val result = graph.internalPasswordService.forgotPassword(DeliverPasswordResetEmailRequest.Builder().build())
      .awaitReceivedResponse().toFallible()

    assertEquals(Fallible.Err(HttpError(kind = HttpError.Kind.Client.Other(400))), result)
  }
}

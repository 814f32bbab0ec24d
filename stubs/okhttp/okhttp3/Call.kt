// Stand-in for OkHttp's Call: one request, ready to be executed.
package okhttp3

import java.io.IOException

/** One request ready to run through the client's interceptors and over the network. */
interface Call {
  fun request(): Request

  /** Sends the request now, on the calling thread, and reads the whole response. */
  @Throws(IOException::class)
  fun execute(): Response
}

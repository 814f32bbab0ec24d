// Stand-in for Retrofit's Call: one invocation of a service method, ready to run.
package retrofit2

import java.io.IOException

/** One invocation of a service method; [clone] gives a fresh one to run again. */
interface Call<T> : Cloneable {
  /** Sends the request on the calling thread and converts the answer. */
  @Throws(IOException::class)
  fun execute(): Response<T>

  fun request(): okhttp3.Request

  public override fun clone(): Call<T>
}

// Stand-in for OkHttp's ResponseBody: the bytes a server answered, with their media type.
package okhttp3

import java.io.Reader

/** The body of a response, fully read. */
class ResponseBody(
  private val contentType: MediaType?,
  private val bytes: ByteArray,
) {
  fun contentType(): MediaType? = contentType

  fun contentLength(): Long = bytes.size.toLong()

  fun bytes(): ByteArray = bytes

  fun string(): String = String(bytes, Charsets.UTF_8)

  fun charStream(): Reader = bytes.inputStream().reader(Charsets.UTF_8)
}

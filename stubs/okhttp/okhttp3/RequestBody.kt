// Stand-in for OkHttp's RequestBody: the bytes a request sends, with their media type.
package okhttp3

/** The body of a request: its [contentType] and its [bytes]. */
class RequestBody(
  val contentType: MediaType?,
  val bytes: ByteArray,
)

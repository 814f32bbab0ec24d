// Stand-in for OkHttp's MediaType: a Content-Type value such as `application/json; charset=utf-8`.
package okhttp3

/** A parsed Content-Type: [type]/[subtype] plus its parameters as given. */
class MediaType private constructor(private val value: String, val type: String, val subtype: String) {
  override fun toString() = value

  override fun equals(other: Any?) = other is MediaType && other.value == value

  override fun hashCode() = value.hashCode()

  companion object {
    /** Parses [this] as a media type, e.g. `application/x-protobuf`. */
    @JvmStatic @JvmName("get")
    fun String.toMediaType(): MediaType {
      val essence = substringBefore(';').trim().lowercase()
      require('/' in essence) { "No subtype in media type: $this" }
      return MediaType(this, essence.substringBefore('/'), essence.substringAfter('/'))
    }
  }
}

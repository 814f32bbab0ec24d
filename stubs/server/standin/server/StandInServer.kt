// Stand-in for the app's server, which cannot be had: a small HTTP server on this machine (the
// JDK's com.sun.net.httpserver) answering the endpoints the app's services declare, each from its
// own state. Bodies are read and written as the request's Content-Type says (protobuf or JSON).
package standin.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Listens on the loopback address, on [port] (0: a free one). Each area's endpoints are one class
 * that takes the server and calls [route] for each of its paths, keeping its own state; [start]
 * installs them all. A path with no route answers 404.
 */
class StandInServer(port: Int = 0, val accounts: Accounts = Accounts.load()) {
  private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
  private val routes = ConcurrentHashMap<String, (ServerCall) -> Reply>()

  /** The base URL the app is pointed at, ending in `/`. */
  val url: String get() = "http://${http.address.address.hostAddress}:${http.address.port}/"

  val auth = AuthEndpoints(this)
  val twoFactor = TwoFactorEndpoints(this, auth)
  val eventing = EventingEndpoints(this)
  val readers = ReaderEndpoints(this, auth)
  val eventStream = EventStreamEndpoints(this)
  val payments = PaymentEndpoints(this)
  val ebtKeys = EbtKeyEndpoints(this)
  val refunds = RefundEndpoints(this, payments, ebtKeys)
  val flags = FlagEndpoints(this)

  /** Answers [method] requests to [path] with [handler]. */
  fun route(method: String, path: String, handler: (ServerCall) -> Reply) {
    routes["$method $path"] = handler
  }

  fun start(): StandInServer = apply {
    auth.install()
    twoFactor.install()
    eventing.install()
    readers.install()
    eventStream.install()
    payments.install()
    ebtKeys.install()
    refunds.install()
    flags.install()
    http.createContext("/") { exchange -> answer(exchange) }
    http.executor = Executors.newCachedThreadPool { Thread(it, "stand-in-server").apply { isDaemon = true } }
    http.start()
    log("listening on $url")
  }

  fun stop() = http.stop(0)

  private fun answer(exchange: HttpExchange) {
    exchange.use {
      val call = ServerCall(exchange)
      val reply = try {
        routes["${exchange.requestMethod} ${exchange.requestURI.path}"]?.invoke(call) ?: Reply(404)
      } catch (e: Exception) {
        log("${exchange.requestURI.path} failed: $e")
        Reply(if (e is BadRequest) 400 else 500)
      }
      log("${exchange.requestMethod} ${exchange.requestURI.path} -> ${reply.status}")
      call.send(reply)
    }
  }

  companion object {
    fun log(message: String) = println("[server] $message")
  }
}

/** What a handler answers: an HTTP [status] and a [body] to encode, or none. */
class Reply(val status: Int, val body: Any? = null)

/** A request the server cannot read; answered 400. */
class BadRequest(message: String) : Exception(message)

// Part of the stand-in server: reports of damaged (tampered) card readers.
package standin.server

import com.squareup.protos.client.Status
import com.squareup.protos.client.tarkin.ReportDamagedReaderRequest
import com.squareup.protos.client.tarkin.ReportDamagedReaderResponse
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps every damaged-reader report of a signed-in merchant and answers with what to tell the
 * seller and where to ask for a replacement. A report without a session is refused (401), one for
 * a merchant that is not the session's person's forbidden (403).
 */
class ReaderEndpoints(private val server: StandInServer, private val auth: AuthEndpoints) {
  val damagedReaderReports = CopyOnWriteArrayList<ReportDamagedReaderRequest>()

  fun install() {
    server.route("POST", "/1.0/tarkin/report-damaged-reader") { call ->
      val session = auth.session(call) ?: return@route Reply(401)
      val report = call.read(ReportDamagedReaderRequest::class.java)
      if (session.account.units.none { it.merchant_token == report.merchant_token }) return@route Reply(403)
      if (report.tamper_data_message_bytes == null || report.tamper_data_message_bytes.size == 0) {
        throw BadRequest("no tamper data")
      }
      damagedReaderReports += report
      Reply(
        200,
        ReportDamagedReaderResponse.Builder()
          .status(
            Status.Builder()
              .success(true)
              .localized_title("Reader Damaged")
              .localized_description("This ${report.reader_type} reader can no longer take payments. Contact support for a replacement.")
              .build(),
          )
          .warranty_url("${server.url}warranty/${damagedReaderReports.size}")
          .build(),
      )
    }
  }
}

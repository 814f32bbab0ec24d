// Part of the stand-in server: card payments, created from a reader's card data, completed, read
// and given their EMV data, and the payments it holds.
package standin.server

import com.squareup.cardreader.CardBrand
import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CompletePaymentResponse
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.CreatePaymentResponse
import com.squareup.protos.connect.v2.GetPaymentRequest
import com.squareup.protos.connect.v2.GetPaymentResponse
import com.squareup.protos.connect.v2.Payment
import com.squareup.protos.connect.v2.SetEmvDataRequest
import com.squareup.protos.connect.v2.SetEmvDataResponse
import com.squareup.protos.connect.v2.resources.Error
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.cardreader.toPaymentsV2Brand
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/**
 * Takes payments for the merchant of the calling session. The issuer it stands for declines a card
 * whose number ends in [DECLINED_LAST4] and approves every other; it answers a chip or tap with the
 * issuer's code for the card ([APPROVED] or [DECLINED]). A swiped or typed-in card's payment that
 * autocompletes is completed at once; a chip or tap one waits for the card's final EMV data
 * (CompletePayment, or SetEmvData when the host completes it later). A create whose idempotency
 * key was seen gets the answer it got then.
 */
class PaymentEndpoints(private val server: StandInServer) {
  /** The payments held, by id. */
  val held = ConcurrentHashMap<String, Payment>()
  private val merchants = ConcurrentHashMap<String, String>()
  private val created = ConcurrentHashMap<String, Reply>()

  /** The ids of the payments given the card's final EMV data (SetEmvData, or CompletePayment with it). */
  private val withEmvData = ConcurrentHashMap.newKeySet<String>()

  fun install() {
    server.route("POST", "$PAYMENTS/CreatePayment") { call ->
      val session = server.auth.session(call) ?: return@route Reply(401)
      val request = call.read(CreatePaymentRequest::class.java)
      val merchant = session.merchantToken.orEmpty()
      synchronized(this) {
        created.getOrPut("$merchant/${request.idempotency_key}") { create(request, merchant, session.unitToken) }
      }
    }
    server.route("POST", "$PAYMENTS/CompletePayment") { call ->
      val session = server.auth.session(call) ?: return@route Reply(401)
      val request = call.read(CompletePaymentRequest::class.java)
      update(request.payment_id, session.merchantToken, request.encrypted_emv_data, "COMPLETED") { errors, payment ->
        CompletePaymentResponse(errors, payment)
      }
    }
    server.route("POST", "$PAYMENTS/SetEmvData") { call ->
      val session = server.auth.session(call) ?: return@route Reply(401)
      val request = call.read(SetEmvDataRequest::class.java)
      update(request.payment_id, session.merchantToken, request.encrypted_emv_data, "APPROVED") { errors, payment ->
        SetEmvDataResponse(errors, payment)
      }
    }
    server.route("POST", "$PAYMENTS/GetPayment") { call ->
      val session = server.auth.session(call) ?: return@route Reply(401)
      val payment = payment(call.read(GetPaymentRequest::class.java).payment_id, session.merchantToken)
        ?: return@route Reply(404, GetPaymentResponse(errors = listOf(notFound())))
      Reply(200, GetPaymentResponse(payment = payment))
    }
  }

  private fun create(request: CreatePaymentRequest, merchant: String, unitToken: String?): Reply {
    val amount = request.amount_money
    if (request.idempotency_key.isNullOrEmpty() || amount?.amount == null || amount.amount <= 0 || amount.currency == null) {
      return Reply(400, CreatePaymentResponse(errors = listOf(invalid("INVALID_VALUE", "A payment needs a key and an amount."))))
    }
    val source = request.source_id?.let(::readSource)
      ?: return Reply(400, CreatePaymentResponse(errors = listOf(invalid("INVALID_CARD_DATA", "The card data cannot be read."))))
    val declined = source.last4 == DECLINED_LAST4
    val chip = source.kind.startsWith("contact")
    val status = when {
      declined -> "FAILED"
      request.autocomplete != false && !chip -> "COMPLETED"
      else -> "APPROVED"
    }
    val payment = Payment.Builder()
      .id("payment-${held.size + 1}")
      .amount_money(amount)
      .status(status)
      .location_id(request.location_id ?: unitToken)
      .source_type("CARD")
      .payment_source(request.source_id)
      .reference_id(request.reference_id)
      .note(request.note)
      .card_brand(source.brand.name)
      .card_last_4(source.last4)
      .build()
    held[payment.id!!] = payment
    merchants[payment.id] = merchant
    StandInServer.log("payment ${payment.id} of ${amount.amount} ${amount.currency}: $status")
    val emvData = if (chip) Base64.getEncoder().encodeToString((if (declined) DECLINED else APPROVED).toByteArray()) else null
    return if (declined) {
      val error = Error(Error.Category.PAYMENT_METHOD_ERROR, "GENERIC_DECLINE", "The card issuer declined the payment.")
      Reply(402, CreatePaymentResponse(listOf(error), payment, emvData))
    } else {
      Reply(200, CreatePaymentResponse(payment = payment, emv_data = emvData))
    }
  }

  /**
   * Moves an approved payment to [status] with the card's [emvData], which a chip or tap payment needs
   * here or in an earlier SetEmvData; builds the answer with [respond].
   */
  private fun update(
    paymentId: String?,
    merchant: String?,
    emvData: String?,
    status: String,
    respond: (List<Error>, Payment?) -> Any,
  ): Reply = synchronized(this) {
    val payment = payment(paymentId, merchant) ?: return Reply(404, respond(listOf(notFound()), null))
    if (payment.status != "APPROVED") {
      return Reply(400, respond(listOf(invalid("PAYMENT_NOT_APPROVED", "Payment ${payment.id} is ${payment.status}.")), payment))
    }
    if (emvData == null && payment.id !in withEmvData && payment.payment_source?.let(::readSource)?.kind?.startsWith("contact") == true) {
      return Reply(400, respond(listOf(invalid("MISSING_EMV_DATA", "A chip payment needs the card's EMV data.")), payment))
    }
    val updated = payment.copy(status = status)
    held[payment.id!!] = updated
    if (emvData != null) withEmvData += payment.id
    StandInServer.log("payment ${payment.id}: $status")
    Reply(200, respond(emptyList(), updated))
  }

  fun payment(id: String?, merchant: String?): Payment? = id?.let(held::get)?.takeIf { merchants[id] == merchant.orEmpty() }

  /** What a source id tells of its card: how it was read, and the card's brand and last four digits. */
  private class Source(val kind: String, val brand: Card.Brand, val last4: String)

  /**
   * The kind, reader type and card data of a source id, as the app encodes them; the card data is a
   * reader's authorization request (`pan=` names the masked number) or swipe track (`%B` and the
   * number up to `^`).
   */
  private fun readSource(sourceId: String): Source? = runCatching {
    DataInputStream(ByteArrayInputStream(Base64.getDecoder().decode(sourceId))).use { input ->
      val kind = input.readUTF()
      input.readUTF()
      val cardData = String(ByteArray(input.readInt()).also(input::readFully))
      val number = cardData.split(';').firstOrNull { it.startsWith("pan=") }?.removePrefix("pan=")
        ?: cardData.removePrefix("%B").substringBefore('^')
      Source(kind, CardBrand.fromBin(number.take(6)).toPaymentsV2Brand(), number.takeLast(4))
    }
  }.getOrNull()

  private fun invalid(code: String, detail: String) = Error(Error.Category.INVALID_REQUEST_ERROR, code, detail)

  private fun notFound() = invalid("NOT_FOUND", "No such payment.")

  companion object {
    private const val PAYMENTS = "/services/squareup.connect.v2.PaymentsService"

    /** The last four digits of the card the issuer declines. */
    const val DECLINED_LAST4 = "0002"

    /** The issuer's codes the card reads: approved, and declined. */
    const val APPROVED = "00"
    const val DECLINED = "05"
  }
}

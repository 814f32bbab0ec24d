// Part of the stand-in server: refunds of the payments it holds, one at a time or in a batch.
package standin.server

import com.squareup.protos.connect.v2.PaymentRefund
import com.squareup.protos.connect.v2.RefundPaymentRequest
import com.squareup.protos.connect.v2.RefundPaymentResponse
import com.squareup.protos.connect.v2.resources.Error
import com.squareup.sdk.mobilepayments.services.refund.MultiRefundResponse
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.time.Instant
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Refunds only a completed payment that [payments] holds for the calling session's merchant, and
 * only up to what is left of its amount. A card-present refund (one with a destination) must go to the card the payment was made
 * with, and a PIN it carries (an EBT card's) must be encrypted under a key [ebtKeys] issued. A
 * request whose idempotency key was seen gets the answer it got then.
 */
class RefundEndpoints(
  private val server: StandInServer,
  private val payments: PaymentEndpoints,
  private val ebtKeys: EbtKeyEndpoints,
) {
  /** Every refund made, in order. */
  val refunds = CopyOnWriteArrayList<PaymentRefund>()
  private val answers = ConcurrentHashMap<String, RefundPaymentResponse>()

  fun install() {
    server.route("POST", "/v2/refunds") { call ->
      val session = server.auth.session(call) ?: return@route Reply(401)
      val request = call.read(RefundPaymentRequest::class.java)
      val answer = synchronized(this) { refund(listOf(request), session.merchantToken).single() }
      Reply(if (answer.errors.isEmpty()) 200 else statusOf(answer.errors), answer)
    }
    server.route("POST", "/v2/refunds/batch-create") { call ->
      val session = server.auth.session(call) ?: return@route Reply(401)
      val requests = call.read(Array<RefundPaymentRequest>::class.java).toList()
      val answers = synchronized(this) { refund(requests, session.merchantToken) }
      val errors = answers.flatMap { it.errors }
      val response = if (errors.isEmpty()) {
        MultiRefundResponse(refunds = requests.zip(answers).associate { (request, answer) -> request.payment_id!! to answer })
      } else {
        MultiRefundResponse(overallErrors = errors)
      }
      Reply(200, response)
    }
  }

  /** Makes all of [requests] or, when one of them may not be made, none; answers each in order. */
  private fun refund(requests: List<RefundPaymentRequest>, merchant: String?): List<RefundPaymentResponse> {
    val refunded = mutableMapOf<String, Long>()
    val checked = requests.map { request ->
      answers[request.idempotency_key.orEmpty()]?.let { return@map it }
      val error = check(request, merchant, refunded)
      if (error == null) {
        refunded.merge(request.payment_id!!, request.amount_money!!.amount!!, Long::plus)
        null
      } else {
        RefundPaymentResponse(errors = listOf(error))
      }
    }
    if (checked.any { it != null && it.errors.isNotEmpty() }) {
      return checked.map { it ?: RefundPaymentResponse() }
    }
    return requests.zip(checked).map { (request, answer) -> answer ?: make(request) }
  }

  /** Why [request] may not be made, counting what this batch already [refunded]; null when it may. */
  private fun check(request: RefundPaymentRequest, merchant: String?, refunded: Map<String, Long>): Error? {
    if (request.idempotency_key.isNullOrEmpty()) return invalid("MISSING_REQUIRED_PARAMETER", "No idempotency key.")
    val payment = payments.payment(request.payment_id, merchant)
      ?: return invalid("NOT_FOUND", "No payment ${request.payment_id}.")
    if (payment.status != "COMPLETED") {
      return invalid("PAYMENT_NOT_REFUNDABLE", "Payment ${payment.id} is ${payment.status}.")
    }
    val amount = request.amount_money?.amount ?: 0
    val left = payment.amount_money?.amount!! - refundedOf(payment.id!!) - refunded[payment.id].orZero()
    if (amount <= 0 || request.amount_money?.currency != payment.amount_money.currency || amount > left) {
      return invalid("REFUND_AMOUNT_INVALID", "The refund must be between 1 and $left ${payment.amount_money.currency}.")
    }
    val destination = request.destination_id
    if (destination != null && cardNumberOf(destination) != payment.payment_source?.let(::cardNumberOf)) {
      return Error(Error.Category.REFUND_ERROR, "CARD_MISMATCH", "The card is not the card payment ${payment.id} was made with.")
    }
    if (destination != null && !pinReadable(destination)) return invalid("INVALID_CARD_DATA", "The card's PIN cannot be read.")
    return null
  }

  private fun make(request: RefundPaymentRequest): RefundPaymentResponse {
    val refund = PaymentRefund(
      id = "refund-${refunds.size + 1}",
      status = "COMPLETED",
      location_id = request.location_id,
      amount_money = request.amount_money,
      payment_id = request.payment_id,
      reason = request.reason,
      created_at = Instant.now().toString(),
      team_member_id = request.team_member_id,
    )
    refunds += refund
    StandInServer.log("refunded ${request.amount_money?.amount} of payment ${request.payment_id} as ${refund.id}")
    return RefundPaymentResponse(refund = refund).also { answers[request.idempotency_key!!] = it }
  }

  /** Whether the PIN [destination] carries, if any, decrypts under a key [ebtKeys] issued into a PIN field. */
  private fun pinReadable(destination: String): Boolean = runCatching {
    DataInputStream(ByteArrayInputStream(Base64.getDecoder().decode(destination))).use { input ->
      input.readUTF()
      input.readUTF()
      input.skipNBytes(input.readInt().toLong())
      if (input.readBoolean()) repeat(PAN_FIELDS) { input.readUTF() }
      if (!input.readBoolean()) return@use true
      val (pinBlock, _, _, ticket, nonce) = List(PIN_FIELDS) { input.readUTF() }
      val key = ebtKeys.keys[ticket] ?: return@use false
      val cipher = Cipher.getInstance("AES/GCM/NoPadding")
      cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(GCM_TAG_BITS, Base64.getDecoder().decode(nonce)))
      cipher.doFinal(Base64.getDecoder().decode(pinBlock)).first().toInt() shr 4 == FORMAT_4
    }
  }.getOrDefault(false)

  private fun refundedOf(paymentId: String) = refunds.filter { it.payment_id == paymentId }.sumOf { it.amount_money?.amount.orZero() }

  private fun Long?.orZero() = this ?: 0L

  private fun invalid(code: String, detail: String) = Error(Error.Category.INVALID_REQUEST_ERROR, code, detail)

  private fun statusOf(errors: List<Error>) = if (errors.any { it.code == "NOT_FOUND" }) 404 else 400

  companion object {
    /** The fields of a card number, then of a PIN, in a source or destination id. */
    private const val PAN_FIELDS = 6
    private const val PIN_FIELDS = 5
    private const val GCM_TAG_BITS = 128

    /** The control nibble of an ISO 9564 format 4 PIN field. */
    private const val FORMAT_4 = 4

    /**
     * The masked card number in a card's source or destination id: the Base64 of its kind, reader
     * type and card data, in which the reader's authorization request names `pan=` and a swipe's
     * track holds the number between `%B` and `^`.
     */
    fun cardNumberOf(sourceId: String): String? = runCatching {
      DataInputStream(ByteArrayInputStream(Base64.getDecoder().decode(sourceId))).use { input ->
        input.readUTF()
        input.readUTF()
        val cardData = String(ByteArray(input.readInt()).also(input::readFully))
        cardData.split(';').firstOrNull { it.startsWith("pan=") }?.removePrefix("pan=")
          ?: cardData.removePrefix("%B").substringBefore('^')
      }
    }.getOrNull()
  }
}

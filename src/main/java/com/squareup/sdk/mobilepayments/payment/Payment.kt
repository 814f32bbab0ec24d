package com.squareup.sdk.mobilepayments.payment

/**
 * A payment as the host app sees it: taken online (with the server's id) or stored offline to be
 * sent later.
 */
sealed class Payment {
  abstract val amountMoney: Money
  abstract val status: Status
  abstract val locationId: String
  abstract val sourceType: SourceType
  abstract val card: Card?

  /** Where a payment stands. */
  enum class Status {
    APPROVED,
    PENDING,
    COMPLETED,
    CANCELED,
    FAILED,
  }

  /** What a payment was taken from. */
  enum class SourceType {
    CARD,
    CASH,
    EXTERNAL,
  }

  /** A payment the server holds under [id]; [remainingBalance] is what a prepaid card has left. */
  data class OnlinePayment(
    val id: String,
    override val amountMoney: Money,
    override val status: Status,
    override val locationId: String,
    override val sourceType: SourceType,
    val remainingBalance: Money?,
    override val card: Card?,
  ) : Payment() {
    /** A builder that starts from this payment. */
    fun buildUpon(): Builder =
      Builder(id, amountMoney, status, locationId, sourceType).remainingBalance(remainingBalance).card(card)

    /** Builds an [OnlinePayment]; what is not set stays null. */
    class Builder(
      private val id: String,
      private val amountMoney: Money,
      private val status: Status,
      private val locationId: String,
      private val sourceType: SourceType,
    ) {
      private var remainingBalance: Money? = null
      private var card: Card? = null

      fun remainingBalance(remainingBalance: Money?) = apply { this.remainingBalance = remainingBalance }

      fun card(card: Card?) = apply { this.card = card }

      fun build() = OnlinePayment(id, amountMoney, status, locationId, sourceType, remainingBalance, card)
    }
  }

  /** A payment stored on the device under [localId] until it can be sent to the server. */
  data class OfflinePayment(
    val localId: String,
    override val amountMoney: Money,
    override val status: Status,
    override val locationId: String,
    override val sourceType: SourceType,
    override val card: Card?,
  ) : Payment()
}

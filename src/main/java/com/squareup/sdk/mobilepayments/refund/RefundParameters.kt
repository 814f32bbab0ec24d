package com.squareup.sdk.mobilepayments.refund

import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.shared.EbtAccountType
import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so instances come only from Builder.build().
 */
class RefundParameters private constructor(
    val idempotencyKey: String,
    val amountMoney: Money,
    val paymentId: String?,
    val appFeeMoney: Money?,
    val orderId: String?,
    val locationId: String?,
    val customerId: String?,
    val teamMemberId: String?,
    val reason: String?,
    val brand: Card.Brand?,
    val lastFourDigits: String?,
    val ebtAccountType: EbtAccountType?,
    val paymentVersionToken: String?,
    val refundType: RefundType
) {
    companion object {
        /**
         * Create a Builder with parameters to represent a request for a card-not-present refund.
         *
         * @param idempotencyKey The idempotency key to uniquely represent this request. Repeated requests
         * with the same idempotency key and parameters will be treated as the same request.
         *
         * @param amountMoney The amount of money to return.
         *
         * @param paymentId The Square-generated ID for the payment to be refunded.
         */
        @JvmStatic
        fun builderForCardNotPresentRefund(idempotencyKey: String, amountMoney: Money, paymentId: String): Builder {
            // Card-not-present refunds get only paymentId. brand, lastFourDigits and
            // ebtAccountType stay null.
            return Builder(idempotencyKey, amountMoney, RefundType.CARD_NOT_PRESENT)
                .paymentId(paymentId)
        }

        /**
         * Create a Builder with parameters to represent a request for a card-present refund.
         *
         * @param idempotencyKey The idempotency key to uniquely represent this request. Repeated requests
         * with the same idempotency key and parameters will be treated as the same request.
         *
         * @param amountMoney The amount of money to return.
         *
         * @param brand The card brand of the payment to be refunded.
         *
         * @param lastFourDigits The last four digits of the payment to be refunded.
         *
         * @param paymentId The Square-generated ID for the payment to be refunded.
         *
         * @param ebtAccountType The EBT account type used for the payment to be refunded,
         * if the payment was made using an EBT account.
         */
        @JvmStatic
        fun builderForCardPresentRefund(idempotencyKey: String, amountMoney: Money, brand: Card.Brand, lastFourDigits: String?, paymentId: String, ebtAccountType: EbtAccountType? = null): Builder {
            // lastFourDigits may be null here even though brand is required. The Kotlin default
            // for ebtAccountType is not exposed to Java as an overload, because there is no
            // @JvmOverloads. Java callers must pass all six arguments.
            return Builder(idempotencyKey, amountMoney, RefundType.CARD_PRESENT)
                .paymentId(paymentId)
                .brand(brand)
                .lastFourDigits(lastFourDigits)
                .ebtAccountType(ebtAccountType)
        }
    }

    class Builder(
        private val idempotencyKey: String,
        val amountMoney: Money,
        val refundType: RefundType
    ) {

        /**
         * Every optional field starts null and is only changed by its setter. Calling a setter
         * again overwrites the earlier value.
         */
        private var paymentId: String? = null
        private var appFeeMoney: Money? = null
        private var orderId: String? = null
        private var locationId: String? = null
        private var customerId: String? = null
        private var teamMemberId: String? = null
        private var reason: String? = null
        private var brand: Card.Brand? = null
        private var lastFourDigits: String? = null
        private var ebtAccountType: EbtAccountType? = null
        private var paymentVersionToken: String? = null

        /**
         * The Square-generated ID of the payment to be refunded.
         */
        fun paymentId(paymentId: String) = apply {
            this.paymentId = paymentId
        }

        /**
         * The amount of money of the refunded portion of the fee that the application collected.
         */
        fun appFeeMoney(appFeeMoney: Money) = apply {
            this.appFeeMoney = appFeeMoney
        }

        /**
         * This can optionally be provided if the refund is for certain order line items in the payment.
         */
        fun orderId(orderId: String?) = apply {
            this.orderId = orderId
        }

        /**
         * The location ID to use for this refund.
         */
        fun locationId(locationId: String?) = apply {
            this.locationId = locationId
        }

        /**
         * The Square-generated ID of the Customer to be associated with this refund.
         */
        fun customerId(customerId: String?) = apply {
            this.customerId = customerId
        }

        /**
         * The ID of the team member who processed the payment.
         */
        fun teamMemberId(teamMemberId: String?) = apply {
            this.teamMemberId = teamMemberId
        }

        /**
         * A description of the reason for the refund.
         */
        fun reason(reason: String) = apply {
            this.reason = reason
        }

        /**
         * The card brand of the payment to be refunded.
         */
        fun brand(brand: Card.Brand) = apply {
            this.brand = brand
        }

        /**
         * The last four digits of the payment to be refunded.
         */
        fun lastFourDigits(lastFourDigits: String?) = apply {
            this.lastFourDigits = lastFourDigits
        }

        /**
         * The EBT account type used for the payment, if the payment was made using an EBT account.
         */
        fun ebtAccountType(ebtAccountType: EbtAccountType?) = apply {
            this.ebtAccountType = ebtAccountType
        }

        /**
         * The version token of the payment being refunded.
         */
        fun paymentVersionToken(paymentVersionToken: String) = apply {
            this.paymentVersionToken = paymentVersionToken
        }

        /**
         * Build the RefundParameters object.
         */
        fun build(): RefundParameters {
            // build() checks nothing. paymentId, brand and the other optional fields stay null
            // unless a setter ran. A Builder made through its public constructor can therefore
            // produce a CARD_PRESENT refund with no brand or paymentId. Each call returns a new
            // RefundParameters from the current field values, so later setter calls do not affect
            // objects already built.
            return RefundParameters(idempotencyKey = idempotencyKey,
                amountMoney = amountMoney,
                paymentId = paymentId,
                appFeeMoney = appFeeMoney,
                orderId = orderId,
                locationId = locationId,
                customerId = customerId,
                teamMemberId = teamMemberId,
                reason = reason,
                brand = brand,
                lastFourDigits = lastFourDigits,
                ebtAccountType = ebtAccountType,
                paymentVersionToken = paymentVersionToken,
                refundType = refundType)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other yields a null javaClass, so this returns false. The class is final, so only
        // another RefundParameters can pass this check.
        if (javaClass != other?.javaClass) return false

        other as RefundParameters

        // Every constructor property is compared. A property added to the constructor must also be
        // added here and in hashCode.
        if (idempotencyKey != other.idempotencyKey) return false
        if (amountMoney != other.amountMoney) return false
        if (paymentId != other.paymentId) return false
        if (appFeeMoney != other.appFeeMoney) return false
        if (orderId != other.orderId) return false
        if (locationId != other.locationId) return false
        if (customerId != other.customerId) return false
        if (teamMemberId != other.teamMemberId) return false
        if (reason != other.reason) return false
        if (brand != other.brand) return false
        if (lastFourDigits != other.lastFourDigits) return false
        if (ebtAccountType != other.ebtAccountType) return false
        if (paymentVersionToken != other.paymentVersionToken) return false
        if (refundType != other.refundType) return false

        return true
    }

    /**
     * This must hash exactly the fields that equals compares, so equal objects get equal hashes.
     * Null fields contribute 0. For example, two instances that differ only in a null orderId
     * versus "" hash differently, because "".hashCode() is 0 but the fields are not equal.
     */
    override fun hashCode(): Int {
        var result = idempotencyKey.hashCode()
        result = 31 * result + amountMoney.hashCode()
        result = 31 * result + (paymentId?.hashCode() ?: 0)
        result = 31 * result + (appFeeMoney?.hashCode() ?: 0)
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + (locationId?.hashCode() ?: 0)
        result = 31 * result + (customerId?.hashCode() ?: 0)
        result = 31 * result + (teamMemberId?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (lastFourDigits?.hashCode() ?: 0)
        result = 31 * result + (ebtAccountType?.hashCode() ?: 0)
        result = 31 * result + (paymentVersionToken?.hashCode() ?: 0)
        result = 31 * result + refundType.hashCode()
        return result
    }

    override fun toString(): String {
        val result = StringBuilder()
        result.append("RefundParameters(")
        // Only idempotencyKey is wrapped in quotes. The other values are printed through their own
        // toString, and null prints as "null".
        result.append("idempotencyKey='$idempotencyKey', ")
        result.append("amountMoney=$amountMoney, ")
        result.append("paymentId=$paymentId, ")
        result.append("appFeeMoney=$appFeeMoney, ")
        result.append("orderId=$orderId, ")
        result.append("locationId=$locationId, ")
        result.append("customerId=$customerId, ")
        result.append("teamMemberId=$teamMemberId, ")
        result.append("reason=$reason, ")
        result.append("brand=$brand, ")
        result.append("lastFourDigits=$lastFourDigits, ")
        result.append("ebtAccountType=$ebtAccountType, ")
        result.append("paymentVersionToken=$paymentVersionToken, ")
        result.append("refundType=$refundType)")
        return result.toString()
    }
}

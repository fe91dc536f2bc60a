/*
 * Holds one card payment: an amount that defaults to zero, the holder name, the card fields in
 * encrypted form, a payment id and a return URL.
 */
package com.calsatec.mobile.business.request

import androidx.annotation.Keep

@Keep
data class CardPaymentRequest(
        var amount: Double = 0.00,
        var holderName: String? = null,
        var encryptedCardNumber: String? = null,
        var encryptedExpiryMonth: String? = null,
        var encryptedExpiryYear: String? = null,
        var encryptedSecurityCode: String? = null,
        val channel: String = "Android",
        var paymentId:Int?=null,
        var returnUrl: String? = null,
)

/*
 * Holds an Adyen redirect action, a payment transaction id and a status, each defaulting to null.
 */
package com.calsatec.mobile.models

import com.adyen.checkout.components.model.payments.response.RedirectAction

data class AdyenData(
    val action: RedirectAction? = null,
    val paymentTransactionId: String? = null,
    val status: String? = null
)

/*
 * Holds one card payment record; every field has a default, so any subset of values can be passed
 * by name.
 */
package com.calsatec.mobile.models

/**
 * Only primary_card, isInvoice and invoiceName can be reassigned; other fields change only through
 * copy().
 */
data class CardPayment(
    val account_type: String? = null,
    val provider: String? = null,
    val callback_tran_id: String? = null,
    val card_charge_flag: Int? = null,
    val card_confirm_flag: Int? = null,
    val card_name: String? = null,
    val card_number: String? = null,
    val card_type: String? = null,
    val cvc: String? = null,
    val expired_month: String? = null,
    val expired_year: String? = null,
    val payment_id: String? = null,
    var primary_card: Int? = null,
    val pseudocardpan: String? = null,
    val secure_3d_flag: Int? = null,
    val userid: String? = null,
    var isInvoice: Boolean = false,
    var invoiceName: String? = null,
)

package com.calsatec.mobile.models

/**
 * The products of one booking with their totals, payment method text and the terms to accept.
 */
data class BookingProducts(
    val list_booking_products: List<CMProduct>? = null,
    val net_total: Double? = null,
    val gross_total: Double? = null,
    val payment_method: String? = null,
    val terms_condition: List<AcceptTerm>? = null,
    val customer_address: UserAddress? = null
)

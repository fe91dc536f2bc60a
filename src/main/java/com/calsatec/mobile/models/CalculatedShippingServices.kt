package com.calsatec.mobile.models

/**
 * The rate of every courier service for the chosen envelopes and the address they go to.
 */
data class CalculatedShippingServices(
    val customers_address: UserAddress? = null,
    val allServicesRates: Array<ShippingDetails>? = null
)

/*
 * Groups nullable lite, standard and professional postbox fees with a location setup-fee flag.
 */
package com.calsatec.mobile.models

data class RegisterPostboxPricing (
     var location_setup_fee_flag : Int?,
     var lite : PostboxFee?,
     var standard : PostboxFee?,
     var professional : PostboxFee?
        )

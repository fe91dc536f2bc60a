/*
 * Holds a user's settings; only customer_id is required and reassignable, while the other fields
 * are read-only and have defaults.
 */
package com.calsatec.mobile.models

/**
 * decimal_separator defaults to "." and language defaults to "EN-GB"; the other optional fields
 * default to null.
 */
data class CMUserSettings(var customer_id:String,
                          val decimal_separator:String=".",
                          val account_type_label:String? = null,
                          val language:String? ="EN-GB",
                          val is_register_customer :Int? = null,
                          val auto_send_invoice_flag  :String? = null,
                          val account_currency_id :Int? = null
                          )

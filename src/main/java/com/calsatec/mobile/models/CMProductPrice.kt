/*
 * Holds a product's price details; every field is a nullable, mutable string that defaults to
 * null, so any of them may be absent.
 */
package com.calsatec.mobile.models

data class CMProductPrice(var currency_code:String?=null,
                          var untouchable_deposit:String?=null,
                          var registered_address_message:String?=null,
                          var untouchable_deposit_message:String?=null,
                          var postbox_message:String?=null)

/*
 * Bundles a customer's settings with currency and language options, and works out which currency
 * the account uses.
 */
package com.calsatec.mobile.models

data class CustomerInfo(
        val customer: CMUserSettings,
        val currency: CMCurrency,
        val list_currency: List<CMCurrency>?=null,
        val language:List<CMLanguage>?=null,
        val customer_address:UserAddress?=null
){


    /**
     * Recomputed on each read: returns the first list entry whose currency_id equals the
     * customer's account_currency_id, else falls back to currency.
     */
    val accountCurrency:CMCurrency get() = run {
        var accountCurrency:CMCurrency? = null

        list_currency?.let { listCurrency ->
            for(currency in listCurrency){
                if(currency.currency_id.equals(customer.account_currency_id)){
                    accountCurrency = currency
                    break
                }
            }
        }

        accountCurrency ?: currency
    }
}

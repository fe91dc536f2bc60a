/*
 * Holds search and paging values: p and fullTextSearchFlag default to 0, limit defaults to 18, and
 * the rest default to null.
 */
package com.calsatec.mobile.business.request

data class LoadEnvelopeRequest(
    var customer_id: Int? = null,
    var search_type: Int? = null,
    var p: Int = 0,
    var fullTextSearchFlag: Int=0,
    var fullTextSearchValue:String?=null,
    var start: Int?=null,
    var limit:Int =18)

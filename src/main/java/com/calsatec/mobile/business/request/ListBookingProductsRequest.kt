/*
 * Holds one optional booking id, which stays null unless it is set.
 */
package com.calsatec.mobile.business.request

data class ListBookingProductsRequest(

    var booking_id: String? = null


)

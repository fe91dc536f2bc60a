/*
 * Carries the data for confirming a payment.
 */
package com.calsatec.mobile.business.request

import com.calsatec.mobile.utils.CMUserUtils

class ConfirmPaymentRequest {
    var paymentData: String? = null
    var paymentTransactionId: String? = null

    /**
     * Read once when the object is built, and null when CMUserUtils.accountStatus is null; being a
     * val, it cannot change afterwards.
     */
    val customerId: Int? = CMUserUtils.accountStatus?.customer_id
    var PaReq: String? = null
    var MD: String? = null
}

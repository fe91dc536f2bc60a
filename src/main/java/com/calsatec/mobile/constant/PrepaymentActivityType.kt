package com.calsatec.mobile.constant

/**
 * activity_type of api/get_estimate_pre_payment_cost. The first five share their codes with
 * CancelActivityType.
 */
enum class PrepaymentActivityType(val value: Int) {
    ScanEnvelope(1),
    ScanItem(2),
    DirectForwarding(3),
    CollectForwarding(4),
    Pickup(5),
    TenderCheck(6);
}

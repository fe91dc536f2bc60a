package com.calsatec.mobile.constant

/**
 * Activity codes for api/mailbox/cancel_request; the caller sends value as text.
 */
enum class CancelActivityType(val value: Int) {
    ScanEnvelope(1),
    ScanItem(2),
    DirectForwarding(3),
    CollectForwarding(4),
    Pickup(5);
}

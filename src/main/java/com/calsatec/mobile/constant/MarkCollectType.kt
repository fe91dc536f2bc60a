package com.calsatec.mobile.constant

/**
 * Sent as the type of api/mailbox/mark and api/mailbox/unmark.
 */
enum class MarkCollectType(val value: String) {
    Collect("collect"),
    Pickup("pickup");
}

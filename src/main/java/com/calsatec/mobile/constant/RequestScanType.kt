package com.calsatec.mobile.constant

/**
 * Same codes as the type of api/mailbox/get_file_scan: 1 is the envelope, 2 the item.
 */
enum class RequestScanType(val value: String) {
    Envelope("1"),
    Item("2");
}

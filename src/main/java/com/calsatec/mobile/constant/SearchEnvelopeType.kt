package com.calsatec.mobile.constant

/**
 * Box filters of the mailbox list; value is the search_type of LoadEnvelopeRequest.
 */
enum class SearchEnvelopeType(val value: Int) {
    All(0),
    News(1),
    Scanned(2),
    Storage(3),
    Archive(4),
    Trashed(5);
}

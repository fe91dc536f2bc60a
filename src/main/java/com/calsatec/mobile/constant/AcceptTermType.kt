/*
 * Maps each terms action to its wire string; invoke looks one up by that string and returns null
 * when nothing matches.
 */
package com.calsatec.mobile.constant

enum class AcceptTermType(val value: String) {
    ViewTerm("view_term"),
    ViewPrivacy("privacy_flag"),
    Contract("contract"),
    TermAndCondition("term_condition_flag"),
    AcceptTerm("accept_term");

    companion object {
        operator fun invoke(value: String) = values().firstOrNull { it.value == value }
    }
}

/*
 * Ties each app kind to a fixed string stored in value.
 */
package com.calsatec.mobile.constant

enum class ClevverAppType(val value: String) {
    Mail("CalsaTec"),
    FirstOffice("81102"),
    Verification("VERIFICATION");
}

/*
 * Pairs a title with optional content; product and term stay outside equals and hashCode.
 */
package com.calsatec.mobile.models

data class CMItemProduct (
    public val title: String,
    public val content: String?
) {
    var product: CMProduct? = null
    var term: AcceptTerm? = null
}

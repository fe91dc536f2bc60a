/*
 * Mutable holder for a terms record; every field defaults to null.
 */
package com.calsatec.mobile.models

data class TermCondition(var id: String? = null, var content: String? = null, var effective_date: String? = null)

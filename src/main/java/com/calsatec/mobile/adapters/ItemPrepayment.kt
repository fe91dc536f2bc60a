/*
 * Holds one prepayment row: an Int title, an optional amount and a hidden-line flag.
 */
package com.calsatec.mobile.adapters

data class ItemPrepayment(
        var title: Int,
        var amount: String? = null,
        var isHiddenLine: Boolean = false
)

/*
 * Holds open-balance totals, both defaulting to zero, plus an optional next invoicing date.
 */
package com.calsatec.mobile.models

data class CMOpenBalance(var open_balance: Double = 0.0, var open_balance_this_month: Double = 0.0, var next_invoicing_date: String? = null)

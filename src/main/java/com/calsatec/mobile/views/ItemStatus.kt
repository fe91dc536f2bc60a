/*
 * Mutable holder for one status row's title, flag, type and display options.
 */
package com.calsatec.mobile.views

data class ItemStatus(
    var title: String? = null,
    var status: Boolean = false,
    var type: Int = 0,
    var isCanEdit: Boolean = true,
    var isHiddenLine: Boolean = false
)

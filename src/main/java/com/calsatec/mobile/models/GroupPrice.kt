/*
 * Holds a keyed, ordered, labelled group of PriceInfo entries in a mutable list.
 */
package com.calsatec.mobile.models

data class GroupPrice(
    var key: String? = null,
    var order: Int? = null,
    var text: String? = null,
    var items: MutableList<PriceInfo> = mutableListOf(),
)

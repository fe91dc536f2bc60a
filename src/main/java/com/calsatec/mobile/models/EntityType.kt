/*
 * Pairs an item code with its item name.
 */
package com.calsatec.mobile.models

data class EntityType(
    val item_code: String,
    val item_name: String
)

/*
 * Holds one contract as a mutable key and label pair, both nullable.
 */
package com.calsatec.mobile.models

data class CMLegalContract(
    public var key: String? = null,
    public var label: String? = null
)

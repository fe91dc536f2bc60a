/*
 * Describes a registered legal address; only the four constructor fields take part in equals,
 * hashCode and copy.
 */
package com.calsatec.mobile.models

data class CMLegalAddress(
    public val registered_id: Int? = null,
    public val registered_name: String? = null,
    public val description: String? = null,
    public val allow_tariff_zero: Int? = null,
) {
    /**
     * These three arrays start null and, with private setters, are read-only outside this class.
     */
    public var list_used_for: Array<String>? = null
        private set
    public var list_unused_for: Array<String>? = null
        private set
    public var contract_list: Array<CMLegalContract>? = null
        private set
}

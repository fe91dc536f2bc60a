package com.calsatec.mobile.models

/**
 * Choices for booking a legal address; countries must include "US" for the US form.
 */
data class LegalAddressInfo(
    val locations: Array<CMLocation>? = null,
    val list_target_legal_address_type: Array<CMLegalAddress>? = null,
    val list_entity_types: Array<EntityType>? = null,
    val usa_states: Array<USAState>? = null,
    val countries: Array<CMCountry>? = null,
    val customer_address: UserAddress? = null
)

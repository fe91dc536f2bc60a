package com.calsatec.mobile.models

data class EnvelopeCustomsInfo(
        var customs_process_flag: Int? =null,
        val phone_number: String? =null,                                 /*customer's phone number;*/
        val custom_declaration_outgoing_01: Double? =null,
        val custom_declaration_outgoing_02: Double? =null
)
{
        /**
         * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
         */
        var country_list:Array<CMCountry?>?=null
                /**
                 * Only code inside this class can assign the list.
                 */
                private set
}

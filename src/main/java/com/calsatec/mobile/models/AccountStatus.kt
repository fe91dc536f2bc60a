/*
 * Holds one account's status record as nullable fields, most of them integer flags that default to
 * 0. From these it derives whether the user is an enterprise main or sub-user, and which currency
 * code and sign to show.
 */
package com.calsatec.mobile.models

/**
 * Every field has a default, so an instance can be built from any subset of fields.
 */
data class AccountStatus(
    val customer_id: Int? = null,
    val customer_code: String? = null,
    val deactivated_type: String? = null,
    val customer_status: String? = null,
    val account_type: Int? = 0,       // 5 = Enterprise
    val account_currency_id: Int? = 0, // 1 = EUR, else USD
    val activated_flag: Int? = 0,
    val charge_fee_flag: Int? = 0,
    val city_address_flag: Int? = 0,
    val email_confirm_flag: Int? = 0,
    val invoicing_address_completed: Int? = 0,
    val name_comp_address_flag: Int? = 0,
    val payment_detail_flag: Int? = 0,
    val shipping_address_completed: Int? = 0,
    val postbox_name_flag: Int? = 0,
    val invoice_address_verification_flag: Int? = 0,
    val required_verification_flag: Int? = 0,
    val required_prepayment_flag: Int? = 0,
    val role_flag: Int? = 0,          // 1 = main, 0 = sub-user
    val allow_month_contract_flag: Int? = 0,
    val accept_terms_condition_flag: Int? = 0,
    val activate_confirmation_product_flag: Int? = 0,
    val activate_payment_product_flag: Int? = 0,
    val verify_postbox_address_status: Map<String, Int>? = null,
    val is_registration_clevveraddress: Int? = 0,
    val auto_trash_flag: Int? = 0,
    val SELECTION_CLEVVER_PRODUCT: Int? = 0,
    val language: String? = null,
    val user_name: String? = null,
) {
    val isEnterpriseUser: Boolean get() = account_type == 5
    /**
     * A null role_flag makes both role checks false, so an enterprise user with no role is neither
     * a main nor a sub-user.
     */
    val isMainEnterpriseUser: Boolean get() = account_type == 5 && role_flag == 1
    val isSubEnterpriseUser: Boolean get() = account_type == 5 && role_flag == 0
    /**
     * Only id 1 gives EUR; null, 0 or any other id falls back to USD, and the sign below follows
     * the same rule.
     */
    val accountCurrencyShort: String get() = if (account_currency_id == 1) "EUR" else "USD"
    val accountCurrencySign: String get() = if (account_currency_id == 1) "€" else "\$"
}

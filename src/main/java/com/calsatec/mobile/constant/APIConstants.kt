/*
 * Holds the server endpoint paths the app calls as compile-time string constants, plus two integer
 * status codes. Every path is relative, with no host and no leading slash, so it has to be
 * resolved against a base address before a request is made. Most paths start with "api/" and are
 * grouped by sub-prefixes such as mailbox, envelope, dashboard, postbox and onboarding; the two
 * payment entries start with "payment-service/" instead. Because const val values are inlined into
 * the code that reads them, a changed path reaches callers only when they are recompiled. The
 * constant name does not always match the path that is actually sent.
 */
package com.calsatec.mobile.constant

object APIConstants {
    const val API_DASHBOARD = "api/dashboard"
    const val API_REGISTER = "api/register"
    const val API_LOGIN = "api/login"
    const val API_SOCIAL_LOGIN = "api/social_login"
    /**
     * This route is separate from API_LIST_ADDRESS ("api/get_list_address_customer"), even though
     * the names are close, so check which path a call really needs.
     */
    const val API_USER_ADDRESS = "api/get_all_addresses_by_customer"
    const val API_CUSTOMER_INFO = "api/get_customer_info"
    const val API_GET_APP_VERSION = "api/get_app_version"
    const val API_UPDATE_CUSTOMER_PROFILE = "api/update_customer_profile"
    const val API_GET_TERMS_INFO = "api/get_terms_info"
    const val API_GET_PRIVACY_INFO = "api/get_privacy_info"
    const val API_LOCATION_POSTBOXES = "api/all_postbox_locations"
    const val API_COUNTRIES = "api/all_available_countries"
    /**
     * The name keeps its own spelling. The path is "get_shipping_calculator", which is a different
     * route from API_SHIPPING_CACULATOR's "shipping_calculator".
     */
    const val API_GET_SHIPPING_CACULATOR = "api/get_shipping_calculator"
    const val API_GET_PRICING_INFO = "api/get_pricing_info"
    const val API_REGISTER_DEVICE = "api/register_device"

    const val API_ACCEPT_TERM_CONDITION = "api/accept_term_condition"

    const val API_CURRENT_ACTIVITIES = "api/get_current_activities"
    const val API_ENVELOPE_LIST = "api/mailbox/load_envelope"
    const val API_POSTBOXES_LIST = "api/get_all_postboxes_by_customer"

    const val API_CONFIRM_CUSTOMS = "api/mailbox/confirm_declare_custom"

    /**
     * Marking and unmarking are two separate mailbox routes, not one route with a flag.
     */
    const val API_MARK_COLLECT = "api/mailbox/mark"
    const val API_UNMARK_COLLECT = "api/mailbox/unmark"
    const val API_GET_ENVELOPE_COLLECT_LIST = "api/mailbox/get_envelope_collect_list"

    const val API_SEND_INVOICE_ACCOUNTING = "api/mailbox/send_invoice_accounting"
    const val API_REQUEST_SCAN = "api/mailbox/request_scan"
    const val API_CANCEL_REQUESTED_ACTIVITY = "api/mailbox/cancel_request"
    const val API_CHANGE_CATEGORY = "api/mailbox/change_category_type"
    const val API_REQUEST_PICKUP = "api/mailbox/pickup"

    const val API_GET_FILE_SCAN = "api/mailbox/get_file_scan"
    const val API_GET_ENVELOPE_DETAIL = "api/envelope/detail"
    const val API_GET_MOBILE_COLOR_LIST = "api/get_mobile_color_list"

    // Request Collect, Forwarding
    const val API_REQUEST_COLLECT_FORWARDING = "api/mailbox/collect_forwarding"
    const val API_SAVE_SHIPPING_ADDRESS = "api/save_shipping_address"
    const val API_LIST_ADDRESS = "api/get_list_address_customer"
    const val API_CHECK_DECLARE_CUSTOM = "api/mailbox/check_declare_custom"
    const val API_SAVE_DECLARE_CUSTOMS = "api/mailbox/save_declare_customs"
    const val API_SHIPPING_CACULATOR = "api/shipping_calculator"
    const val API_SAVE_FORWARDING_ADDRESS = "api/save_forward_address"
    const val API_CALCULATE_SHIPPING_ALL = "api/calculate_shipping_all"
    const val API_CONFIRM_FORWARDING = "api/mailbox/confirm_forwarding"
    const val API_REQUEST_DIRECT_FORWARDING = "api/mailbox/direct_forwarding"
    /**
     * The name says cloud, but the path names a Dropbox item save.
     */
    const val API_SAVE_CLOUD = "api/save_item_cloud_dropbox"
    const val API_REQUEST_TRASH = "api/mailbox/trash"
    const val API_GET_ESTIMATE_PRE_PAYMENT_COST = "api/get_estimate_pre_payment_cost"
    const val API_CONFIRM_SHIPPING_SERVICE = "api/mailbox/confirm_shipping_service"
    const val API_CHANGE_PASSWORD = "api/change_password"
    const val API_CHANGE_EMAIL = "api/change_email"
    const val API_CARDS_LIST = "api/get_cards_list"
    const val API_SET_PRIMARY_PAYMENT = "api/set_primary_card"
    const val API_DELETE_PAYMENT_METHOD = "api/delete_payment_method"
    const val API_OLD_INVOICES = "api/load_old_invoice"
    /**
     * The name says invoice, but the path adds a deposit/invoice payment method.
     */
    const val API_ADD_INVOICE = "api/add_deposit_invoice_method"
    const val API_DELETE_SHIPPING_ADDRESS = "api/delete_address_customer"
    const val API_GET_ACCOUNT_MESSAGE = "api/dashboard/get_account_message"
    const val API_GET_PRODUCT_MESSAGE = "api/dashboard/get_product_message"
    const val API_FORGOT_PASSWORD = "api/forgot_password"

    const val API_GET_LANGUAGE = "api/get_language"
    const val API_GET_OPEN_BALANCE = "api/get_open_balance"
    /**
     * The name says balance, but the path is the credit-card charge route.
     */
    const val API_CHARGE_BALANCE = "api/charge_by_credit_card"
    const val API_VIEW_INVOICE_PDF = "api/view_invoice_pdf"
    const val API_GET_LIST_ITEMS_PICKUP = "api/mailbox/get_list_items_pickup"
    const val API_LOGOUT = "api/logout"

    const val API_DELETE_INTERFACE = "api/delete_interface"
    const val API_LIST_INTERFACE = "api/list_interface"
    /**
     * This is the generic "api/save_address" route, distinct from "api/save_shipping_address" and
     * "api/save_forward_address".
     */
    const val API_SAVE_INVOICING_ADDRESS = "api/save_address"

    const val API_ADD_ACCOUNTING_EMAIL = "api/add_accounting_email"
    const val API_SAVE_CASE_VERIFICATION = "api/save_case_verification"
    const val API_START_CASE_VERIFICATION = "api/start_case_verification"
    const val API_UPLOAD_VERIFICATION = "api/upload_verification"
    const val API_DELETE_RESOURCE_VERIFICATION = "api/delete_resource_verification"
    const val API_GET_LIST_VERIFICATION_CASE = "api/get_list_verification_case"
    const val API_CREATE_PAYPAL_TRANS = "api/create_paypal_transaction"
    const val API_GET_PAYPAL_FEE = "api/get_paypal_fee"
    /**
     * The name reads RESENT, while the path reads "resend".
     */
    const val API_RESENT_EMAIL_VERIFY = "api/resend_email_verification"
    const val API_SAVE_SELECTION_PRODUCT_REGISTER = "api/save_selection_product_register"
    const val API_GET_POSTBOX_LOCATION_FEE = "api/get_postbox_location_fee"
    const val API_GET_REGISTRATION_STATUS = "api/get_registration_status"
    const val API_POSTBOX_SETTINGS = "api/postbox/load_postbox_setting"
    const val API_SAVE_POSTBOX_SETTINGS = "api/postbox/save_postbox_settings"
    const val API_MARK_SEND_INVOICE_ACCOUNTING = "api/mailbox/mark_send_invoice_accounting"

    /**
     * These are Int values, not paths. Code that checks a response status should compare against
     * these constants (0 and 9999) rather than repeating the literals.
     */
    const val STATUS_FAIL = 9999
    const val STATUS_SUCCESS = 0

    const val API_CATEGORIES_ENV = "api/envelope/get_envelope_category_list"
    const val API_SAVE_TERM_CONDITION_STATUS = "api/save_term_condition_status"
    const val API_CREATE_TERM_CONDITION_PDF = "api/create_term_condition_pdf"
    const val API_UPDATE_POSTBOX = "api/update_postbox"
    const val API_DELETE_POSTBOX = "api/delete_postbox"
    const val API_GET_LIST_LOCATION_BY_CUSTOMER = "api/get_list_location_by_customer"
    const val API_GET_LIST_POSTBOX_BY_CUSTOMER = "api/get_list_postbox_by_customer"
    const val API_GET_SHIPPING_SERVICE_BY_LOCATION = "api/get_shipping_services_by_location"
    const val API_GET_LIST_CONFIRMATION_PRODUCTS = "api/onboarding/get_list_confirmation_booking_product"
    const val API_SUBMIT_CONFIRMATION_PRODUCT = "api/onboarding/submit_order_product"
    /**
     * Unlike its neighbours, this path has no "onboarding/" segment.
     */
    const val API_DELETE_CONFIRMATION_PRODUCT = "api/delete_confirmation_product"
    const val API_ORDER_BOOKING_PRODUCT = "api/onboarding/order_booking_product"
    const val API_GET_LEGAL_ADDRESS_INFORMATION ="api/onboarding/get_locations_legal_address"
    const val API_GET_LIST_PRICING_BOOKING_PRODUCT ="api/onboarding/get_list_pricing_booking_product"

    const val API_TENDER_CHECK = "api/mailbox/tender_check"
    /**
     * These two paths use the "payment-service/" root, not "api/". The confirm route is nested
     * under the payments path.
     */
    const val API_ADD_PAYMENT = "payment-service/payments"
    const val API_CONFIRM_PAYMENT = "payment-service/payments/confirm"

        // MARK: -- API Document
    const val API_VIEW_CASE_DOCUMENT = "api/view_case_document"
    const val API_GENERATE_PDF_DOCUMENT_WITH_SIGN = "api/generate_pdf_document_with_sign"
}

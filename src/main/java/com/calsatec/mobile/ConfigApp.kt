package com.calsatec.mobile

import com.adyen.checkout.core.api.Environment
import com.paypal.android.sdk.payments.PayPalConfiguration

/**
 * Server and payment settings. Addresses and keys are not kept in the code: they come from system
 * properties and stay empty when those are unset.
 */
object ConfigApp {
    /**
     * Root of the backend; API paths are appended to it, so it must end with "/", e.g.
     * "https://localhost:8443/" (https: BaseBusiness.download takes a path with "https" as a whole URL).
     */
    var BASE_URL: String = System.getProperty("calsatec.base_url", "")

    // Sent with every request as the app-key and app-code headers.
    val APP_KEY: String = System.getProperty("calsatec.app_key", "")
    val APP_CODE: String = System.getProperty("calsatec.app_code", "")

    val ADYEN_ENVIRONMENT: Environment = Environment.TEST
    val ADYEN_CLIENT_KEY: String = System.getProperty("calsatec.adyen_client_key", "")
    val ADYEN_PUBLIC_KEY: String = System.getProperty("calsatec.adyen_public_key", "")

    // Without network the PayPal SDK simulates its answers.
    val PAYPAL_CONFIG_ENVIRONMENT: String = PayPalConfiguration.ENVIRONMENT_NO_NETWORK
    val PAYPAL_CONFIG_CLIENT_ID: String = System.getProperty("calsatec.paypal_client_id", "")

    // Auth0 domain (host[:port]) of the sign-in service; when unset, R.string.com_auth0_domain.
    var AUTH0_DOMAIN: String = System.getProperty("calsatec.auth0_domain", "")

    // Auth0 database connection (realm) for email/password sign-in, and the scopes asked for.
    const val connectionDBAuth0: String = "Username-Password-Authentication"
    const val auth0Scope: String = "openid profile email"
}

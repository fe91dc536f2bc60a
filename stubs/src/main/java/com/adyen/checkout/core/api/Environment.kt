// Stand-in for Adyen Checkout (com.adyen.checkout.core.api.Environment), shared by the 3.x and 4.x
// stand-ins, written from this app's callers (ConfigApp), with only the members they use.
package com.adyen.checkout.core.api

// The Adyen platform a component talks to.
enum class Environment {
    TEST,
    EUROPE,
    UNITED_STATES,
    AUSTRALIA
}

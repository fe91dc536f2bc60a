// Stand-in for Adyen Checkout 4.x (com.adyen.checkout), a card payment service, written from this
// app's callers (DepositCardPaymentActivity, models/AdyenData.kt), with only the members they call.
// It takes no payment and marks nothing as paid.
package com.adyen.checkout.redirect

import android.app.Application
import androidx.lifecycle.ViewModelStoreOwner

class RedirectComponentProvider {
    fun get(owner: ViewModelStoreOwner, application: Application, configuration: RedirectConfiguration): RedirectComponent =
        RedirectComponent(configuration)
}

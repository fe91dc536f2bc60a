// Stand-in for Adyen Checkout 4.x (com.adyen.checkout), a card payment service, written from this
// app's callers (DepositCardPaymentActivity, models/AdYenData.kt), with only the members they call.
// It takes no payment and marks nothing as paid.
package com.adyen.checkout.redirect

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.components.model.payments.response.RedirectAction
import org.json.JSONObject

// Handles a redirect action and turns the app's return from it into ActionComponentData. This
// stand-in opens no browser: handleAction only keeps the action's paymentData and logs the URL,
// and a result is published only when handleIntent gets the returning intent.
class RedirectComponent(val configuration: RedirectConfiguration) {
    private val result = MutableLiveData<ActionComponentData>()
    private var paymentData: String? = null

    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<ActionComponentData>) {
        result.observe(lifecycleOwner, observer)
    }

    fun handleAction(activity: Activity, action: Action) {
        paymentData = action.paymentData
        Log.w(TAG, "No browser is opened for the redirect to " + (action as? RedirectAction)?.url)
    }

    // The query parameters of the returning URI become the details, sent with the paymentData of
    // the action handled last.
    fun handleIntent(intent: Intent) {
        val uri = intent.data ?: return
        val details = JSONObject()
        for (name in uri.queryParameterNames) {
            details.put(name, uri.getQueryParameter(name))
        }
        result.value = ActionComponentData().apply {
            this.paymentData = this@RedirectComponent.paymentData
            this.details = details
        }
    }

    companion object {
        private const val TAG = "RedirectComponent"

        @JvmField
        val PROVIDER = RedirectComponentProvider()
    }
}

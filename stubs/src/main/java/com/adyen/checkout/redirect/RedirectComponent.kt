// Stand-in for Adyen Checkout 4.x (com.adyen.checkout), a card payment service, written from this
// app's callers (DepositCardPaymentActivity, models/AdyenData.kt), with only the members they call.
// It takes no payment and marks nothing as paid.
package com.adyen.checkout.redirect

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.components.model.payments.response.RedirectAction
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

// Handles a redirect action and turns the app's return from it into ActionComponentData. This
// stand-in opens no browser: handleAction keeps the action's paymentData and does the shopper's
// round trip in its plainest form, a GET of the action's url (the 3D Secure page), whose redirect
// back to the app's return URL reaches the activity as Android hands a singleTop activity on top a
// new intent (onNewIntent), which passes it on to handleIntent.
class RedirectComponent(val configuration: RedirectConfiguration) {
    private val result = MutableLiveData<ActionComponentData>()
    private var paymentData: String? = null

    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<ActionComponentData>) {
        result.observe(lifecycleOwner, observer)
    }

    fun handleAction(activity: Activity, action: Action) {
        paymentData = action.paymentData
        val url = (action as? RedirectAction)?.url ?: return
        Thread {
            val back = try {
                val page = URL(url).openConnection() as HttpURLConnection
                page.instanceFollowRedirects = false
                page.getHeaderField("Location").also { page.disconnect() }
            } catch (e: IOException) {
                null
            }
            if (back == null) {
                Log.w(TAG, "The redirect to $url did not send the shopper back")
            } else {
                activity.runOnUiThread { Instrumentation().callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(back))) }
            }
        }.start()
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

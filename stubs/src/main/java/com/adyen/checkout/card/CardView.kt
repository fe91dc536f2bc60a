// Stand-in for Adyen Checkout 3.x (com.adyen.checkout), a card payment service, written from this
// app's callers (SavePaymentMethodActivity), with only the members they call. It takes no payment
// and marks nothing as paid.
package com.adyen.checkout.card

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner

// The card form: plain fields for card number, expiry date, security code and (when the
// configuration requires it) the holder's name. Every change is handed to the attached component.
class CardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val cardNumber = field("Card number", InputType.TYPE_CLASS_NUMBER)
    private val expiryDate = field("Expiry date (MM/YY)", InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE)
    private val securityCode = field("Security code", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
    private val holderName = field("Cardholder name", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
    private var component: CardComponent? = null

    init {
        orientation = VERTICAL
        holderName.visibility = View.GONE
    }

    fun attach(component: CardComponent, lifecycleOwner: LifecycleOwner) {
        this.component = component
        holderName.visibility = if (component.configuration.isHolderNameRequire) View.VISIBLE else View.GONE
    }

    private fun field(hint: String, inputType: Int): EditText {
        val editText = EditText(context)
        editText.hint = hint
        editText.inputType = inputType
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                component?.inputDataChanged(
                    cardNumber.text.toString(),
                    expiryDate.text.toString(),
                    securityCode.text.toString(),
                    holderName.text.toString()
                )
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        return editText
    }
}

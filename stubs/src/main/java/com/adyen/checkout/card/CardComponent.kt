// Stand-in for Adyen Checkout 3.x (com.adyen.checkout), a card payment service, written from this
// app's callers (SavePaymentMethodActivity), with only the members they call. It takes no payment
// and marks nothing as paid.
package com.adyen.checkout.card

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.adyen.checkout.base.model.paymentmethods.PaymentMethod
import com.adyen.checkout.base.model.payments.request.CardPaymentMethod
import com.adyen.checkout.base.model.payments.request.PaymentComponentData
import java.util.Calendar

// Checks the card fields a CardView reports and publishes a CardComponentState on every change.
// No card data is encrypted or sent anywhere from here.
class CardComponent(val paymentMethod: PaymentMethod, val configuration: CardConfiguration) {
    private val state = MutableLiveData<CardComponentState>()

    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<CardComponentState>) {
        state.observe(lifecycleOwner, observer)
    }

    // Called by CardView on every change of its fields.
    internal fun inputDataChanged(cardNumber: String, expiryDate: String, securityCode: String, holderName: String) {
        val valid = isValidCardNumber(cardNumber) && isValidExpiryDate(expiryDate) &&
            isValidSecurityCode(securityCode) &&
            (!configuration.isHolderNameRequire || holderName.isNotBlank())

        val cardPaymentMethod = CardPaymentMethod().apply {
            type = paymentMethod.type
            if (configuration.isHolderNameRequire) {
                this.holderName = holderName.trim()
            }
            // No client-side encryption here: a complete form hands its values on as they are.
            if (valid) {
                val expiry = expiryDate.replace("/", "").trim()
                encryptedCardNumber = cardNumber.replace(" ", "")
                encryptedExpiryMonth = expiry.substring(0, 2)
                encryptedExpiryYear = "20" + expiry.substring(2)
                encryptedSecurityCode = securityCode
            }
        }
        val data = PaymentComponentData<CardPaymentMethod>().apply { this.paymentMethod = cardPaymentMethod }
        state.value = CardComponentState(data, valid)
    }

    // 12 to 19 digits (spaces allowed) that pass the Luhn check.
    private fun isValidCardNumber(cardNumber: String): Boolean {
        val digits = cardNumber.replace(" ", "")
        if (digits.length !in 12..19 || !digits.all { it.isDigit() }) return false
        var sum = 0
        for ((i, c) in digits.reversed().withIndex()) {
            var d = c - '0'
            if (i % 2 == 1) {
                d *= 2
                if (d > 9) d -= 9
            }
            sum += d
        }
        return sum % 10 == 0
    }

    // MM/YY (or MMYY) for this month or later.
    private fun isValidExpiryDate(expiryDate: String): Boolean {
        val digits = expiryDate.replace("/", "").trim()
        if (digits.length != 4 || !digits.all { it.isDigit() }) return false
        val month = digits.substring(0, 2).toInt()
        val year = 2000 + digits.substring(2).toInt()
        if (month !in 1..12) return false
        val now = Calendar.getInstance()
        val thisYear = now.get(Calendar.YEAR)
        return year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1)
    }

    // 3 or 4 digits.
    private fun isValidSecurityCode(securityCode: String): Boolean =
        securityCode.length in 3..4 && securityCode.all { it.isDigit() }

    companion object {
        @JvmField
        val PROVIDER = CardComponentProvider()
    }
}

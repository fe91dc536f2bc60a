// Stand-in for Adyen Checkout 3.x (com.adyen.checkout), a card payment service, written from this
// app's callers (SavePaymentMethodActivity), with only the members they call. It takes no payment
// and marks nothing as paid.
package com.adyen.checkout.card

import com.adyen.checkout.base.model.payments.request.CardPaymentMethod
import com.adyen.checkout.base.model.payments.request.PaymentComponentData

// The card form's state after an input change: its data, and whether every field is complete.
class CardComponentState(val data: PaymentComponentData<CardPaymentMethod>, val isValid: Boolean)

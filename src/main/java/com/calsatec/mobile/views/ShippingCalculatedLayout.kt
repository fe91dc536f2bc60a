/*
 * Shows a worked-out shipping cost breakdown. onFinishInflate binds the child views and fills in
 * the label texts, and setInfo then writes each amount followed by the currency code. setInfo has
 * to run after inflation has finished, because the binding it uses is only assigned there.
 */
package com.calsatec.mobile.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutShippingCalculatorInfoBinding
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.utils.LanguageUtil

class ShippingCalculatedLayout(context: Context, attrs: AttributeSet) :
    LinearLayoutCompat(context, attrs) {

    /**
     * Assigned in onFinishInflate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: LayoutShippingCalculatorInfoBinding

    @SuppressLint("SetTextI18n")
    override fun onFinishInflate() {
        super.onFinishInflate()

        viewBinding = LayoutShippingCalculatorInfoBinding.bind(this)

        viewBinding.titlePostalChargeText.setTextKey(R.string.postal_charge)
        viewBinding.titleCustomsHandlingText.setTextKey(R.string.customs_handling)
        viewBinding.titleHandlingChargeText.setTextKey(R.string.handling_charges)
        // This title is built by joining strings rather than with setTextKey, so the "(%)" suffix
        // is added to the resolved text; this is why SetTextI18n is suppressed on the method.
        viewBinding.titleVATText.text = LanguageUtil.getString(R.string.vat) + "(%)"
        viewBinding.titleTotalChargeText.setTextKey(R.string.total_charge)
        viewBinding.noteText.setTextKey(R.string.shipping_calculator_note)
    }

    @SuppressLint("SetTextI18n")
    fun setInfo(calculatedInfo: ShippingDetails) {

        // Each value is formatted as the amount, a space and the currency code. For example,
        // postal_charge 12.5 with currency_short "EUR" shows "12.5 EUR". The VAT row shows
        // total_vat in the currency, even though its title carries "(%)".
        viewBinding.postalChargeText.text = "${calculatedInfo.postal_charge} ${calculatedInfo.currency_short}"
        viewBinding.customsHandlingText.text = "${calculatedInfo.customs_handling} ${calculatedInfo.currency_short}"
        viewBinding.handlingChargeText.text = "${calculatedInfo.handling_charges} ${calculatedInfo.currency_short}"
        viewBinding.vatText.text = "${calculatedInfo.total_vat} ${calculatedInfo.currency_short}"
        viewBinding.totalChargeText.text = "${calculatedInfo.total_charge} ${calculatedInfo.currency_short}"
    }
}

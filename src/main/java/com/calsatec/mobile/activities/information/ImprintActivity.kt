/*
 * Shows the imprint message and opens payment screens from its buttons: the PayPal button starts
 * PayPalActivity with a payment-type extra, and the MasterCard and Visa buttons both start
 * DepositCardPaymentActivity with no extras.
 */
package com.calsatec.mobile.activities.information

import android.content.Intent
import android.view.View
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.activities.payment.DepositCardPaymentActivity
import com.calsatec.mobile.activities.payment.PayPalActivity
import com.calsatec.mobile.databinding.ActivityImprintBinding
import com.calsatec.mobile.extensions.setTextKey

class ImprintActivity : BaseActivity<ActivityImprintBinding>(ActivityImprintBinding::inflate) {

    override var titleKey: Int = R.string.imprint

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.paypalButton -> {
                val intent = Intent(this, PayPalActivity::class.java)
                // The key is a literal string rather than one of the app's shared constants, so
                // PayPalActivity has to read this exact key to get the value 1.
                intent.putExtra("io.clevver.phone.extras.EXTRA_PAYPAL_PAYMENT_TYPE", 1)
                startActivity(intent)
            }
            R.id.masterCardButton, R.id.visaButton -> {
                startActivity(Intent(this, DepositCardPaymentActivity::class.java))
            }
        }
    }

    override fun initViews() {
        super.initViews()

        viewBinding.textMessage.setTextKey(R.string.msg_imprint)
    }
}

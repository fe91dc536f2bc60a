/*
 * Handles the response to saving an email connection. Success sets RESULT_OK and reloads. A
 * failure with code 1033 also sets RESULT_OK, but it sets invoice_interface_flag and the
 * send-email button to state 2 in place instead of reloading. Other failures change nothing.
 */
package com.calsatec.mobile.activities

import android.app.Activity
import androidx.appcompat.widget.AppCompatTextView

import com.calsatec.mobile.business.response.BaseResponse

class SaveEmailConnectionCallback(
    private val activity: EnvelopeDetailsActivity
): (Boolean, BaseResponse?) -> Unit {
    override fun invoke(isSuccess: Boolean, response: BaseResponse?) {
        if (isSuccess) {
            activity.setResult(Activity.RESULT_OK)
            activity.reloadData()
        } else {
            if (response!!.code == 1033) {
                activity.setResult(Activity.RESULT_OK)
                val envelope = activity.envelope
                envelope.invoice_interface_flag = 2

                val buttonSendEmail: AppCompatTextView = activity.viewBinding.buttonLayout.buttonSendEmail
                activity.showColorForButton(
                    buttonSendEmail,
                    2,
                    true
                )
            }
        }
    }
}

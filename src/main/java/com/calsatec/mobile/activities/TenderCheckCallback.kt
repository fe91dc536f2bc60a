/*
 * Handles the tender-check response for EnvelopeDetailsActivity. Success sets RESULT_OK and
 * reloads the data. Failure code 1033 also sets RESULT_OK and updates the envelope and button in
 * place. Every other failure leaves the screen and the result untouched.
 */
package com.calsatec.mobile.activities

import android.app.Activity
import androidx.appcompat.widget.AppCompatTextView

import com.calsatec.mobile.business.response.BaseResponse

class TenderCheckCallback(
    private val activity: EnvelopeDetailsActivity
): (Boolean,BaseResponse?) -> Unit {
    override fun invoke(isSuccess: Boolean, response: BaseResponse?) {
        if (isSuccess) {
            activity.setResult(Activity.RESULT_OK)
            activity.reloadData()
        } else {
            if (response!!.code == 1033) {
                // RESULT_OK is set here as well, so this failure code reaches the caller the same
                // way a success does.
                activity.setResult(Activity.RESULT_OK)
                val envelope = activity.envelope
                // For 1033 the flag and tender-check button are set to state 2 locally, without a
                // reload.
                envelope.tender_check_flag = 2

                val buttonTenderCheck: AppCompatTextView =
                    activity.viewBinding.buttonLayout.buttonTenderCheck
                activity.showColorForButton(
                    buttonTenderCheck,
                    2,
                    true
                )
            }
        }
    }
}

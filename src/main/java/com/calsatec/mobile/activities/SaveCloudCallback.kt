/*
 * On a successful cloud save, sets RESULT_OK and calls reloadData. A failure is ignored, leaving
 * the result and the screen unchanged.
 */
package com.calsatec.mobile.activities

import android.app.Activity

import com.calsatec.mobile.business.response.BaseResponse

class SaveCloudCallback(
    private val activity: EnvelopeDetailsActivity
): (Boolean, BaseResponse?) -> Unit {
    override fun invoke(isSuccess: Boolean, response: BaseResponse?) {
        if (isSuccess) {
            activity.setResult(Activity.RESULT_OK)
            activity.reloadData()
        }
    }
}

/*
 * Reloads the activity's data after a successful category selection. It sets no activity result
 * and ignores failures.
 */
package com.calsatec.mobile.activities

import com.calsatec.mobile.business.response.BaseResponse

class SelectCategoryCallback(private val activity: EnvelopeDetailsActivity) : (Boolean, BaseResponse?) -> Unit {
    override fun invoke(isSuccess: Boolean, response: BaseResponse?) {
        if (isSuccess) {
            activity.reloadData()
        }
    }
}

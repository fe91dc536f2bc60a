/*
 * Whatever the dialog answer, sets RESULT_OK on the activity and then finishes it.
 */
package com.calsatec.mobile.activities

import android.app.Activity

class TrashItemCallback(
    private val activity: EnvelopeDetailsActivity
): (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

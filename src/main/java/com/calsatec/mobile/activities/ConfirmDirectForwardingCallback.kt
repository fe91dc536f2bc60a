/*
 * Maps a dialog button choice to an action on EnvelopeDetailsActivity: confirm shipment, calculate
 * shipment or change address. Any other option value does nothing.
 */
package com.calsatec.mobile.activities

import com.calsatec.mobile.utils.CMDialogUtil

class ConfirmDirectForwardingCallback(
    private val activity: EnvelopeDetailsActivity
): (Int) -> Unit {
    override fun invoke(option: Int) {
        when (option) {
            CMDialogUtil.CONFIRM_SHIPMENT_BUTTON -> activity.callAPIRequestDirectForwarding()
            CMDialogUtil.CALCULATE_SHIPMENT_BUTTON -> activity.gotoChangeShippingService()
            CMDialogUtil.CHANGE_ADDRESS_BUTTON -> activity.gotoChangShippingAddress(1)
        }
    }
}

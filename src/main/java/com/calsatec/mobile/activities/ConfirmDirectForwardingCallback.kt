package com.calsatec.mobile.activities

class ConfirmDirectForwardingCallback(
    private val activity: EnvelopeDetailsActivity
): (Int) -> Unit {
    override fun invoke(option: Int) {
        // Options outside 0 to 2 fall through the when and do nothing.
        when (option) {
            0 -> activity.callAPIRequestDirectForwarding()
            1 -> activity.gotoChangeShippingService()
            2 -> activity.gotoChangShippingAddress(1)
        }
    }
}

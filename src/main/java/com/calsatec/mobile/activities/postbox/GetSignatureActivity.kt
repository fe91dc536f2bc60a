/*
 * Collects a drawn signature and sends it through PostboxBusiness.saveTerm as a Base64 string,
 * together with a confirm flag of 1 and the term type read from the launching intent. setupScreen
 * must run first so that acceptTermType holds that extra. Confirm checks the pad, builds the
 * request, and closes the screen with RESULT_OK only when the save succeeds.
 */
package com.calsatec.mobile.activities.postbox

import android.app.Activity
import android.view.View

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.BaseActivity
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.SaveTermStatusRequest
import com.calsatec.mobile.databinding.ActivityGetSignatureBinding
import com.calsatec.mobile.databinding.ActivityGetSignatureBinding.inflate
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.UIUtils

class GetSignatureActivity : BaseActivity<ActivityGetSignatureBinding>({ inflate(it) }) {

    override fun screenTitleKey() = titleKey

    override fun setupScreen() {
        super.setupScreen()

        with(intent.extras) {
            // Stays null when the intent has no extras or lacks this key, and the request is then
            // sent with a null type.
            acceptTermType = this?.getString("com.calsatec.mobile.extras.EXTRA_TERM_ITEM")
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.buttonConfirm -> {
                // An empty pad stops here with a prompt, so no request is sent without a
                // signature.
                if (viewBinding.signaturePad.isEmpty) {
                    CMDialogUtil.showSimpleDialog(this, R.string.msg_ask_sign_off)
                    return
                }

                acceptTerm(acceptTermType)
            }

            R.id.buttonClear -> viewBinding.signaturePad.clear()
        }
    }

    private fun acceptTerm(type: String?) {
        val termStatusRequest = SaveTermStatusRequest()
        termStatusRequest.confirm_flag = 1
        termStatusRequest.type = type

        // Save sign
        val bitmap = viewBinding.signaturePad.getTransparentSignatureBitmap(true)
        val base64 = UIUtils.encodeToBase64(bitmap)
        termStatusRequest.signature = base64

        PostboxBusiness.saveTerm(this, termStatusRequest) { isOkay, _ ->
            if (isOkay) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override var titleKey = R.string.get_signature
    private var acceptTermType: String? = null

}

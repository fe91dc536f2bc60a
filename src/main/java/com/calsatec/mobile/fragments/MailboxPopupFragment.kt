/*
 * Shows one of two overlays on the mailbox screen, chosen from an account status. initView hides
 * both the setup panel and the manual-deactivation panel, and the activity later calls showPopup
 * to reveal one of them. showPopup dereferences views found in onCreateView with !!, so it must
 * run after the view exists. The recheck button reaches back to the activity through
 * mailboxActivity.
 */
package com.calsatec.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.calsatec.mobile.R
import com.calsatec.mobile.activities.mailbox.MailboxActivity
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.AccountStatus
import com.calsatec.mobile.models.CMOpenBalance
import com.calsatec.mobile.views.SetupProcessView

class MailboxPopupFragment : Fragment() {

    /**
     * Null until onCreateView has run.
     */
    private var setupView: SetupProcessView? = null
    private var manualDeactivatedView: RelativeLayout? = null

    var numberText: TextView? = null
    /**
     * Set only when showPopup takes the manual-deactivation branch. Until then the recheck button
     * just hides its panel.
     */
    var mailboxActivity: MailboxActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mailbox_popup, container, false).apply {
            initView(this)
        }
    }

    private fun initView(rootView: View) {
        this.setupView = rootView.findViewById(R.id.setupLayout)
        manualDeactivatedView = rootView.findViewById(R.id.manuDeactivatedLayout)
        val infoText1 = manualDeactivatedView!!.findViewById<TextView>(R.id.messageText1)
        val infoText2 = manualDeactivatedView!!.findViewById<TextView>(R.id.messageText2)
        infoText1.setTextKey(R.string.msg_manual_deactivated)
        infoText2.setTextKey(R.string.your_acct_number)
        // Both panels stay hidden until showPopup decides which one applies.
        setupView!!.visibility = View.GONE
        manualDeactivatedView!!.visibility = View.GONE

        val buttonRecheckDeactivated = rootView.findViewById<TextView>(R.id.buttonRecheckDeactivated)
        numberText = rootView.findViewById(R.id.numberText)

        // Asks the activity to reload and hides the panel. If the reload reports the same status,
        // showPopup has to show the panel again.
        buttonRecheckDeactivated.setOnClickListener {
            mailboxActivity?.reloadData()
            manualDeactivatedView!!.visibility = View.GONE
        }
    }

    /**
     * With activated_flag 0 and customer_status "manu-deactivated", the deactivation panel shows
     * customer_code. With activated_flag 0 and any other status, the empty-list message and the
     * setup view appear. An activated account hides that message and shows the setup view only
     * while accept_terms_condition_flag is 0. The setup branches need a non-null balance.
     */
    fun showPopup(context: MailboxActivity, status: AccountStatus, balance: CMOpenBalance?, listener: (Int) -> Unit) {
        // Looked up in the activity's layout, not in this fragment's view.
        val textNoItemView = context.findViewById<TextView>(R.id.textNoItem)
        if (status.activated_flag == 0) {
            if (status.customer_status == "manu-deactivated") {
                mailboxActivity = context
                manualDeactivatedView!!.visibility = View.VISIBLE
                // A clickable view consumes touches, so taps do not fall through to the list
                // beneath the panel.
                manualDeactivatedView!!.isClickable = true
                numberText?.text = status.customer_code
            } else {
                textNoItemView.setHidden(false)
                textNoItemView.setTextKey(R.string.msg_acct_not_activated)
                setupView!!.showStatus(context, status, balance!!, listener)
            }
        } else {
            textNoItemView.setHidden(true)
            if (status.accept_terms_condition_flag == 0) {
                setupView!!.showStatus(context, status, balance!!, listener)
            }
        }
    }
}

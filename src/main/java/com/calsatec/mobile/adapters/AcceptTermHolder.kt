/*
 * Binds one acceptance-term row in the sectioned list on the confirmation screen. Assigning term
 * redraws the tick icon and label and copies the privacy and terms flags into the activity. For
 * some types it also shows a second button that opens the full text. Tapping the row flips
 * confirmed_flag, then either opens the template screen or calls acceptTerm. acceptTerm keeps
 * privacy and terms choices only on the activity and refreshes the list, while other types are
 * sent through PostboxBusiness.saveTerm and trigger a reload on success.
 */
package com.calsatec.mobile.adapters

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.authentication.ConfirmationProductsActivity
import com.calsatec.mobile.activities.information.TermAndConditionActivity
import com.calsatec.mobile.business.PostboxBusiness
import com.calsatec.mobile.business.request.SaveTermStatusRequest
import com.calsatec.mobile.business.response.BaseResponse
import com.calsatec.mobile.constant.AcceptTermType
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setImage
import com.calsatec.mobile.models.AcceptTerm

internal class AcceptTermHolder(
        val activity: ConfirmationProductsActivity,
        mView: View) : SectionedViewHolder(mView) {
    private val buttonAcceptTerm = mView.findViewById<TextView>(R.id.buttonAcceptTerm)
    private val buttonViewTerm = mView.findViewById<TextView>(R.id.buttonViewTerm)
    /**
     * Captured once, from the layout params as inflated, so non-contract rows can restore it after
     * a contract row changed the margin on a reused holder.
     */
    private val defaultTopMargin = (buttonAcceptTerm.layoutParams as ViewGroup.MarginLayoutParams).topMargin

    var term: AcceptTerm? = null
        @SuppressLint("SetTextI18n")
        set(term) {
            field = term
            // Hidden first on every bind, because holders are reused; only the TermAndCondition
            // and ViewPrivacy branches show it again.
            buttonViewTerm.setHidden(true)
            // Only confirmed_flag exactly 1 counts as accepted; null or any other value shows the
            // empty circle.
            var isAccept = term != null && term.confirmed_flag == 1
            buttonAcceptTerm.setImage(if (isAccept) R.drawable.ic_baseline_circle_checked else R.drawable.ic_baseline_circle)
            if (this.term!!.type == "privacy_flag") {
                activity.acceptDataPrivacy = isAccept
            }
            else if (this.term!!.type == "term_condition_flag") {
                activity.acceptTerm = isAccept
            }
            // The setter needs a non-null term with non-null confirmed_text and type.
            var accept_term_text = term!!.confirmed_text!!
            when (AcceptTermType.invoke(term.type!!)) {
                AcceptTermType.TermAndCondition -> {
                    accept_term_text = accept_term_text.replace(" terms and conditions","")
                    buttonViewTerm.setHidden(false)
                    buttonViewTerm.text = "terms and conditions"
                    buttonViewTerm.setOnClickListener {
                        val intent = Intent(activity, TermAndConditionActivity::class.java)
                        // Opens the full text with ViewTerm as the mode and no request code.
                        intent.putExtra("com.calsatec.mobile.extras.ACCEPT_TERM", AcceptTermType.ViewTerm)
                        activity.startActivity(intent)
                    }
                }
                AcceptTermType.ViewPrivacy -> {
                    accept_term_text = accept_term_text.replace(" data privacy policy","")
                    buttonViewTerm.setHidden(false)
                    buttonViewTerm.text = "data privacy policy"
                    buttonViewTerm.setOnClickListener {
                        val intent = Intent(activity, TermAndConditionActivity::class.java)
                        intent.putExtra("com.calsatec.mobile.extras.ACCEPT_TERM", AcceptTermType.ViewPrivacy)
                        activity.startActivity(intent)
                    }
                }
                else -> {

                }
            }
            buttonAcceptTerm.text = accept_term_text

            // Contract rows get a 16dp top margin; every other type is put back to
            // defaultTopMargin.
            if (term.type == AcceptTermType.Contract.value){
                val lp = buttonAcceptTerm.layoutParams as ViewGroup.MarginLayoutParams
                lp.setMargins(0,activity.resources.getDimensionPixelSize(R.dimen.spacing_16dp),0,0)
            } else {
                val lp = buttonAcceptTerm.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = defaultTopMargin
                buttonAcceptTerm.layoutParams = lp
            }
        }

    init {
        buttonAcceptTerm.setOnClickListener{
            // Toggles between 0 and 1; any value other than 1, null included, becomes 1. The icon
            // changes at once, before anything is saved.
            term!!.confirmed_flag = if (term!!.confirmed_flag == 1) 0 else 1
            val isAccept = term?.confirmed_flag == 1
            buttonAcceptTerm.setImage(if (isAccept) R.drawable.ic_baseline_circle_checked else R.drawable.ic_baseline_circle)

            // Ticking a term that has a contract template opens the template screen, passing REQUEST_ACCEPT_TERM,
            // instead of saving. Unticking, or a term without a template, saves straight away.
            if (term?.contract_template != null && isAccept){
                val intent = Intent(activity, TermAndConditionActivity::class.java)
                intent.putExtra("com.calsatec.mobile.extras.ACCEPT_TERM", AcceptTermType.TermAndCondition)
                intent.putExtra("com.calsatec.mobile.extras.EXTRA_TERM_ITEM", term)
                activity.startActivity(intent, ConfirmationProductsActivity.REQUEST_ACCEPT_TERM)
            }else{
                // confirmed_flag was just set on the line above, so it is non-null here.
                acceptTerm(term!!.type!!, term!!.confirmed_flag!!)
            }
        }
    }

    private fun acceptTerm(type: String, status: Int){
        // Privacy and terms flags are only kept locally until the order is placed
        if (type == "privacy_flag" ||
            type == "term_condition_flag"){
            if (type == "privacy_flag") {
                activity.acceptDataPrivacy = status == 1
            }
            else if (type == "term_condition_flag") {
                activity.acceptTerm = status == 1
            }
            // Rebinding every row runs the term setter again with the new flag.
            activity.viewBinding.recyclerView.getAdapter()!!.notifyDataSetChanged()
            return
        }
        // On failure the callback does nothing, so the flag and icon stay as tapped.
        PostboxBusiness.saveTerm(activity, SaveTermStatusRequest(type, status)) { success , response: BaseResponse? ->
            if (success){
                // The flag is set before reloadData is called.
                activity.isReloadAcceptTerm = true
                activity.reloadData()
            }
        }
    }
}

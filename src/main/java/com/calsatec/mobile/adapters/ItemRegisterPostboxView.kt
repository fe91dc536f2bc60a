/*
 * Custom RelativeLayout row that shows one postbox fee entry: its title, an optional payout-day
 * message, the monthly fee, the paid total, and the setup and additional fees when they apply. The
 * binding is attached to this view's own children when inflation finishes, so setData works only
 * after onFinishInflate has run. Each setData call sets the visibility of every optional line in
 * both branches, so a reused row keeps no stale visibility from an earlier item.
 */
package com.calsatec.mobile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.databinding.ItemRegisterPostboxBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.extensions.setTextKey
import com.calsatec.mobile.models.PostboxFee
import com.calsatec.mobile.utils.CMCommonUtils
import com.calsatec.mobile.utils.LanguageUtil

class ItemRegisterPostboxView : RelativeLayout
{
    // Bound to children already in this view rather than inflated anew; reading it before
    // onFinishInflate throws UninitializedPropertyAccessException.
    private lateinit var viewBinding: ItemRegisterPostboxBinding
    var position: Int = 0
    // Only the XML-inflation constructor exists, so instances come from layout inflation, which is
    // what later calls onFinishInflate.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate()
    {
        super.onFinishInflate()
        viewBinding = ItemRegisterPostboxBinding.bind(this)
        // Elevation is set in pixels, not dp, so its visual depth changes with screen density.
        viewBinding.contentLayout.elevation = 2f
    }

    @SuppressLint("SetTextI18n")
    fun setData(item: PostboxFee, showDiscount: Boolean)
    {
        viewBinding.textHeader.text = item.title
        viewBinding.textDiscount.text = item.day_of_payout_message
        // The payout message is always assigned, but it stays visible only when the caller passes
        // showDiscount as true.
        viewBinding.textDiscount.setHidden(!showDiscount)
        // Handle Postbox Fee (monthly)
        viewBinding.textPostboxFee.text =
            CMCommonUtils.formatCurrency(
                item.postbox_fee,
                currencySign = Constants.DEFAULT_CURRENCY_SIGN
            ) + "/"

        // textPostboxFee ends with a slash and this label follows it, so the two views read as the
        // fee per month.
        viewBinding.textPeriod.setTextKey(com.calsatec.mobile.R.string.month)

        val strTotal = "${LanguageUtil.getString(com.calsatec.mobile.R.string.total)}: ${
            CMCommonUtils.formatCurrency(item.paid_postbox_fee, currencySign = Constants.DEFAULT_CURRENCY_SIGN)
        }"
        viewBinding.textTotal.text = strTotal

        // Handle Setup Fee
        val isShowSetUpFee = (item.location_setup_fee_flag == 1) && (item.setup_fee > 0)
        // Both conditions must hold: a flag of 1 with a fee of 0, or a fee of 5 with a flag of 0,
        // keeps the setup line hidden.
        if (isShowSetUpFee)
        {
            viewBinding.textSetupFee.setHidden(false)
            viewBinding.textSetupFee.text =
                "${LanguageUtil.getString(com.calsatec.mobile.R.string.setup_fee_authorities)}: ${
                    CMCommonUtils.formatCurrency(
                        item.setup_fee,
                        currencySign = Constants.DEFAULT_CURRENCY_SIGN
                    )
                }"
        } else
        {
            viewBinding.textSetupFee.setHidden(true)
        }

        // Show additional fee
        if (item.additional_service_fee > 0)
        {
            viewBinding.textAdditionalFee.setHidden(false)
            viewBinding.textAdditionalFee.text =
                "${LanguageUtil.getString(com.calsatec.mobile.R.string.additional_service_fee)}: ${
                    CMCommonUtils.formatCurrency(
                        item.additional_service_fee,
                        currencySign = Constants.DEFAULT_CURRENCY_SIGN
                    )
                }"
        } else
        {
            // Zero or negative additional fees hide the line; any positive amount shows it with
            // its label.
            viewBinding.textAdditionalFee.setHidden(true)
        }
    }
}

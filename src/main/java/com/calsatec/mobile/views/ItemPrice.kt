/*
 * Shows a pricing block of four plan rows whose child views are bound from the inflated layout in
 * onFinishInflate and whose contents are filled in later by setData. Both steps read
 * CMUserUtils.accountStatus to pick a layout. Enterprise accounts see only the enterprise row.
 * Other accounts see the lite, standard and professional rows, and setData hides the enterprise
 * row for them. setData must run only after inflation has finished, because it uses viewBinding.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.ItemPostboxPricingInformationBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.models.PriceInfo
import com.calsatec.mobile.utils.CMUserUtils
import com.calsatec.mobile.utils.LanguageUtil

import java.util.Locale

class ItemPrice  @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {
/**
 * Assigned only in onFinishInflate, so reading it before the view is inflated throws
 * UninitializedPropertyAccessException.
 */
private lateinit var viewBinding: ItemPostboxPricingInformationBinding
    override fun onFinishInflate() {
        super.onFinishInflate()
        viewBinding = ItemPostboxPricingInformationBinding.bind(this)
        // Upper-casing with Locale.ROOT keeps the titles the same whatever the device locale's
        // case rules are, such as Turkish dotted and dotless i.
        viewBinding.liteTypeView.title = LanguageUtil.getString(R.string.as_you_go).toUpperCase(Locale.ROOT)
        viewBinding.standardTypeView.title = LanguageUtil.getString(R.string.private_type).toUpperCase(Locale.ROOT)
        viewBinding.professionalTypeView.title = LanguageUtil.getString(R.string.business_type).toUpperCase(Locale.ROOT)
        viewBinding.enterpriseTypeView.title = LanguageUtil.getString(R.string.enterprise_type).toUpperCase(Locale.ROOT)

        val status = CMUserUtils.accountStatus
        // A null status hides nothing here, so all four rows stay visible until setData runs.
        if (status != null && status.isEnterpriseUser) {
            viewBinding.textHeader.setHidden(true)
            viewBinding.liteTypeView.setHidden(true)
            viewBinding.standardTypeView.setHidden(true)
            viewBinding.professionalTypeView.setHidden(true)
            viewBinding.enterpriseTypeView.isHiddenLine = false
        }
    }

    fun setData(freeType: PriceInfo, privateType: PriceInfo, businessType: PriceInfo, enterpriseType: PriceInfo) {
        val status = CMUserUtils.accountStatus
        // A null status also takes this branch, so it only overwrites the enterprise row's title
        // and content; the other rows keep the uppercase titles set during inflation and get no
        // content.
        if (status == null || status.isEnterpriseUser) {
            viewBinding.enterpriseTypeView.title = enterpriseType.text
            viewBinding.enterpriseTypeView.content = enterpriseType.item_value
        } else {
            // In this branch only freeType supplies a text, used as the header; the three row
            // titles stay as set in onFinishInflate.
            viewBinding.textHeader.text = freeType.text
            viewBinding.liteTypeView.content = freeType.item_value
            viewBinding.standardTypeView.content = privateType.item_value
            viewBinding.professionalTypeView.content = businessType.item_value
            // The professional row is the last visible row once the enterprise row below it is
            // hidden.
            viewBinding.professionalTypeView.isHiddenLine = true
            viewBinding.enterpriseTypeView.setHidden(true)
        }
    }

}

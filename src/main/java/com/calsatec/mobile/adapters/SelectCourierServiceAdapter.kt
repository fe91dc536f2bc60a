/*
 * Lists ShippingDetails in a RecyclerView for a SelectCourierServiceActivity and returns the
 * chosen one. Assigning data refreshes the list. Each holder binds price, name and logo in setData
 * and keeps the bound details. Its confirm button, shown only for available services, puts those
 * details and the activity's selectedAddress into a result Intent, sets RESULT_OK and finishes the
 * activity.
 */
package com.calsatec.mobile.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.ConfigApp
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.information.SelectCourierServiceActivity
import com.calsatec.mobile.constant.Constants
import com.calsatec.mobile.databinding.ItemShippingRateBinding
import com.calsatec.mobile.extensions.setHidden
import com.calsatec.mobile.models.ShippingDetails
import com.calsatec.mobile.utils.LanguageUtil
import com.squareup.picasso.Picasso

class SelectCourierServiceAdapter(private val activity: SelectCourierServiceActivity) :
    RecyclerView.Adapter<SelectCourierServiceAdapter.CourierServiceHolderView>() {
    var data: Array<ShippingDetails>? = null
        set(value) {
            // Null assignments are ignored, so once data is set it cannot be cleared by assigning
            // null.
            if (value != null) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: CourierServiceHolderView, position: Int) {
        // The !! holds because getItemCount is 0 while data is null, so no position is bound in
        // that state.
        holder.setData(data!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourierServiceHolderView {
        val inflater = LayoutInflater.from(parent.context)
        return CourierServiceHolderView(activity,ItemShippingRateBinding.inflate(inflater, parent, false))
    }

    inner class CourierServiceHolderView(val activity : SelectCourierServiceActivity,private val mView: ItemShippingRateBinding) :
        RecyclerView.ViewHolder(mView.root) {
        /**
         * The click listener reads this lateinit field, which works because a holder is bound
         * before its button can be clicked.
         */
        private lateinit var shippingDetails : ShippingDetails
        init {
            mView.buttonConfirm.setOnClickListener {
                Intent().let {
                    it.putExtra("com.calsatec.mobile.extras.EXTRA_SERVICE_DETAIL", shippingDetails)
                    it.putExtra("com.calsatec.mobile.extras.EXTRA_USER_ADDRESS", this.activity.selectedAddress)
                    activity.setResult(Activity.RESULT_OK, it)
                    activity.finish()
                }
            }
        }

        fun setData(shippingDetails: ShippingDetails){
            this.shippingDetails = shippingDetails
            var priceText : String
            // This is true only for the exact string "1". Null, blank or any other value hides the
            // confirm button.
            val hasSelected = shippingDetails.service_available_flag?.takeIf { it.isNotBlank() && it == "1" } != null
            mView.buttonConfirm.setHidden(!hasSelected)
            val estimate = LanguageUtil.getString(R.string.estimate)
            // A non-blank raw_total_charge other than "0" is shown as it is, with the currency.
            // Otherwise the estimate label and estimated_total_charge are used: raw "0" with an
            // estimate of 12.5 gives "<estimate> 12.5 <currency>".
            priceText = shippingDetails.raw_total_charge?.takeIf { it.isNotBlank() && it != "0" }?.let {
                "$it ${Constants.DEFAULT_CURRENCY_SHORT}"
            }?: "$estimate ${shippingDetails.estimated_total_charge} ${Constants.DEFAULT_CURRENCY_SHORT}"
            mView.priceText.text = priceText
            mView.serviceName.text = shippingDetails.name
            // Cancelling any pending load and clearing the image before binding stops a recycled
            // holder from showing, or later receiving, the previous row's logo.
            Picasso.get().cancelRequest(mView.logoService)
            mView.logoService.setImageResource(0)
            shippingDetails.logo_url?.let { logoUrl ->
                val url = if(!logoUrl.contains("http")) {
                    "${ConfigApp.BASE_URL}$logoUrl"
                } else {
                    logoUrl
                }
                Picasso.get().load(url).into(mView.logoService)
            }
        }
    }
}

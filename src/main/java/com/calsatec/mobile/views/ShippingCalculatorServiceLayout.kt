/*
 * Runs the service section of the shipping calculator. Once inflated, it binds its views, sets
 * hints and placeholders, and wires listeners that copy each field's text into the owning
 * ShippingCalculatorActivity. It also opens pickers for service, shipping type and currency. The
 * activity, services and currencies are assigned from outside. Most handlers dereference activity
 * with !!, so it must be assigned before the user interacts. The activity setter writes to the
 * binding, so it can only run after onFinishInflate. Parcel counts above one are handed to
 * InputParcelsInfoActivity, and setParcel writes the returned values back into the fields.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.calsatec.mobile.R
import com.calsatec.mobile.activities.information.InputParcelsInfoActivity
import com.calsatec.mobile.activities.information.ShippingCalculatorActivity
import com.calsatec.mobile.databinding.LayoutShippingCalculatorServiceBinding
import com.calsatec.mobile.models.CMCurrency
import com.calsatec.mobile.models.CMLocation
import com.calsatec.mobile.models.CMParcel
import com.calsatec.mobile.models.ShippingService
import com.calsatec.mobile.utils.CMDialogUtil
import com.calsatec.mobile.utils.LanguageUtil
import java.util.Locale

/**
 * Takes both context and attrs, so it is built by layout inflation, which then calls
 * onFinishInflate.
 */
class ShippingCalculatorServiceLayout(context: Context, attrs: AttributeSet) : LinearLayoutCompat(context, attrs) {
    private lateinit var viewBinding: LayoutShippingCalculatorServiceBinding
    var activity: ShippingCalculatorActivity? = null
        set (value) {
            field = value
            // The activity's shipping type is 1-based
            viewBinding.shippingTypeButton.text = shippingTypes[field!!.selectedShippingType - 1]
        }
    /**
     * Index i in this array is shipping type i + 1 on the activity: picking index 0 stores 1
     * (direct shipping) and index 1 stores 2 (collect shipping).
     */
    private val shippingTypes: Array<String> = arrayOf(LanguageUtil.getString(R.string.direct_shipping), LanguageUtil.getString(R.string.collect_shipping))
    var selectedLocation:CMLocation? = null
    var services: List<ShippingService>? = null
    var currencies: ArrayList<CMCurrency>? = null
    /**
     * Assigning the list only refreshes the button label from the currency the activity has
     * already chosen. If activity is null or has no selected currency, the label keeps its
     * placeholder.
     */
    set (value) {
        field = value
        activity?.run {
            if (selectedCurrency != null) {
                this@ShippingCalculatorServiceLayout.viewBinding.currencyButton.text = selectedCurrency!!.currency_short
            }
        }
    }
    private fun addEvents() {
        // On blur, the count is parsed, and empty or non-numeric text becomes 0. Only counts above
        // 1 open the per-parcel screen: typing 3 launches it with 3 as the parcel count, while 1
        // or 0 stays on this form.
        viewBinding.parcelsText.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                activity!!.numberParcels = viewBinding.parcelsText.text?.toString()?.toIntOrNull() ?: 0
                if (activity!!.numberParcels > 1) {
                    val intent = Intent(activity, InputParcelsInfoActivity::class.java)
                    intent.putExtra("com.calsatec.mobile.extras.EXTRA_NUMBER_PARCELS", activity!!.numberParcels)
                    activity!!.startActivity(intent, 1)
                }
            }
        }
        // Tapping the field's drawable opens the same screen in edit mode. Unlike the blur
        // handler, it defaults to 1 when the text is empty or not a number. It sends the current
        // parcels only when the activity already holds some.
        viewBinding.parcelsText.mOnTouchDrawableListener = {
            activity!!.hideSoftKeyboard()
            val intent = Intent(activity, InputParcelsInfoActivity::class.java)
            val number = viewBinding.parcelsText.text?.toString()?.toIntOrNull() ?: 1
            intent.putExtra("com.calsatec.mobile.extras.EXTRA_NUMBER_PARCELS", number)
            intent.putExtra("com.calsatec.mobile.extras.EXTRA_EDIT_PARCEL", true)
            if (activity!!.parcels.size > 0) {
                intent.putExtra("com.calsatec.mobile.extras.EXTRA_PARCEL", activity!!.parcels)
            }
            activity!!.startActivity(intent, 1)
        }
        // The customs value and each dimension are handed over as raw text, without parsing, when
        // their field loses focus.
        viewBinding.customsInsValText.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                activity!!.customsInsuranceValue = viewBinding.customsInsValText.text.toString()
            }
        }
        viewBinding.lengthText.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                activity!!.length = viewBinding.lengthText.text.toString()
            }
        }
        viewBinding.widthText.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                activity!!.width = viewBinding.widthText.text.toString()
            }
        }
        viewBinding.heightText.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                activity!!.height = viewBinding.heightText.text.toString()
            }
        }
        viewBinding.weightText.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                activity!!.weight = viewBinding.weightText.text.toString()
            }
        }
        // Weight is also copied on every keystroke, so the activity sees it even if the field
        // never loses focus; the focus listener then writes the same value again.
        viewBinding.weightText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                activity!!.weight = viewBinding.weightText.text.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        viewBinding.shippingServiceButton.setOnClickListener {
            // A null list and an empty list both mean no location has been chosen yet, so the user
            // is asked to pick one instead of seeing the picker.
            if (services?.isEmpty() == false) {
                showList()
            } else {
                CMDialogUtil.showSimpleDialog(activity!!, R.string.msg_select_location)
            }
        }
        viewBinding.shippingTypeButton.setOnClickListener {
            CMDialogUtil.showListView(activity!!, shippingTypes) {
                activity!!.selectedShippingType = it + 1
                viewBinding.shippingTypeButton.text = shippingTypes[it]
            }
        }
        viewBinding.currencyButton.setOnClickListener {
            // Options keep the order of currencies, so the picked index selects the matching
            // currency directly.
            val options = currencies!!.map { it.currency_short }.toTypedArray()
            CMDialogUtil.showListView(activity!!, options) {
                activity!!.selectedCurrency = currencies!![it]
                viewBinding.currencyButton.text = activity!!.selectedCurrency!!.currency_short
            }
        }
        viewBinding.calculateButton.setOnClickListener {
            // Fields copy their text when they lose focus, so the focused one is cleared first.
            rootView.findFocus()?.clearFocus()
            activity!!.calculateShipping()
        }
    }

    private fun showList() {
        // Each service needs a non-null name because of the !! unwrap. The names keep the list's
        // order, so the tapped index maps straight back into services.
        val names = services!!.map { it.name!! }.toCollection(ArrayList())
        if (names.isNotEmpty()) {
            CMDialogUtil.showListView(activity!!, names.toTypedArray()) {
                activity!!.selectedService = services!![it]
                viewBinding.shippingServiceButton.text = activity!!.selectedService!!.name
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding happens here, once the child views exist; every other method reads viewBinding
        // and depends on this having run.
        viewBinding = LayoutShippingCalculatorServiceBinding.bind(this)
        viewBinding.parcelsText.placeholderKey = R.string.number_of_parcels
        viewBinding.customsInsValText.placeholderKey = R.string.customs_insurance_value
        // Each hint joins the localized label with its unit, so a label of Weight becomes
        // Weight(g). Weight is in grams and the three dimensions are in centimetres.
        viewBinding.weightText.hint = String.format(Locale.getDefault(), "%s(%s)",
            LanguageUtil.getString(R.string.input_weight), "g")
        viewBinding.lengthText.hint = String.format(Locale.getDefault(), "%s(%s)",
            LanguageUtil.getString(R.string.input_length), "cm")
        viewBinding.widthText.hint = String.format(Locale.getDefault(), "%s(%s)",
            LanguageUtil.getString(R.string.input_width), "cm")
        viewBinding.heightText.hint = String.format(Locale.getDefault(), "%s(%s)",
            LanguageUtil.getString(R.string.input_height), "cm")
        viewBinding.shippingServiceButton.placeholderKey = R.string.select_shipping_service
        viewBinding.shippingTypeButton.placeholderKey = R.string.shipping_type
        viewBinding.currencyButton.placeholderKey = R.string.select_currency
        // Listeners are attached only after the binding and placeholders are in place.
        addEvents()
    }

    fun setParcel(parcel: CMParcel) {
        // Setting the weight text fires the weight watcher, which copies the value into the
        // activity at once, so activity must already be set when this is called.
        val numberParcels = parcel.quanlity
        viewBinding.parcelsText.setText(numberParcels.toString())
        viewBinding.lengthText.setText(parcel.length)
        viewBinding.widthText.setText(parcel.width)
        viewBinding.heightText.setText(parcel.height)
        viewBinding.weightText.setText(parcel.weight)
        // Dimensions can only be edited here for a single parcel
        viewBinding.lengthText.isEnabled = numberParcels == 1
        viewBinding.widthText.isEnabled = numberParcels == 1
        viewBinding.heightText.isEnabled = numberParcels == 1
        viewBinding.weightText.isEnabled = numberParcels == 1
    }
}

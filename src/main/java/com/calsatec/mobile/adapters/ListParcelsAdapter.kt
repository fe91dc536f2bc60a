/*
 * Shows one editable row per parcel (number, quantity, weight, length, width, height) and lets the
 * user tick rows into a selection list. The adapter keeps the parcel list and a separate selected
 * list, and hands both to each ParcelHolder when a row is bound. Each holder attaches its
 * listeners once, in its init block. The listeners act on whichever parcel and selected list were
 * last passed to setData, so a recycled holder writes into its newly bound parcel. Edits go
 * straight back into the CMParcel objects, and ticks change the caller's selected list directly.
 */
package com.calsatec.mobile.adapters

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.calsatec.mobile.databinding.LayoutInputParcelBinding
import com.calsatec.mobile.models.CMParcel
import com.calsatec.mobile.utils.LanguageUtil
import java.util.Locale

class ListParcelsAdapter(
    data: ArrayList<CMParcel>
) : RecyclerView.Adapter<ListParcelsAdapter.ParcelHolder>() {

    /**
     * Public and reassignable; getItemCount and onBindViewHolder read it on each call.
     */
    var data: ArrayList<CMParcel> = data

    init {
        notifyDataSetChanged()
    }

    /**
     * setSelectedParcels must be called before the first row is bound, or onBindViewHolder throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectedParcels: ArrayList<CMParcel>

    fun setSelectedParcels(selectedParcels: ArrayList<CMParcel>) {
        this.selectedParcels = selectedParcels
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ParcelHolder, position: Int) {
        // position is passed along only so the row can show a 1-based number.
        holder.setData(selectedParcels, data[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParcelHolder {
        val context = parent.context
        val itemView = LayoutInputParcelBinding.inflate(LayoutInflater.from(context), parent, false)
        return ParcelHolder(context, itemView)
    }

    /**
     * Inner, so it can reach the adapter, although it keeps its own references to the parcel and
     * the selected list.
     */
    inner class ParcelHolder(context: Context, private val viewBinding: LayoutInputParcelBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        private lateinit var parcel: CMParcel
        /**
         * Same list object the adapter was given, so adding or removing here changes the caller's
         * selection.
         */
        private lateinit var selectedParcels: ArrayList<CMParcel>

        init {

            viewBinding.let {
                it.quantityText.placeholderKey = R.string.quantity
                it.weightText.hint = String.format(Locale.getDefault(),"%s(%s)", LanguageUtil.getString(R.string.input_weight), "g")
                it.lengthText.hint = String.format(Locale.getDefault(), "%s(%s)", LanguageUtil.getString(R.string.input_length), "cm")
                it.widthText.hint = String.format(Locale.getDefault(), "%s(%s)", LanguageUtil.getString(R.string.input_width), "cm")
                it.heightText.hint = String.format(Locale.getDefault(), "%s(%s)", LanguageUtil.getString(R.string.input_height), "cm")

                // Toggles membership using CMParcel's equality and swaps the icon to match, so the
                // icon always mirrors the list after a tap.
                it.iconCheck.setOnClickListener {
                    if (selectedParcels.contains(parcel)) {

                        selectedParcels.remove(parcel)

                        viewBinding.iconCheck.setImageResource(R.drawable.ic_baseline_circle)

                    } else {

                        selectedParcels.add(parcel)

                        viewBinding.iconCheck.setImageResource(R.drawable.ic_baseline_circle_checked)
                    }
                }



                // Field values are written back only when focus leaves, so a value typed into a
                // field that never loses focus is not saved by these listeners.
                it.quantityText.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus)
                        // Non-numeric or empty input becomes 0, e.g. "12" gives 12 and "" gives 0.
                        parcel.quanlity = viewBinding.quantityText.text.toString().toIntOrNull() ?: 0
                }
                it.weightText.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus)
                        parcel.weight = viewBinding.weightText.text.toString()
                }
                it.lengthText.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus)
                        parcel.length = viewBinding.lengthText.text.toString()
                }
                it.widthText.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus)
                        parcel.width = viewBinding.widthText.text.toString()
                }
                it.heightText.setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus)
                        parcel.height = viewBinding.heightText.text.toString()
                }

                // Height is also saved on every keystroke, so it is kept even if focus never
                // leaves the field.
                it.heightText.addTextChangedListener(object: TextWatcher {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        parcel.height = viewBinding.heightText.text.toString()
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
                    override fun afterTextChanged(s: Editable) { }

                })
                // On Done, hides the keyboard and clears focus, which fires the height focus
                // listener.
                it.heightText.setOnEditorActionListener { v, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(viewBinding.heightText.windowToken, 0)
                        v.clearFocus()
                    }
                    // Returning false lets the default editor-action handling still run.
                    return@setOnEditorActionListener false
                }
            }
        }

        fun setData(selectedParcels: ArrayList<CMParcel>, parcel: CMParcel, position: Int) {
            // parcel must be assigned before the setText calls below, because the height
            // TextWatcher fires on setText and writes into parcel.
            this.parcel = parcel
            this.selectedParcels = selectedParcels

            viewBinding.let {
                // Position 0 shows "1".
                it.numberText.text = "${(position + 1)}"
                it.quantityText.setText("${parcel.quanlity}")
                it.weightText.setText(parcel.weight)
                it.lengthText.setText(parcel.length)
                it.widthText.setText(parcel.width)
                it.heightText.setText(parcel.height)

                // Restores the tick state, since a recycled row still shows the icon of its
                // previous parcel.
                if (selectedParcels.contains(this.parcel)) {
                    viewBinding.iconCheck.setImageResource(R.drawable.ic_baseline_circle_checked)
                } else {
                    viewBinding.iconCheck.setImageResource(R.drawable.ic_baseline_circle)
                }
            }
        }
    }
}

/*
 * An edit text for money amounts that restyles itself from enterprise colors and, while focused,
 * reformats typed input with US grouping commas and at most three decimals. Focus changes attach
 * and detach the inner CurrencyTextWatcher, which strips commas, reformats through BigDecimal and
 * DecimalFormat, and writes the result back with the caret at the end. The amount property reads
 * the text back as a Double.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import com.calsatec.mobile.R
import com.calsatec.mobile.extensions.getHexColor
import com.calsatec.mobile.utils.CMUserUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class CMCurrencyEditText(context: Context, attrs: AttributeSet): AppCompatEditText(context, attrs) {
    private val currencyTextWatcher: CurrencyTextWatcher

    init {
        this.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CMEditText, 0, 0)
        try {
            // When ignoredTheme is true, the background and text colors from the XML or style are
            // left untouched.
            val ignoredTheme = attributes.getBoolean(R.styleable.CMEditText_ignoredTheme, false)
            if (!ignoredTheme) {
                // Each color falls back to an app resource when enterpriseColor or its specific
                // field is null.
                val backgroundColor = CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_BACKGROUND?.let { getHexColor(it) } ?: context.getColor(R.color.text_background_color)
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColor(ColorStateList.valueOf(backgroundColor))
                gradientDrawable.cornerRadius = context.resources.getDimension(R.dimen.default_button_rounded)
                background = gradientDrawable

                val textColor = CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_TEXT?.let { getHexColor(it) } ?: context.getColor(R.color.dark_background_color)
                setTextColor(textColor)

                val hintTextColor = CMUserUtils.enterpriseColor?.COLOR_TEXTFIELD_PLACEHOLDER?.let { getHexColor(it) } ?: context.getColor(R.color.light_grey_color)
                setHintTextColor(hintTextColor)
            }
        } finally {
            attributes.recycle()
        }

        currencyTextWatcher = CurrencyTextWatcher(this)
        this.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // The ten-character limit counts grouping commas and the dot, so "1,234,567" uses nine of
        // the ten.
        this.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_LENGTH))
    }

    /**
     * Commas are removed before parsing; text that still does not parse, such as empty text or a
     * lone dot, reads as 0.0, while "1,234.5" reads as 1234.5.
     */
    val amount: Double
        get() {
            val cleanString = text.toString().replace(",", "")
            return cleanString.toDoubleOrNull() ?: 0.0
        }

    /**
     * The watcher only formats input made while the field has focus; text set while unfocused
     * stays as given.
     */
    public override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            addTextChangedListener(currencyTextWatcher)
        } else {
            removeTextChangedListener(currencyTextWatcher)
        }
    }

    class CurrencyTextWatcher(private val editText: EditText) : TextWatcher {
        /**
         * Last comma-free string that was formatted, used to skip text that has not changed since.
         */
        private var previousNumber: String? = null
        var integerFormatter = DecimalFormat("#,###.###", DecimalFormatSymbols(Locale.US))

        private fun formatDecimal(value: String): String {
            // A lone dot is returned as is, since BigDecimal cannot parse it.
            if (value == ".") {
                return "."
            }
            val bd = BigDecimal(value)
            // The pattern keeps as many decimals as were typed, up to three, and RoundingMode.DOWN
            // cuts the rest: "1234.5678" gives "1,234.567", and "1.50" keeps its trailing zero.
            val pattern = "#,##0." + getDecimalPattern(value)
            val decimalFormat = DecimalFormat(pattern, DecimalFormatSymbols(Locale.US))
            decimalFormat.roundingMode = RoundingMode.DOWN
            return decimalFormat.format(bd)
        }

        private fun formatInteger(value: String): String {
            val bd = BigDecimal(value)
            return integerFormatter.format(bd)
        }

        private fun formatNumber(value: String): String {
            return if (value.contains(".")) {
                formatDecimal(value)
            } else {
                formatInteger(value)
            }
        }

        private fun getDecimalPattern(value: String): String {
            val decimalCount = value.length - value.indexOf(".") - 1
            val decimalBuilder = StringBuilder()
            for (i in 0 until minOf(decimalCount, MAX_DECIMAL_DIGIT)) {
                decimalBuilder.append("0")
            }
            return decimalBuilder.toString()
        }

        private fun handleSelection() {
            // Puts the caret at the end of the formatted text, clamped to MAX_LENGTH.
            if (editText.text.length <= MAX_LENGTH) {
                editText.setSelection(editText.text.length)
            } else {
                editText.setSelection(MAX_LENGTH)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val value = editable.toString()
            val cleanString = value.replace(Regex("[,]"), "")
            // Skipping empty text keeps BigDecimal from parsing an empty string, and comparing
            // with previousNumber stops the same value from being formatted twice.
            if (cleanString != previousNumber &&
                    cleanString.isNotEmpty()) {

                previousNumber = cleanString
                val formatted = formatNumber(cleanString)
                // The watcher is removed around setText so that writing the formatted text does
                // not call afterTextChanged again.
                editText.removeTextChangedListener(this)
                editText.setText(formatted)
                handleSelection()
                editText.addTextChangedListener(this)
            }
        }
    }

    companion object {
        private const val MAX_LENGTH = 10
        private const val MAX_DECIMAL_DIGIT = 3
    }
}

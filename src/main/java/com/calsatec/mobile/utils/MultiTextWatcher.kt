/*
 * Lets one callback observe several EditText fields, forwarding each TextWatcher event together
 * with the field it came from. Fields can be registered and the callback set in any order, but the
 * callback must be set before any text changes, because every listener dereferences it with !! and
 * would throw otherwise.
 */
package com.calsatec.mobile.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MultiTextWatcher {
    private var callback: TextWatcherWithInstance? = null

    fun registerEditText(editText: EditText?): MultiTextWatcher {
        // A null field is skipped and the builder is returned unchanged, so calls still chain.
        if (editText == null) {
            return this
        }

        // Each registration adds a new listener, so registering the same field twice delivers
        // every event to the callback twice.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                callback!!.beforeTextChanged(editText, s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                callback!!.onTextChanged(editText, s, start, before, count)
            }

            override fun afterTextChanged(editable: Editable) {
                callback!!.afterTextChanged(editText, editable)
            }
        })

        return this
    }

    /**
     * Replacing the callback affects all fields already registered, since the listeners read this
     * field at event time.
     */
    fun setCallback(callback: TextWatcherWithInstance): MultiTextWatcher {
        this.callback = callback
        return this
    }
}

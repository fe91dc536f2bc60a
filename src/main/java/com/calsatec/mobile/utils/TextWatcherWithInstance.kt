/*
 * Mirrors TextWatcher's three callbacks while also passing the EditText that changed, so one
 * listener can tell several fields apart.
 */
package com.calsatec.mobile.utils

import android.text.Editable
import android.widget.EditText

interface TextWatcherWithInstance {
    fun afterTextChanged(editText: EditText, editable: Editable)

    fun beforeTextChanged(editText: EditText, charSequence: CharSequence, start: Int, count: Int, after: Int)

    fun onTextChanged(editText: EditText, charSequence: CharSequence, start: Int, before: Int, count: Int)
}

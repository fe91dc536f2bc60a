package com.calsatec.mobile.utils

import android.app.Activity
import android.content.Context
import android.widget.EditText
import com.calsatec.mobile.R

object ValidateUtil {
    val EMAIL = "^([\\w\\.\\-]+)@([\\w\\-]+){1,2}((\\.(\\w){1,10})+)$"

    /**
     * Checks run in order and stop at the first failure, so only one dialog is shown.
     */
    fun checkValidLogin(
        context: Activity,
        tvEmail: EditText,
        tvPassword: EditText
    ): Boolean {

        if (tvEmail.text.isNullOrEmpty() || tvPassword.text.isNullOrEmpty()) {
            CMDialogUtil.showSimpleDialog(context, R.string.email_pass_require)
            return false
        }

        // validateFormat shows its own dialog on a mismatch, so no dialog is shown here.
        if (!validateFormat(context, tvEmail, EMAIL, LanguageUtil.getString(R.string.email_invalid))) {
            return false
        }

        // The password is measured untrimmed, so spaces count toward the six characters.
        if (tvPassword.text.toString().length < 6) {
            CMDialogUtil.showSimpleDialog(context, R.string.password_length_require)
            return false
        }
        return true
    }

    /**
     * Returns true only if the trimmed text matches all of the pattern. On a mismatch the dialog
     * appears only when errorMessage is given, and closing it refocuses the field.
     */
    fun validateFormat(context: Context, editText: EditText, pattern: String, errorMessage: String? = null): Boolean {
        val str = editText.text.toString()
        // Strip leading and trailing characters up to and including space
        var start = 0
        // For empty text end is -1 and the loop never runs. All-blank text leaves start at end +
        // 1. Both cases give an empty string.
        var end = str.length - 1
        var hitOneChar = false
        while (start <= end) {
            if (!hitOneChar) {
                if (str[start] > ' ') {
                    hitOneChar = true
                } else {
                    start++
                }
            } else {
                if (str[end] <= ' ') {
                    end--
                } else {
                    break
                }
            }
        }
        val trimStr = str.subSequence(start, end + 1).toString()

        if (Regex(pattern).matches(trimStr)) return true

        errorMessage?.let { CMDialogUtil.showInformationDialog(context, message = it) { editText.requestFocus() } }

        return false
    }
}

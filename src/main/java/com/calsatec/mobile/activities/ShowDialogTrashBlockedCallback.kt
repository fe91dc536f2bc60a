/*
 * Reports type 0 to the callback whether or not the dialog was confirmed.
 */
package com.calsatec.mobile.activities

class ShowDialogTrashBlockedCallback(
    private val callback: (Int) -> Unit
): (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        callback.invoke(0)
    }
}

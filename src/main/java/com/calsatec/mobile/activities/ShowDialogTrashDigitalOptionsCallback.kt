package com.calsatec.mobile.activities

class ShowDialogTrashDigitalOptionsCallback(
    private val callback: (Int) -> Unit
): (Int) -> Unit {
    override fun invoke(action: Int) {
        // Maps the selected dialog option to the result type
        val type = when (action) {
            // Option 0 maps to 3, options 1 and 2 are unchanged, others give 0.
            0 -> 3
            1 -> 1
            2 -> 2
            else -> 0
        }
        callback.invoke(type)
    }
}

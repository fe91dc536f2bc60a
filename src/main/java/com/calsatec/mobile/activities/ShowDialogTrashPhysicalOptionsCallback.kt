package com.calsatec.mobile.activities

class ShowDialogTrashPhysicalOptionsCallback(private val callback: (Int) -> Unit): (Int) -> Unit {
    override fun invoke(type: Int) {
        // Maps the selected dialog option to the result type
        val dialogType =  when(type) {
            // Each option shifts up by one (0->1, 1->2, 2->3); others give 0.
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 0
        }
        callback.invoke(dialogType)
    }
}

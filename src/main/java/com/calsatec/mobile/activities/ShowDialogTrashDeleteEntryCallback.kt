package com.calsatec.mobile.activities

class ShowDialogTrashDeleteEntryCallback(
    private val callback: (Int) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        // A confirmed dialog reports type 3; a declined one reports 0.
        if (confirmed) callback.invoke(3)
        else callback.invoke(0)
    }
}

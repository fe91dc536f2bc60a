package com.calsatec.mobile.activities

class ShowDialogTrashDeleteEntryCallback(
    private val callback: (Int) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // A checked box reports type 3; unchecked reports 0.
        if (checked) callback.invoke(3)
        else callback.invoke(0)
    }
}

package com.calsatec.mobile.activities

class ShowDialogTrashDeleteItemCallback(
    private val callback: (Int) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Same mapping as ShowDialogTrashDeleteEntryCallback: checked gives 3, unchecked gives 0.
        if (checked) callback.invoke(3)
        else callback.invoke(0)
    }
}

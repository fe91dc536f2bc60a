package com.calsatec.mobile.activities

class ShowDialogTrashDeleteItemCallback(
    private val callback: (Int) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        // Same mapping as ShowDialogTrashDeleteEntryCallback: confirmed gives 3, declined gives 0.
        if (confirmed) callback.invoke(3)
        else callback.invoke(0)
    }
}

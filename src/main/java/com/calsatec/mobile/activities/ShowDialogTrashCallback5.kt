package com.calsatec.mobile.activities

class ShowDialogTrashCallback5(
    private val callback: (Int) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // Same mapping as ShowDialogTrashCallback2: checked gives 3, unchecked gives 0.
        if (checked) callback.invoke(3)
        else callback.invoke(0)
    }
}

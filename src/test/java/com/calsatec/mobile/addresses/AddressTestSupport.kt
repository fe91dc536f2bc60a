package com.calsatec.mobile.addresses

import android.view.View
import android.widget.ListView
import com.calsatec.mobile.R
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** Picks row [index] of the app's list dialog on top (CMDialogUtil.showListView). */
fun pickFromListDialog(index: Int) {
    val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listView)
    list.performItemClick(null as View?, index, 0)
}

/** Presses the confirm/OK button of the app's dialog on top. */
fun confirmDialog() {
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonConfirm).performClick()
}

fun StubBackend.customer(id: Int): JsonObject =
    data.getAsJsonArray("customers").map { it.asJsonObject }.first { it.get("customer_id").asInt == id }

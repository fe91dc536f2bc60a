package com.calsatec.mobile.shipment

import android.app.Activity
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.calsatec.mobile.R
import com.google.gson.JsonObject
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

const val EXTRA = "com.calsatec.mobile.extras."

fun StubBackend.envelope(id: Int): JsonObject =
    data.getAsJsonArray("envelopes").map { it.asJsonObject }.first { it.get("id").asInt == id }

/** The row views of the screen's recyclerView, laid out. */
fun rows(activity: Activity): List<View> {
    val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
    list.measure(0, 0); list.layout(0, 0, 1000, 10000)
    return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
}

/** Taps row [index] of the app's list dialog on top (a plain list picks it; a check list toggles it). */
fun tapDialogRow(index: Int) {
    val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listView)
    if (list.onItemClickListener != null) list.performItemClick(null as View?, index, 0)
    else list.adapter.getView(index, null, list).performClick()
}


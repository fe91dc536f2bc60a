/*
 * Collects title/icon entries and shows them in a popup list anchored to a view, reporting the
 * tapped row's position. addItem appends maps to data. showListMenu hands data to a SimpleAdapter
 * that maps the title and icon keys onto the row layout's text and image views. The popup is
 * created on the first call and reused afterwards.
 */
package com.calsatec.mobile.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SimpleAdapter

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.ListPopupWindow

import com.calsatec.mobile.R

import java.util.ArrayList
import java.util.HashMap

open class MenuLinearLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet
) : LinearLayoutCompat(context, attrs) {

    private lateinit var popupWindow: ListPopupWindow
    /**
     * Starts as an ArrayList so the MutableList cast in addItem works. If a read-only list is
     * assigned from outside, later addItem calls throw UnsupportedOperationException.
     */
    var data: List<HashMap<String, Any>> = arrayListOf()

    fun addItem(title: String, icon: Int) {
        val item = hashMapOf<String, Any>()
        item[TITLE] = title
        item[ICON] = icon
        // HashMap equality compares entries, so adding the same title and icon twice stores only
        // one row.
        if (!data.contains(item)) {
            (data as MutableList).add(item)
        }
    }

    fun showListMenu(anchor: View, onItemClickListener: ((Int) -> Unit)) {
        // The anchor is fixed by the first call. Later calls rebuild the adapter so that newly
        // added items appear, and take the new click listener: a recycled row may stand for
        // another item now.
        if (!::popupWindow.isInitialized) {
            popupWindow = ListPopupWindow(context)
            val listAdapter = SimpleAdapter(context, data, R.layout.layout_popup_menu,
                    arrayOf(TITLE, ICON), intArrayOf(R.id.titleText, R.id.icon))
            popupWindow.anchorView = anchor
            popupWindow.setAdapter(listAdapter)
            // getDimension returns pixels as a Float, and toInt truncates any fraction.
            popupWindow.width = resources.getDimension(R.dimen.popup_width).toInt()
        } else {
            val listAdapter = SimpleAdapter(context, data, R.layout.layout_popup_menu,
                    arrayOf(TITLE, ICON), intArrayOf(R.id.titleText, R.id.icon))
            popupWindow.setAdapter(listAdapter)
        }
        // The position is an index into data at the time the adapter was built. The popup closes
        // after the callback returns.
        popupWindow.setOnItemClickListener { _, _, position, _ ->
            onItemClickListener.invoke(position)
            popupWindow.dismiss()
        }
        popupWindow.show()
    }

    companion object {
        private const val TITLE = "title"
        private const val ICON = "icon"
    }

}
